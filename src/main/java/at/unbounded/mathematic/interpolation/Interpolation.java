package at.unbounded.mathematic.interpolation;

import at.unbounded.mathematic.geom.Vector3D;

/**
 * Interface for curves through a list of nodes, parameterised over [0.0, 1.0].
 */
public interface Interpolation {

	/**
	 * Get position on the curve.
	 *
	 * @param position
	 *            position in [0.0, 1.0]
	 * @return position in space, or null above 1.0
	 */
	Vector3D getPosition(double position);

	/**
	 * Get first derivative of the curve.
	 *
	 * @param position
	 *            position in [0.0, 1.0]
	 * @return first derivative, or null above 1.0
	 */
	Vector3D get1stDerivaive(double position);

	/**
	 * Get arc length between two positions.
	 *
	 * @param positionA
	 *            first position in [0.0, 1.0]
	 * @param positionB
	 *            second position in [0.0, 1.0]
	 * @return arc length
	 */
	double arcusLength(double positionA, double positionB);
}
