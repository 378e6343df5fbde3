package at.unbounded.mathematic.geom;

/**
 * An immutable double 3D vector. Every operation returns a new vector and leaves its operands
 * unchanged, so a vector may be used several times in one expression.
 */
public class Vector3D {

    private final double x;
    private final double y;
    private final double z;

    public Vector3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector3D add(Vector3D vector) {
        return new Vector3D(this.x + vector.x, this.y + vector.y, this.z + vector.z);
    }

    public Vector3D sub(Vector3D vector) {
        // This minus the argument, so a.sub(b) points from b to a.
        return new Vector3D(this.x - vector.x, this.y - vector.y, this.z - vector.z);
    }

    public Vector3D scale(double n) {
        return new Vector3D(this.x * n, this.y * n, this.z * n);
    }

    public double length() {
        // Euclidean length: (3, 4, 0) gives 5.
        return Math.sqrt(x * x + y * y + z * z);
    }

    public double distance(Vector3D vector) {
        // Equals the length of the difference; each difference is squared, so swapping the two
        // vectors gives the same distance.
        return Math.sqrt(Math.pow(vector.x - this.x, 2) + Math.pow(vector.y - this.y, 2) + Math.pow(vector.z - this.z, 2));
    }

}
