/*
 * Exercises the stream encoder and decoder by writing values into an in-memory buffer and reading
 * them back in the same order. Every test writes through the shared encoder field, and then
 * decoder() reads back whatever bytes have been written so far. The tests cover scalars, lists
 * padded with nil, bounded maps, skipping of unread container content, inputs that deliver one
 * byte per read, and container ends that do not match the open container.
 */
package at.unbounded.serialization.stream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.unbounded.serialization.SerializationException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class StreamTest {

    /**
     * JUnit Jupiter creates a new test instance for each test method by default, so every test
     * starts with an empty buffer and a fresh encoder.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final IEncoder encoder = new Encoder(output);

    /**
     * The bytes are copied when this method is called, so it must be called after the writes it is
     * meant to see.
     */
    private IDecoder decoder() {
        return new Decoder(new ByteArrayInputStream(output.toByteArray()));
    }

    @Test
    void valuesReadBackAsWritten() throws IOException {
        encoder.writeDouble(0.1);
        encoder.writeDouble(0.5);
        encoder.writeBoolean(false);
        encoder.writeBoolean(true);
        encoder.writeShort((short) -200);
        encoder.writeInteger(70000);
        encoder.writeString("héllo");
        encoder.writeBytes(new byte[] {1, -2, 3});
        encoder.flush();

        IDecoder decoder = decoder();
        assertEquals(0.1, decoder.readDouble());
        assertEquals(0.5, decoder.readDouble());
        // Calling readNil ahead of a value that is not nil returns false and leaves that value in
        // place, so the following readBoolean still finds it.
        assertFalse(decoder.readNil());
        assertFalse(decoder.readBoolean());
        assertFalse(decoder.readNil());
        assertTrue(decoder.readBoolean());
        assertEquals((short) -200, decoder.readShort());
        assertEquals(70000, decoder.readInteger());
        assertEquals("héllo", decoder.readString());
        assertArrayEquals(new byte[] {1, -2, 3}, decoder.readBytes());
    }

    @Test
    void listsArePaddedWithNilAndNest() throws IOException {
        // The list is declared with 3 elements but only 1 is written. Ending it early fills the
        // other 2 slots with nil, which is why two readNil calls return true before the list ends.
        encoder.writeListBegin(3);
        encoder.writeInteger(1);
        encoder.writeListEnd();
        // This list holds exactly 3 items (a nil, a nested one-element list and 2), so nothing is
        // padded. The nested list counts as a single item of the outer list.
        encoder.writeListBegin(3);
        encoder.writeNil();
        encoder.writeListBegin(1);
        encoder.writeString("inner");
        encoder.writeListEnd();
        encoder.writeInteger(2);
        encoder.writeListEnd();
        encoder.writeInteger(3);

        IDecoder decoder = decoder();
        assertEquals(3, decoder.readListBegin());
        assertEquals(1, decoder.readInteger());
        assertTrue(decoder.readNil());
        assertTrue(decoder.readNil());
        decoder.readListEnd();
        assertEquals(3, decoder.readListBegin());
        assertTrue(decoder.readNil());
        assertEquals(1, decoder.readListBegin());
        assertEquals("inner", decoder.readString());
        decoder.readListEnd();
        assertEquals(2, decoder.readInteger());
        decoder.readListEnd();
        assertEquals(3, decoder.readInteger());
    }

    @Test
    void mapsReadBackAndEndAtTheirSize() throws IOException {
        encoder.writeMapBegin(1);
        encoder.writeString("k");
        encoder.writeLong(-5000000000L);
        encoder.writeMapEnd();
        encoder.writeInteger(7);

        IDecoder decoder = decoder();
        assertEquals(1, decoder.readMapBegin());
        assertEquals("k", decoder.readString());
        assertEquals(-5000000000L, decoder.readLong());
        // The map's one entry is fully consumed, so this read fails with EOFException even though
        // more bytes follow in the buffer. This shows that reads are bounded by the declared size
        // of the open container.
        assertThrows(EOFException.class, decoder::readInteger);
        decoder.readMapEnd();
        assertEquals(7, decoder.readInteger());
    }

    @Test
    void endingAContainerEarlySkipsWhatWasNotRead() throws IOException {
        // The four elements are a scalar, a string, a nested list and a nested map, so skipping
        // the rest must also step over the contents of the nested containers.
        encoder.writeListBegin(4);
        encoder.writeInteger(1);
        encoder.writeString("two");
        encoder.writeListBegin(1);
        encoder.writeBoolean(false);
        encoder.writeListEnd();
        encoder.writeMapBegin(1);
        encoder.writeString("k");
        encoder.writeDouble(0.1);
        encoder.writeMapEnd();
        encoder.writeListEnd();
        encoder.writeMapBegin(1);
        encoder.writeString("k");
        encoder.writeBytes(new byte[] {1});
        encoder.writeMapEnd();
        encoder.writeInteger(7);

        IDecoder decoder = decoder();
        assertEquals(4, decoder.readListBegin());
        assertEquals(1, decoder.readInteger());
        // Only the first element was read. Ending here skips the string and both nested
        // containers, which leaves the decoder at the map that follows.
        decoder.readListEnd();
        assertEquals(1, decoder.readMapBegin());
        decoder.readMapEnd();
        assertEquals(7, decoder.readInteger());
    }

    @Test
    void bytesAndStringsAreReadWhole() throws IOException {
        encoder.writeBytes(new byte[] {1, -2, 3});
        encoder.writeString("héllo");
        // a stream such as a socket that hands out one byte a read
        IDecoder decoder = new Decoder(new FilterInputStream(new ByteArrayInputStream(output.toByteArray())) {
            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                // Capping every read at one byte makes the decoder loop until the full length
                // arrives. A single read call would return only the first byte of the payload.
                return super.read(buffer, offset, Math.min(length, 1));
            }
        });
        assertArrayEquals(new byte[] {1, -2, 3}, decoder.readBytes());
        assertEquals("héllo", decoder.readString());
    }

    @Test
    void endingAContainerThatIsNotOpenThrows() throws IOException {
        encoder.writeMapBegin(1);
        // The open container is a map, so a list end is refused. The map end then closes it, and a
        // second map end finds nothing open.
        assertThrows(SerializationException.class, encoder::writeListEnd);
        encoder.writeMapEnd();
        assertThrows(SerializationException.class, encoder::writeMapEnd);

        IDecoder decoder = decoder();
        decoder.readMapBegin();
        // The decoder applies the same matching rule: a list end is rejected while a map is open.
        assertThrows(SerializationException.class, decoder::readListEnd);
    }
}
