package at.unbounded.mathematic;

/**
 * Static mathematical helpers; the private constructor prevents instantiation.
 */
public final class Mathematic {

    private Mathematic() {
    }

    /**
     * Rounds toward negative infinity, so -0.5 gives -1 and 2.0 gives 2.
     */
    public static int floor(double value) {
        // The cast truncates toward zero, so a negative non-integer lands one above its floor:
        // -2.5 casts to -2, and the check below gives -3.
        int truncated = (int) value;
        return value < truncated ? truncated - 1 : truncated;
    }

    /**
     * Sine of an angle in radians.
     */
    public static double sine(double radians) {
        return Math.sin(radians);
    }

    /**
     * Cosine of an angle in radians.
     */
    public static double cosine(double radians) {
        return Math.cos(radians);
    }
}
