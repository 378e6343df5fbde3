package at.unbounded.mathematic.interpolation;

import at.unbounded.mathematic.geom.Vector3D;

/**
 * Node of an interpolation: a position with the tension, bias and continuity of the curve there.
 */
public final class Node {

	private final Vector3D position;
	private final double tension;
	private final double bias;
	private final double continuity;

	/**
	 * Creates a node.
	 *
	 * @param position
	 *            position in space
	 * @param tension
	 *            tension
	 * @param bias
	 *            bias
	 * @param continuity
	 *            continuity
	 */
	public Node(Vector3D position, double tension, double bias, double continuity) {
		// The reference is kept as given; Vector3D is immutable, so nodes that share a position
		// cannot change it for each other.
		this.position = position;
		// Tension, bias and continuity are stored without any range check.
		this.tension = tension;
		this.bias = bias;
		this.continuity = continuity;
	}

	public Vector3D getPosition() {
		return position;
	}

	public double getTension() {
		return tension;
	}

	public double getBias() {
		return bias;
	}

	public double getContinuity() {
		return continuity;
	}
}
