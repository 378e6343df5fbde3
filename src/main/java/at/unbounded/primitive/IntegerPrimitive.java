package at.unbounded.primitive;

/**
 * Static helpers for the primitive int; the private constructor prevents instantiation.
 */
public final class IntegerPrimitive {
    private IntegerPrimitive() {
    }

    /**
     * Gives the same value as Integer.hashCode, the int itself, without boxing.
     */
    public static int hashCode(int value) {
        // No mixing is done, so consecutive ints give consecutive hashes.
        return value;
    }
}
