/*
 * Interpolates a polygonal chain through the nodes, turning a parameter in [0, 1] into a segment
 * index and a fraction by multiplying it by scaling. getPosition and get1stDerivaive read one
 * segment, while arcusLength splits an interval at segment borders and adds the straight lengths
 * of the pieces. The node list is kept as given and read on every call.
 */
package at.unbounded.mathematic.interpolation;

import at.unbounded.mathematic.Mathematic;
import at.unbounded.mathematic.geom.Vector3D;

import java.util.List;

/**
 * Splines are polygonal chains, i.e. straight line segments.
 */
public final class LinearInterpolation implements Interpolation {

	private final List<Node> nodes;
	private final double scaling;

	/**
	 * Creates polygonal chain from list of vertices.
	 *
	 * @param nodes
	 *            list of nodes
	 */
	public LinearInterpolation(List<Node> nodes) {
		this.nodes = nodes;

		// With n nodes there are n − 1 segments; for 3 nodes, position 0.75 becomes 1.5, which is
		// segment 1 at fraction 0.5. At least two nodes are needed for the lookups.
		scaling = nodes.size() - 1;
	}

	@Override
	public Vector3D getPosition(double position) {
		if (position > 1.0) {
			return null;
		}

		position *= scaling;

		// the last segment also covers the end point
		int index = Math.min(Mathematic.floor(position), nodes.size() - 2);
		double remainder = position - index;
		Vector3D positionBegin = nodes.get(index).getPosition();
		Vector3D positionEnd = nodes.get(index + 1).getPosition();

		// Fraction 0 gives the begin node and fraction 1 the end node.
		return positionBegin.scale(1.0 - remainder).add(positionEnd.scale(remainder));
	}

	@Override
	public Vector3D get1stDerivaive(double position) {
		if (position > 1.0) {
			return null;
		}

		position *= scaling;

		// the last segment also covers the end point
		int index = Math.min(Mathematic.floor(position), nodes.size() - 2);
		Vector3D positionBegin = nodes.get(index).getPosition();
		Vector3D positionEnd = nodes.get(index + 1).getPosition();

		// The segment's difference vector, which is the same for every position inside it.
		return positionEnd.sub(positionBegin);
	}

	@Override
	public double arcusLength(double positionA, double positionB) {
		if (positionA > positionB) {
			double swap = positionA;
			positionA = positionB;
			positionB = swap;
		}

		positionA *= scaling;
		positionB *= scaling;

		int indexA = Mathematic.floor(positionA);
		double remainderA = positionA - indexA;

		int indexB = Mathematic.floor(positionB);
		double remainderB = positionB - indexB;

		return arcusLengthRecursive(indexA, remainderA, indexB, remainderB);
	}

	private double arcusLengthRecursive(int indexA, double remainderA, int indexB, double remainderB) {
		// Same splitting as in the spline: one piece per span, the outer spans being cut at the
		// remainders.
		switch (indexB - indexA) {
		case 0:
			return arcusLengthRecursive(indexA, remainderA, remainderB);
		case 1:
			return arcusLengthRecursive(indexA, remainderA, 1.0) + arcusLengthRecursive(indexB, 0.0, remainderB);
		default:
			return arcusLengthRecursive(indexA, remainderA, indexB - 1, 1.0)
					+ arcusLengthRecursive(indexB, 0.0, remainderB);
		}
	}

	private double arcusLengthRecursive(int index, double remainderA, double remainderB) {
		// an empty piece, e.g. at the end point, has no length
		if (remainderB == remainderA) {
			return 0.0;
		}

		Vector3D positionBegin = nodes.get(index).getPosition();
		Vector3D positionEnd = nodes.get(index + 1).getPosition();

		// A straight segment is covered evenly, so the length is its chord times the covered
		// fraction; a chord of 4 from 0.25 to 0.75 gives 2.
		return positionBegin.distance(positionEnd) * (remainderB - remainderA);
	}
}
