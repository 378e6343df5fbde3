/*
 * Mutable long 2D vector whose arithmetic methods change this object in place and return it so
 * calls chain: new Vector2L(1, 2).add(3, 4).scale(2) ends as (8, 12). Use the copy constructor
 * first when the original must stay unchanged. Lengths and distances come back as doubles, equals
 * compares both components, and hashCode XORs LongPrimitive hashes of x and y, so equal vectors
 * hash alike.
 */
package at.unbounded.mathematic.geom;

import at.unbounded.primitive.LongPrimitive;

@SuppressWarnings("SuspiciousNameCombination")
public class Vector2L {

    private long x;
    private long y;

    public Vector2L() {
        this.x = 0;
        this.y = 0;
    }

    /**
     * Copies the components so later changes to either vector do not affect the other.
     */
    public Vector2L(Vector2L vector) {
        this.x = vector.x;
        this.y = vector.y;
    }

    public Vector2L(long x, long y) {
        this.x = x;
        this.y = y;
    }

    public long getX() {
        return x;
    }

    public Vector2L setX(long x) {
        this.x = x;
        return this;
    }

    public long getY() {
        return y;
    }

    public Vector2L setY(long y) {
        this.y = y;
        return this;
    }

    /**
     * Each component is updated on its own, so passing this vector itself doubles it.
     */
    public Vector2L add(Vector2L vector) {
        this.x += vector.x;
        this.y += vector.y;
        return this;
    }

    public Vector2L add(long x, long y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2L sub(Vector2L vector) {
        this.x -= vector.x;
        this.y -= vector.y;
        return this;
    }

    public Vector2L sub(long x, long y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public Vector2L mul(Vector2L vector) {
        this.x *= vector.x;
        this.y *= vector.y;
        return this;
    }

    public Vector2L mul(long x, long y) {
        this.x *= x;
        this.y *= y;
        return this;
    }

    /**
     * Long division truncates toward zero, so (7, -7) divided by (2, 2) gives (3, -3); a zero
     * divisor component throws ArithmeticException.
     */
    public Vector2L div(Vector2L vector) {
        this.x /= vector.x;
        this.y /= vector.y;
        return this;
    }

    public Vector2L div(long x, long y) {
        this.x /= x;
        this.y /= y;
        return this;
    }

    public Vector2L scale(long n) {
        this.x *= n;
        this.y *= n;
        return this;
    }

    /**
     * Flips the sign of both components in place, so (2, -3) becomes (-2, 3).
     */
    public Vector2L negate() {
        this.x = -this.x;
        this.y = -this.y;
        return this;
    }

    public Vector2L normalize() {
        double n = 1.0 / Math.sqrt(x * x + y * y);
        this.x *= n;
        this.y *= n;
        return this;
    }

    /**
     * Returns the Euclidean length, e.g. 5.0 for (3, 4).
     */
    public double length() {
        return Math.sqrt(x * x + y * y);
    }

    public double lengthSquared() {
        return x * x + y * y;
    }

    /**
     * Math.pow works on the differences widened to double; from (0, 0) to (3, 4) this gives sqrt(9
     * + 16) = 5.
     */
    public double distance(Vector2L vector) {
        return Math.sqrt(Math.pow(vector.x - this.x, 2) + Math.pow(vector.y - this.y, 2));
    }

    /**
     * Same sum without the root, 25 for that pair, which avoids the square root when only
     * comparing distances.
     */
    public double distanceSquared(Vector2L vector) {
        return Math.pow(vector.x - this.x, 2) + Math.pow(vector.y - this.y, 2);
    }

    /**
     * Identity short-circuits; any other Vector2L with equal x and y is equal, while null or other
     * types give false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof Vector2L) {
            Vector2L vector = (Vector2L) other;
            return this.x == vector.x && this.y == vector.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return LongPrimitive.hashCode(x) ^ LongPrimitive.hashCode(y);
    }

    @Override
    public String toString() {
        return String.format("Vector2L(%d, %d)", x, y);
    }

}
