package at.unbounded.mathematic.noise;

import at.unbounded.mathematic.geom.Vector2D;
import at.unbounded.mathematic.geom.Vector3D;

/**
 * Interface for ubiquitous noise types.
 */
public interface Noise {

	/**
	 * Sample discrete 2D noise.
	 *
	 * @param vector
	 *            position in space
	 * @return value
	 */
	double noise(Vector2D vector);

	/**
	 * Sample discrete 3D noise.
	 *
	 * @param vector
	 *            position in space
	 * @return value
	 */
	double noise(Vector3D vector);
}
