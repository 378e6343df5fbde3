package at.unbounded.mathematic.geom;

/**
 * An immutable double 2D vector. Every operation returns a new vector and leaves this one
 * unchanged.
 */
public class Vector2D {

    private final double x;
    private final double y;

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Scaling by zero gives the zero vector and by -1 the reversed one; this vector stays
     * unchanged.
     */
    public Vector2D scale(double n) {
        return new Vector2D(this.x * n, this.y * n);
    }

}
