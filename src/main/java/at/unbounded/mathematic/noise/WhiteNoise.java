/*
 * Hashes the exact bit patterns of the coordinates into a repeatable pseudo-random value in about
 * [−1, 1], using chained mixing stages with Double.doubleToLongBits in place of a floor. Any
 * change in a coordinate, however small, changes the hashed bits, so nearby points give unrelated
 * values. 0.0 and −0.0 have different bit patterns and so give different results.
 */
package at.unbounded.mathematic.noise;

import at.unbounded.mathematic.geom.Vector2D;
import at.unbounded.mathematic.geom.Vector3D;

/**
 * Noise for range [-1.0, 1.0] where all values have equal probability.
 */
public final class WhiteNoise implements Noise {

	private final long seed;

	/**
	 * Creates 2D/3D noise for range [-1.0, 1.0] where all values have equal probability.
	 *
	 * @param seed
	 *            seed value of hash function
	 */
	public WhiteNoise(long seed) {
		this.seed = seed;
	}

	@Override
	public double noise(Vector2D vector) {
		long stage1 = seed ^ Double.doubleToLongBits(vector.getX());
		stage1 = stage1 ^ 0x3DL ^ (stage1 >>> 16);
		stage1 += stage1 << 3;
		stage1 ^= stage1 >>> 4;
		stage1 *= 0x27D4EB2DL;
		stage1 ^= stage1 >>> 15;

		long stage2 = seed ^ (stage1 + Double.doubleToLongBits(vector.getY()));
		stage2 = stage2 ^ 0x3DL ^ (stage2 >>> 16);
		stage2 += stage2 << 3;
		stage2 ^= stage2 >>> 4;
		stage2 *= 0x27D4EB2DL;
		stage2 ^= stage2 >>> 15;

		// The sign of the result comes from the top bit of the last stage, and dividing by
		// Long.MAX_VALUE scales it to about [−1, 1].
		return (double) stage2 / Long.MAX_VALUE;
	}

	@Override
	public double noise(Vector3D vector) {
		long stage1 = seed ^ Double.doubleToLongBits(vector.getX());
		stage1 = stage1 ^ 0x3DL ^ (stage1 >>> 16);
		stage1 += stage1 << 3;
		stage1 ^= stage1 >>> 4;
		stage1 *= 0x27D4EB2DL;
		stage1 ^= stage1 >>> 15;

		long stage2 = seed ^ (stage1 + Double.doubleToLongBits(vector.getY()));
		stage2 = stage2 ^ 0x3DL ^ (stage2 >>> 16);
		stage2 += stage2 << 3;
		stage2 ^= stage2 >>> 4;
		stage2 *= 0x27D4EB2DL;
		stage2 ^= stage2 >>> 15;

		long stage3 = seed ^ (stage2 + Double.doubleToLongBits(vector.getZ()));
		stage3 = stage3 ^ 0x3DL ^ (stage3 >>> 16);
		stage3 += stage3 << 3;
		stage3 ^= stage3 >>> 4;
		stage3 *= 0x27D4EB2DL;
		stage3 ^= stage3 >>> 15;

		return (double) stage3 / Long.MAX_VALUE;
	}
}
