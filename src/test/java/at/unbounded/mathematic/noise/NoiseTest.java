/*
 * Checks each noise type for the 2D and 3D point overloads. Values must lie in [-1, 1] and depend
 * only on the seed and the point, and a different seed must give a different value. Discrete white
 * noise must be constant within a unit cell, and Brownian noise must differ from plain white noise
 * of the same seed.
 */
package at.unbounded.mathematic.noise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.unbounded.mathematic.geom.Vector2D;
import at.unbounded.mathematic.geom.Vector3D;

import org.junit.jupiter.api.Test;

class NoiseTest {

	private static final Vector2D POINT_2D = new Vector2D(1.5, 2.5);
	private static final Vector3D POINT_3D = new Vector3D(1.5, 2.5, 3.5);

	/**
	 * The message shows the value that broke the range.
	 */
	private static void assertInRange(double value) {
		assertTrue(value >= -1.0 && value <= 1.0, "out of [-1, 1]: " + value);
	}

	@Test
	void whiteNoiseDependsOnSeedAndPoint() {
		Noise noise = new WhiteNoise(42);
		// Separate instances with the same seed and equal points give exactly equal values.
		assertEquals(noise.noise(POINT_3D), new WhiteNoise(42).noise(new Vector3D(1.5, 2.5, 3.5)));
		assertEquals(noise.noise(POINT_2D), new WhiteNoise(42).noise(new Vector2D(1.5, 2.5)));
		assertInRange(noise.noise(POINT_3D));
		assertInRange(noise.noise(POINT_2D));
		assertNotEquals(noise.noise(POINT_3D), new WhiteNoise(43).noise(POINT_3D));
		assertNotEquals(noise.noise(POINT_2D), new WhiteNoise(43).noise(POINT_2D));
	}

	@Test
	void discreteWhiteNoiseIsConstantWithinAUnitCell() {
		Noise noise = new DiscreteWhiteNoise(42);
		// Both points have the integer parts 1, 2 and 3, so they share a cell.
		assertEquals(noise.noise(new Vector3D(1.1, 2.9, 3.0)), noise.noise(new Vector3D(1.9, 2.1, 3.99)));
		assertEquals(noise.noise(new Vector2D(1.1, 2.9)), noise.noise(new Vector2D(1.9, 2.1)));
		assertInRange(noise.noise(POINT_3D));
		assertInRange(noise.noise(POINT_2D));
		assertNotEquals(noise.noise(POINT_3D), new DiscreteWhiteNoise(43).noise(POINT_3D));
		// -0.5 lies in the cell of -1, not in the cell of 0
		assertNotEquals(noise.noise(new Vector2D(-0.5, 2.5)), noise.noise(new Vector2D(0.5, 2.5)));
		// Both -0.5 and -1.0 round down to -1.
		assertEquals(noise.noise(new Vector2D(-0.5, 2.5)), noise.noise(new Vector2D(-1.0, 2.5)));
	}

	@Test
	void brownianNoiseSamplesEveryOctaveAtItsOwnScale() {
		Noise noise = new BrownianNoise(42);
		assertInRange(noise.noise(POINT_3D));
		assertInRange(noise.noise(POINT_2D));
		// The delta makes the test require a difference larger than 0.001, not just any
		// difference.
		assertNotEquals(new WhiteNoise(42).noise(POINT_3D), noise.noise(POINT_3D), 1e-3);
		assertNotEquals(new WhiteNoise(42).noise(POINT_2D), noise.noise(POINT_2D), 1e-3);
		// Brownian noise is repeatable for the same seed.
		assertEquals(noise.noise(POINT_3D), new BrownianNoise(42).noise(POINT_3D));
	}
}
