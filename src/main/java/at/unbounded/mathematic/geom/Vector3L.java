/*
 * Mutable long 3D vector whose arithmetic methods change this object in place and return it so
 * calls chain: new Vector3L(1, 2, 3).add(1, 1, 1).scale(2) ends as (4, 6, 8). Use the copy
 * constructor first when the original must stay unchanged. Lengths and distances come back as
 * doubles, equals compares all three components, and hashCode XORs LongPrimitive hashes of x, y
 * and z, so equal vectors hash alike.
 */
package at.unbounded.mathematic.geom;

import at.unbounded.primitive.LongPrimitive;

@SuppressWarnings("SuspiciousNameCombination")
public class Vector3L {

    private long x;
    private long y;
    private long z;

    public Vector3L() {
        this.x = 0;
        this.y = 0;
        this.z = 0;
    }

    /**
     * Copies the components so later changes to either vector do not affect the other.
     */
    public Vector3L(Vector3L vector) {
        this.x = vector.x;
        this.y = vector.y;
        this.z = vector.z;
    }

    public Vector3L(long x, long y, long z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public long getX() {
        return x;
    }

    public Vector3L setX(long x) {
        this.x = x;
        return this;
    }

    public long getY() {
        return y;
    }

    public Vector3L setY(long y) {
        this.y = y;
        return this;
    }

    public long getZ() {
        return z;
    }

    public Vector3L setZ(long z) {
        this.z = z;
        return this;
    }

    /**
     * Each component is updated on its own, so passing this vector itself doubles it.
     */
    public Vector3L add(Vector3L vector) {
        this.x += vector.x;
        this.y += vector.y;
        this.z += vector.z;
        return this;
    }

    public Vector3L add(long x, long y, long z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Vector3L sub(Vector3L vector) {
        this.x -= vector.x;
        this.y -= vector.y;
        this.z -= vector.z;
        return this;
    }

    public Vector3L sub(long x, long y, long z) {
        this.x -= x;
        this.y -= y;
        this.z -= z;
        return this;
    }

    public Vector3L mul(Vector3L vector) {
        this.x *= vector.x;
        this.y *= vector.y;
        this.z *= vector.z;
        return this;
    }

    public Vector3L mul(long x, long y, long z) {
        this.x *= x;
        this.y *= y;
        this.z *= z;
        return this;
    }

    /**
     * Long division truncates toward zero, so (7, -7, 5) divided by (2, 2, 2) gives (3, -3, 2); a
     * zero divisor component throws ArithmeticException.
     */
    public Vector3L div(Vector3L vector) {
        this.x /= vector.x;
        this.y /= vector.y;
        this.z /= vector.z;
        return this;
    }

    public Vector3L div(long x, long y, long z) {
        this.x /= x;
        this.y /= y;
        this.z /= z;
        return this;
    }

    public Vector3L scale(long n) {
        this.x *= n;
        this.y *= n;
        this.z *= n;
        return this;
    }

    /**
     * Flips the sign of every component in place, so (1, -2, 3) becomes (-1, 2, -3).
     */
    public Vector3L negate() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
        return this;
    }

    public Vector3L normalize() {
        double n = 1.0 / Math.sqrt(x * x + y * y + z * z);
        this.x *= n;
        this.y *= n;
        this.z *= n;
        return this;
    }

    /**
     * Returns the Euclidean length, e.g. 3.0 for (1, 2, 2).
     */
    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public double lengthSquared() {
        return x * x + y * y + z * z;
    }

    /**
     * Math.pow works on the differences widened to double; from (0, 0, 0) to (1, 2, 2) this gives
     * sqrt(1 + 4 + 4) = 3.
     */
    public double distance(Vector3L vector) {
        return Math.sqrt(Math.pow(vector.x - this.x, 2) + Math.pow(vector.y - this.y, 2) + Math.pow(vector.z - this.z, 2));
    }

    /**
     * Same sum without the root, 9 for that pair, which avoids the square root when only comparing
     * distances.
     */
    public double distanceSquared(Vector3L vector) {
        return Math.pow(vector.x - this.x, 2) + Math.pow(vector.y - this.y, 2) + Math.pow(vector.z - this.z, 2);
    }

    /**
     * Identity short-circuits; any other Vector3L with equal x, y and z is equal, while null or
     * other types give false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof Vector3L) {
            Vector3L vector = (Vector3L) other;
            return this.x == vector.x && this.y == vector.y && this.z == vector.z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return LongPrimitive.hashCode(x) ^ LongPrimitive.hashCode(y) ^ LongPrimitive.hashCode(z);
    }

    /**
     * Formats the three components as decimal longs, e.g. Vector3L(1, 2, 3).
     */
    @Override
    public String toString() {
        return String.format("Vector3L(%d, %d, %d)", x, y, z);
    }

}
