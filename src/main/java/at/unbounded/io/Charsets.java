package at.unbounded.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets that every Java platform supports; the private constructor prevents instantiation.
 */
public final class Charsets {
    /**
     * Encodes two bytes per char, high byte first, with no byte order mark.
     */
    public static final Charset UTF_16BE = StandardCharsets.UTF_16BE;

    private Charsets() {
    }
}
