/*
 * Mutable int 2D vector whose arithmetic methods change this object in place and return it so
 * calls chain: new Vector2I(1, 2).add(3, 4).scale(2) ends as (8, 12). Use the copy constructor
 * first when the original must stay unchanged. Lengths and distances come back as doubles, equals
 * compares both components, and hashCode XORs IntegerPrimitive hashes of x and y, so equal vectors
 * hash alike.
 */
package at.unbounded.mathematic.geom;

import at.unbounded.primitive.IntegerPrimitive;

@SuppressWarnings("SuspiciousNameCombination")
public class Vector2I {

    private int x;
    private int y;

    public Vector2I() {
        this.x = 0;
        this.y = 0;
    }

    /**
     * Copies the components so later changes to either vector do not affect the other.
     */
    public Vector2I(Vector2I vector) {
        this.x = vector.x;
        this.y = vector.y;
    }

    public Vector2I(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public Vector2I setX(int x) {
        this.x = x;
        return this;
    }

    public int getY() {
        return y;
    }

    public Vector2I setY(int y) {
        this.y = y;
        return this;
    }

    /**
     * Each component is updated on its own, so passing this vector itself doubles it.
     */
    public Vector2I add(Vector2I vector) {
        this.x += vector.x;
        this.y += vector.y;
        return this;
    }

    public Vector2I add(int x, int y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2I sub(Vector2I vector) {
        this.x -= vector.x;
        this.y -= vector.y;
        return this;
    }

    public Vector2I sub(int x, int y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public Vector2I mul(Vector2I vector) {
        this.x *= vector.x;
        this.y *= vector.y;
        return this;
    }

    public Vector2I mul(int x, int y) {
        this.x *= x;
        this.y *= y;
        return this;
    }

    /**
     * Java integer division truncates toward zero, so (7, -7) divided by (2, 2) gives (3, -3); a
     * zero divisor component throws ArithmeticException.
     */
    public Vector2I div(Vector2I vector) {
        this.x /= vector.x;
        this.y /= vector.y;
        return this;
    }

    public Vector2I div(int x, int y) {
        this.x /= x;
        this.y /= y;
        return this;
    }

    public Vector2I scale(int n) {
        this.x *= n;
        this.y *= n;
        return this;
    }

    /**
     * Flips the sign of both components in place, so (2, -3) becomes (-2, 3).
     */
    public Vector2I negate() {
        this.x = -this.x;
        this.y = -this.y;
        return this;
    }

    public Vector2I normalize() {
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
    public double distance(Vector2I vector) {
        return Math.sqrt(Math.pow(vector.x - this.x, 2) + Math.pow(vector.y - this.y, 2));
    }

    /**
     * Same sum without the root, 25 for that pair, which avoids the square root when only
     * comparing distances.
     */
    public double distanceSquared(Vector2I vector) {
        return Math.pow(vector.x - this.x, 2) + Math.pow(vector.y - this.y, 2);
    }

    /**
     * Identity short-circuits; any other Vector2I with equal x and y is equal, while null or other
     * types give false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof Vector2I) {
            Vector2I vector = (Vector2I) other;
            return this.x == vector.x && this.y == vector.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return IntegerPrimitive.hashCode(x) ^ IntegerPrimitive.hashCode(y);
    }

    @Override
    public String toString() {
        return String.format("Vector2I(%d, %d)", x, y);
    }

}
