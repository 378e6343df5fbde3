package at.unbounded.primitive;

/**
 * Static helpers for the primitive long; the private constructor prevents instantiation.
 */
public final class LongPrimitive {
    private LongPrimitive() {
    }

    /**
     * Gives the same value as Long.hashCode, the two halves XORed, without boxing.
     */
    public static int hashCode(long value) {
        // The unsigned shift keeps the high half from being sign-extended: -1L gives 0.
        return (int) (value ^ (value >>> 32));
    }
}
