/*
 * Templates call these methods in a nested order: a null becomes writeNil, a scalar one typed
 * write, and an object a writeListBegin with its count, one write per item, then writeListEnd;
 * IDecoder reads the same sequence back.
 */
package at.unbounded.serialization.stream;

import java.io.IOException;

/**
 * Writes values, lists and maps to a stream; each list and map begun must be ended.
 */
public interface IEncoder {

    void writeNil() throws IOException;

    void writeBoolean(boolean value) throws IOException;

    void writeByte(byte value) throws IOException;

    void writeShort(short value) throws IOException;

    void writeInteger(int value) throws IOException;

    void writeLong(long value) throws IOException;

    void writeFloat(float value) throws IOException;

    void writeDouble(double value) throws IOException;

    void writeBytes(byte[] value) throws IOException;

    void writeString(String value) throws IOException;

    /**
     * The reader gets this size back from readListBegin, and ReflectionTemplate compares it with
     * each field index to tell present fields from missing ones.
     */
    void writeListBegin(int size) throws IOException;

    void writeListEnd() throws IOException;

    void writeMapBegin(int size) throws IOException;

    void writeMapEnd() throws IOException;

    void flush() throws IOException;

    void close() throws IOException;
}
