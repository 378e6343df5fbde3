package at.unbounded.serialization;

import java.io.IOException;

/**
 * Thrown when encoded data does not have the layout that a reader or writer expects.
 */
public class SerializationException extends IOException {

    /**
     * Extends IOException, so stream methods can throw it without widening their throws clauses.
     */
    public SerializationException(String message) {
        super(message);
    }
}
