/*
 * Hashes the whole numbers that Mathematic.floor returns for each coordinate into a repeatable
 * pseudo-random value, so points that map to the same whole numbers share one result. Each
 * coordinate is mixed in its own stage, which starts from the seed xor the previous stage's result
 * plus that coordinate. The last stage is divided by Long.MAX_VALUE.
 */
package at.unbounded.mathematic.noise;

import at.unbounded.mathematic.Mathematic;
import at.unbounded.mathematic.geom.Vector2D;
import at.unbounded.mathematic.geom.Vector3D;

/**
 * Noise for range [-1.0, 1.0] where all values have equal probability.
 */
public final class DiscreteWhiteNoise implements Noise {

	private final long seed;

	/**
	 * Creates 2D/3D noise for range [-1.0, 1.0] where all values have equal probability.
	 *
	 * @param seed
	 *            seed value of hash function
	 */
	public DiscreteWhiteNoise(long seed) {
		this.seed = seed;
	}

	@Override
	public double noise(Vector2D vector) {
		long stage1 = seed ^ Mathematic.floor(vector.getX());
		// Xor with a constant and the high bits, times 9 through the shift-add, fold, multiply and
		// fold again, all wrapping in 64 bits.
		stage1 = stage1 ^ 0x3DL ^ (stage1 >>> 16);
		stage1 += stage1 << 3;
		stage1 ^= stage1 >>> 4;
		stage1 *= 0x27D4EB2DL;
		stage1 ^= stage1 >>> 15;

		long stage2 = seed ^ (stage1 + Mathematic.floor(vector.getY()));
		stage2 = stage2 ^ 0x3DL ^ (stage2 >>> 16);
		stage2 += stage2 << 3;
		stage2 ^= stage2 >>> 4;
		stage2 *= 0x27D4EB2DL;
		stage2 ^= stage2 >>> 15;

		// The signed result divided by Long.MAX_VALUE spans about [−1, 1].
		return (double) stage2 / Long.MAX_VALUE;
	}

	@Override
	public double noise(Vector3D vector) {
		long stage1 = seed ^ Mathematic.floor(vector.getX());
		stage1 = stage1 ^ 0x3DL ^ (stage1 >>> 16);
		stage1 += stage1 << 3;
		stage1 ^= stage1 >>> 4;
		stage1 *= 0x27D4EB2DL;
		stage1 ^= stage1 >>> 15;

		long stage2 = seed ^ (stage1 + Mathematic.floor(vector.getY()));
		stage2 = stage2 ^ 0x3DL ^ (stage2 >>> 16);
		stage2 += stage2 << 3;
		stage2 ^= stage2 >>> 4;
		stage2 *= 0x27D4EB2DL;
		stage2 ^= stage2 >>> 15;

		long stage3 = seed ^ (stage2 + Mathematic.floor(vector.getZ()));
		stage3 = stage3 ^ 0x3DL ^ (stage3 >>> 16);
		stage3 += stage3 << 3;
		stage3 ^= stage3 >>> 4;
		stage3 *= 0x27D4EB2DL;
		stage3 ^= stage3 >>> 15;

		return (double) stage3 / Long.MAX_VALUE;
	}
}
