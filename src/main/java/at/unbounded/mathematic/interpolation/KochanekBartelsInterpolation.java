/*
 * Builds a Kochanek–Bartels spline through the nodes and evaluates it. The constructor turns each
 * span from node i to node i+1 into cubic coefficients a, b, c and d, held in the four parallel
 * arrays. It takes the neighbour positions from linearCombination and the tension, bias and
 * continuity of both end nodes of the span. getPosition, get1stDerivaive and arcusLength turn a
 * parameter in [0, 1] into a span index and a local remainder through scaling, then evaluate those
 * coefficients.
 */
package at.unbounded.mathematic.interpolation;

import at.unbounded.mathematic.Mathematic;
import at.unbounded.mathematic.geom.Vector3D;

import java.util.List;

/**
 * Splines with independent parameters for tension (tightness), bias and continuity (discontinuities
 * resp. abrupt changes of direction can be enforced).
 */
public final class KochanekBartelsInterpolation implements Interpolation {

	/**
	 * Index i holds the span starting at node i, so each array has one entry per node; a is the
	 * cubic term, followed by b, c and d.
	 */
	private final Vector3D[] coeffPrimus;
	private final Vector3D[] coeffSecundus;
	private final Vector3D[] coeffTertius;
	private final Vector3D[] coeffQuartus;
	/**
	 * The node count minus one; for 5 nodes, position 0.6 becomes 2.4, which is span 2 at
	 * remainder 0.4.
	 */
	private final double scaling;

	/**
	 * Creates spline with independent control parameters along the spline.
	 *
	 * @param nodes
	 *            list of nodes
	 */
	public KochanekBartelsInterpolation(List<Node> nodes) {
		coeffPrimus = new Vector3D[nodes.size()];
		coeffSecundus = new Vector3D[nodes.size()];
		coeffTertius = new Vector3D[nodes.size()];
		coeffQuartus = new Vector3D[nodes.size()];

		if (nodes.size() != 0) {
			Node node = nodes.get(0);
			// Node i's parameters arrive through the next* variables of the previous pass; at the
			// last node no successor exists, so its own values are reused.
			double nextTension = node.getTension();
			double nextBias = node.getBias();
			double nextContinuity = node.getContinuity();

			for (int i = 0; i < nodes.size(); i++) {
				double tension = nextTension;
				double bias = nextBias;
				double continuity = nextContinuity;

				if (i + 1 < nodes.size()) {
					node = nodes.get(i + 1);
					nextTension = node.getTension();
					nextBias = node.getBias();
					nextContinuity = node.getContinuity();
				}

				// The first two weights scale the chords P_i−P_{i−1} and P_{i+1}−P_i in the
				// outgoing tangent T0 at node i, using node i's parameters. The last two scale
				// P_{i+1}−P_i and P_{i+2}−P_{i+1} in the incoming tangent T1 at node i+1, using
				// that node's parameters.
				double tangentsPrimus = (1.0 - tension) * (1.0 + bias) * (1.0 + continuity) / 2.0;
				double tangentsSecundus = (1.0 - tension) * (1.0 - bias) * (1.0 - continuity) / 2.0;
				double tangentsTertius = (1.0 - nextTension) * (1.0 + nextBias) * (1.0 - nextContinuity) / 2.0;
				double tangentsQuartus = (1.0 - nextTension) * (1.0 - nextBias) * (1.0 + nextContinuity) / 2.0;

				// Hermite coefficients a = 2P_i − 2P_{i+1} + T0 + T1 and b = −3P_i + 3P_{i+1} −
				// 2T0 − T1, expanded into weights of P_{i−1}, P_i, P_{i+1} and P_{i+2}.
				coeffPrimus[i] = linearCombination(nodes, i, -tangentsPrimus,
						tangentsPrimus - tangentsSecundus - tangentsTertius + 2.0,
						tangentsSecundus + tangentsTertius - tangentsQuartus - 2.0, tangentsQuartus);
				coeffSecundus[i] = linearCombination(nodes, i, 2.0 * tangentsPrimus,
						-2.0 * tangentsPrimus + 2.0 * tangentsSecundus + tangentsTertius - 3.0,
						-2.0 * tangentsSecundus - tangentsTertius + tangentsQuartus + 3.0, -tangentsQuartus);
				// c is T0 and d is P_i, so remainder 0 lands exactly on node i.
				coeffTertius[i] = linearCombination(nodes, i, -tangentsPrimus, tangentsPrimus - tangentsSecundus,
						tangentsSecundus, 0.0);
				coeffQuartus[i] = nodes.get(i).getPosition();
			}
		}

		// An empty list gives scaling −1, and a single node gives 0, which maps every position to
		// entry 0.
		scaling = nodes.size() - 1;
	}

	@Override
	public Vector3D getPosition(double position) {
		if (position > 1.0) {
			return null;
		}

		position *= scaling;

		int index = Mathematic.floor(position);
		double remainder = position - index;

		Vector3D primus = coeffPrimus[index];
		Vector3D secundus = coeffSecundus[index];
		Vector3D tertius = coeffTertius[index];
		Vector3D quartus = coeffQuartus[index];

		// Horner form of ((a·r + b)·r + c)·r + d; position 1.0 gives the last entry at remainder
		// 0, which is the last node.
		return primus.scale(remainder).add(secundus).scale(remainder).add(tertius).scale(remainder).add(quartus);
	}

	@Override
	public Vector3D get1stDerivaive(double position) {
		if (position > 1.0) {
			return null;
		}

		position *= scaling;

		int index = Mathematic.floor(position);

		Vector3D primus = coeffPrimus[index];
		Vector3D secundus = coeffSecundus[index];
		Vector3D tertius = coeffTertius[index];

		// Computes 3a·r² + 2b·r + c with r = p − k, then multiplies by scaling for the chain rule.
		// For p = 2.5 and k = 2, a gets (−2.25·5 + 12) = 0.75 = 3·0.25 and b gets (5 − 4) = 1 =
		// 2·0.5.
		return primus.scale(1.5 * position - 3.0 * index).add(secundus).scale(2.0 * position)
				.add(primus.scale(1.5 * index).sub(secundus).scale(2.0 * index)).add(tertius).scale(scaling);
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
		// Wider gaps recurse with B moved to the end of the preceding span. Spans 1 to 4 become
		// the tail of span 1, then all of spans 2 and 3, then the head of span 4.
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
		// Pre-scaling lets the Horner step give the speed vector 3a·t² + 2b·t + c.
		Vector3D primus = coeffPrimus[index].scale(3.0);
		Vector3D secundus = coeffSecundus[index].scale(2.0);
		Vector3D tertius = coeffTertius[index];
		double accumulator = primus.scale(remainderA).add(secundus).scale(remainderA).add(tertius).length() / 2.0;

		// Speed samples spaced one eighth of the span apart, with the first and the last weighted
		// by one half (trapezoid rule). The sum is multiplied by that step on return.
		for (int i = 1; i < 8; i++) {
			double t = (remainderB - remainderA) * i / 8 + remainderA;

			accumulator += primus.scale(t).add(secundus).scale(t).add(tertius).length();
		}
		accumulator += primus.scale(remainderB).add(secundus).scale(remainderB).add(tertius).length() / 2.0;

		// Equal remainders give 0, which covers a B at position 1.0 that sits at remainder 0 of
		// the last entry.
		return accumulator * (remainderB - remainderA) / 8;
	}

	/**
	 * Linearkombination von Positionen.
	 *
	 * @param nodes
	 *            Liste der Stützstellen.
	 * @param base
	 *            Basisadresse (negativ, wenn Adresse älter als erster Stützstelle der Liste, größer/gleich Länge der
	 *            Stützstellenliste, wenn Adresse neuer als letzter Stützstelle).
	 * @param alpha
	 *            Gewicht der Position vor der Basisadresse.
	 * @param beta
	 *            Gewicht der Position an der Basisadresse.
	 * @param gamma
	 *            Gewicht der Position nach der Basisadresse.
	 * @param delta
	 *            Gewicht der übernächsten Position.
	 * @return Linearkombination.
	 */
	public Vector3D linearCombination(List<Node> nodes, int base, double alpha, double beta, double gamma,
			double delta) {
		// Each index from base−1 to base+2 is clamped to the first or last node, repeating the
		// endpoints; base 0 reads nodes 0, 0, 1 and 2.
		int virtual = base - 1;
		Vector3D primus = virtual < 0 ? nodes.get(0).getPosition()
				: virtual >= nodes.size() ? nodes.get(nodes.size() - 1).getPosition()
						: nodes.get(virtual).getPosition();

		virtual = base;

		Vector3D secundus = virtual < 0 ? nodes.get(0).getPosition()
				: virtual >= nodes.size() ? nodes.get(nodes.size() - 1).getPosition()
						: nodes.get(virtual).getPosition();

		virtual = base + 1;

		Vector3D tertius = virtual < 0 ? nodes.get(0).getPosition()
				: virtual >= nodes.size() ? nodes.get(nodes.size() - 1).getPosition()
						: nodes.get(virtual).getPosition();

		virtual = base + 2;

		Vector3D quartus = virtual < 0 ? nodes.get(0).getPosition()
				: virtual >= nodes.size() ? nodes.get(nodes.size() - 1).getPosition()
						: nodes.get(virtual).getPosition();

		return primus.scale(alpha).add(secundus.scale(beta)).add(tertius.scale(gamma)).add(quartus.scale(delta));
	}
}
