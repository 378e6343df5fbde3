/*
 * Common contract: test for identity, build an inverse, combine with another.
 */
package at.unbounded.mathematic.transformation;

public interface Transformation {
    boolean isIdentity();

    Transformation inverse();

    Transformation combine(Transformation other);
}
