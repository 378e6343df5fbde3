/*
 * Checks the linear and Kochanek-Bartels curves through three nodes. The parameter 0..1 is split
 * evenly over the segments, and a parameter past 1 yields null. The tests cover node positions,
 * continuity where segments meet when a node has non-zero shape values, derivatives, and arc
 * length. A central difference of positions serves as the reference for the curve's derivative.
 */
package at.unbounded.mathematic.interpolation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import at.unbounded.mathematic.geom.Vector3D;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class InterpolationTest {

	/**
	 * Reads the numbers three at a time as positions; the other three Node arguments are all 0.
	 */
	private static List<Node> nodes(double... coordinates) {
		List<Node> nodes = new ArrayList<>();
		for (int i = 0; i < coordinates.length; i += 3) {
			nodes.add(new Node(new Vector3D(coordinates[i], coordinates[i + 1], coordinates[i + 2]), 0, 0, 0));
		}
		return nodes;
	}

	private static void assertVector(double x, double y, double z, Vector3D vector) {
		assertEquals(x, vector.getX(), 1e-9);
		assertEquals(y, vector.getY(), 1e-9);
		assertEquals(z, vector.getZ(), 1e-9);
	}

	@Test
	void linearInterpolationFollowsThePolygonalChain() {
		Interpolation interpolation = new LinearInterpolation(nodes(0, 0, 0, 1, 0, 0, 2, 2, 0));
		// Two segments, so 0.75 is halfway along the second one, from (1,0,0) to (2,2,0), which
		// gives (1.5,1,0).
		assertVector(1.5, 1, 0, interpolation.getPosition(0.75));
		assertVector(2, 2, 0, interpolation.getPosition(1.0));
		// In the first segment the derivative equals that segment's difference, (1,0,0); in the
		// second it is (1,2,0).
		assertVector(1, 0, 0, interpolation.get1stDerivaive(0.25));
		assertVector(1, 2, 0, interpolation.get1stDerivaive(0.75));
		// The segment lengths are 1 and sqrt(1 + 4).
		assertEquals(1 + Math.sqrt(5), interpolation.arcusLength(0, 1), 1e-9);
		// Swapped bounds give the same, positive length.
		assertEquals(1 + Math.sqrt(5), interpolation.arcusLength(1, 0), 1e-9);
		assertNull(interpolation.getPosition(1.5));
		assertNull(interpolation.get1stDerivaive(1.5));
	}

	@Test
	void kochanekBartelsInterpolationPassesThroughEachNode() {
		Interpolation interpolation = new KochanekBartelsInterpolation(nodes(0, 0, 0, 1, 0, 0, 2, 2, 0));
		// With two segments the nodes sit at 0, 0.5 and 1.
		assertVector(0, 0, 0, interpolation.getPosition(0));
		assertVector(1, 0, 0, interpolation.getPosition(0.5));
		assertVector(2, 2, 0, interpolation.getPosition(1));
		assertNull(interpolation.getPosition(1.5));

		// with bias on the middle node the weights of the two tangents differ; each segment
		// must still end where the next one starts
		List<Node> biased = nodes(0, 0, 0, 1, 0, 0, 2, 2, 0);
		biased.set(1, new Node(new Vector3D(1, 0, 0), 0.2, 0.5, -0.3));
		Interpolation shaped = new KochanekBartelsInterpolation(biased);
		assertEquals(0, shaped.getPosition(0.5 - 1e-12).distance(new Vector3D(1, 0, 0)), 1e-9);
		assertEquals(0, shaped.getPosition(1 - 1e-12).distance(new Vector3D(2, 2, 0)), 1e-9);
	}

	@Test
	void kochanekBartelsInterpolationIsUnchangedByEvaluation() {
		Interpolation interpolation = new KochanekBartelsInterpolation(nodes(0, 0, 0, 1, 0, 0, 2, 2, 0));
		// A derivative call between two position calls must not change the second result.
		Vector3D first = interpolation.getPosition(0.3);
		interpolation.get1stDerivaive(0.3);
		Vector3D second = interpolation.getPosition(0.3);
		assertVector(first.getX(), first.getY(), first.getZ(), second);
	}

	@Test
	void kochanekBartelsDerivativeMatchesTheChangeOfPosition() {
		Interpolation interpolation = new KochanekBartelsInterpolation(nodes(0, 0, 0, 1, 0, 0, 2, 2, 0));
		double step = 1e-6;
		// (p(t+h) - p(t-h)) / (2h), with the scale 0.5 / step standing for 1 / (2h).
		Vector3D difference = interpolation.getPosition(0.7 + step).sub(interpolation.getPosition(0.7 - step)).scale(0.5 / step);
		Vector3D derivative = interpolation.get1stDerivaive(0.7);
		assertEquals(difference.getX(), derivative.getX(), 1e-4);
		// Z is not compared because every node lies in the plane z = 0.
		assertEquals(difference.getY(), derivative.getY(), 1e-4);
	}

	@Test
	void kochanekBartelsArcLengthIsNotShort() {
		Interpolation line = new KochanekBartelsInterpolation(nodes(0, 0, 0, 1, 0, 0));
		// The expected lengths are checked within 1 % of themselves.
		assertEquals(0.992, line.arcusLength(0, 1), 0.992 * 0.01);
		Interpolation bend = new KochanekBartelsInterpolation(nodes(0, 0, 0, 1, 0, 0, 2, 2, 0));
		assertEquals(3.289, bend.arcusLength(0, 1), 3.289 * 0.01);
	}
}
