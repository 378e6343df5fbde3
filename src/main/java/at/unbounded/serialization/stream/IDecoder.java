package at.unbounded.serialization.stream;

import java.io.IOException;

/**
 * Reads values, lists and maps from a stream in the order they were written.
 */
public interface IDecoder {

    /**
     * Consumes a nil and returns true, or leaves any other value in place and returns false.
     */
    boolean readNil() throws IOException;

    /**
     * Each read expects the next value to have the requested type; call readNil first where a nil
     * may stand.
     */
    boolean readBoolean() throws IOException;

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInteger() throws IOException;

    long readLong() throws IOException;

    float readFloat() throws IOException;

    double readDouble() throws IOException;

    byte[] readBytes() throws IOException;

    String readString() throws IOException;

    /**
     * Returns the declared number of elements.
     */
    int readListBegin() throws IOException;

    /**
     * Closes the list opened by the matching readListBegin; lists nest the same way they were
     * written.
     */
    void readListEnd() throws IOException;

    /**
     * Returns the declared number of entries.
     */
    int readMapBegin() throws IOException;

    void readMapEnd() throws IOException;

    void close() throws IOException;
}
