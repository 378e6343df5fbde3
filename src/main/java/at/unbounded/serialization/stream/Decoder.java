/*
 * Reads a compact tagged binary format from an InputStream, one value per call. The first byte of
 * each value, the head, names its type and often carries a small value or length. The head is
 * fetched lazily into a one-byte buffer, so skip or a caller can inspect it and then hand off to
 * the matching reader, which consumes it with resetHead. A StreamStack tracks how many elements
 * remain in each open list or map, and each reader that consumes a value decrements the current
 * frame. Begin and end calls must be paired so that frames pop in order. A reader that does not
 * recognise the head leaves it buffered and returns a default.
 */
package at.unbounded.serialization.stream;

import at.unbounded.io.Charsets;
import at.unbounded.serialization.SerializationException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class Decoder implements IDecoder {

    // marks that no head byte is currently buffered; 0xd4 is no head that Encoder writes
    private static final byte HEAD_RESET = (byte) 0xd4;

    /**
     * Frame 0 stands for the top level and is neither list nor map, so validate never throws
     * there.
     */
    private final StreamStack stack;
    private final DataInputStream stream;
    /**
     * The buffered head byte, or HEAD_RESET when the next read must fetch a new byte from the
     * stream.
     */
    private byte head;

    public Decoder(InputStream stream) {
        this.stack = new StreamStack();
        this.stream = new DataInputStream(stream);
        this.head = HEAD_RESET;
    }

    public int getHead() throws IOException {
        // A byte is fetched only when none is buffered, so repeated calls peek at the same head
        // without consuming it.
        if (head == HEAD_RESET) {
            head = stream.readByte();
        }
        // The mask turns the signed byte into 0..255; for example, byte -64 becomes 192, which is
        // 0xc0.
        return head & 0xff;
    }

    public void resetHead() {
        // Must follow the consumption of each head, or the next reader would see the same head
        // again.
        head = HEAD_RESET;
    }

    private byte[] readRaw(int count) throws IOException {
        // Reads exactly count bytes in chunks of at most 8192, so memory grows only with the bytes
        // that actually arrive. A declared length larger than the stream ends in EOFException
        // instead of one large allocation.
        if (count < 0) {
            throw new SerializationException("Invalid length: " + count);
        }
        byte[] chunk = new byte[Math.min(count, 8192)];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
        int remaining = count;
        while (remaining > 0) {
            // read may return fewer bytes than asked for, so the loop runs until remaining reaches
            // zero; for count 20000 that means at least three passes.
            int read = stream.read(chunk, 0, Math.min(remaining, chunk.length));
            if (read < 0) {
                throw new EOFException("Stream ended before " + count + " bytes were read");
            }
            buffer.write(chunk, 0, read);
            remaining -= read;
        }
        return buffer.toByteArray();
    }

    @Override
    public boolean readNil() throws IOException {
        // Inside a list or map whose declared elements are all consumed, this reports nil without
        // touching the stream, so a reader that asks past the end sees nil.
        if (stack.getPointer() > 0 && stack.getPointingCount() <= 0) {
            return true;
        }
        int head = getHead();
        if (head == 0xc0) {
            stack.decrementPointingCount();
            resetHead();
            return true;
        }
        // A non-nil head stays buffered for the reader that handles its type.
        return false;
    }

    @Override
    public boolean readBoolean() throws IOException {
        // validate throws EOFException before any byte is read when the current list or map has no
        // elements left.
        stack.validate();
        int head = getHead();
        // 0xc1 is false and 0xc2 is true, matching Encoder.writeBoolean.
        if (head == 0xc1) {
            stack.decrementPointingCount();
            resetHead();
            return false;
        }
        if (head == 0xc2) {
            stack.decrementPointingCount();
            resetHead();
            return true;
        }
        return false;
    }

    @Override
    public byte readByte() throws IOException {
        stack.validate();
        int head = getHead();
        // Heads 0x00..0x7f are the value itself, 0 to 127.
        if ((head & 0x80) == 0x00) {
            stack.decrementPointingCount();
            resetHead();
            return (byte) head;
        }
        // Heads 0xe0..0xff are the values -32..-1 held in the head; the byte cast turns 0xfb into
        // -5.
        if ((head & 0xe0) == 0xe0) {
            stack.decrementPointingCount();
            resetHead();
            return (byte) head;
        }
        // 0xc3 and 0xc4 are each followed by one payload byte, and here both are returned as a
        // signed byte.
        if (head == 0xc3) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readByte();
        }
        if (head == 0xc4) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readByte();
        }
        return 0;
    }

    @Override
    public short readShort() throws IOException {
        stack.validate();
        int head = getHead();
        if ((head & 0x80) == 0x00) {
            stack.decrementPointingCount();
            resetHead();
            return (short) head;
        }
        if ((head & 0xe0) == 0xe0) {
            stack.decrementPointingCount();
            resetHead();
            return (byte) head;
        }
        if (head == 0xc3) {
            stack.decrementPointingCount();
            resetHead();
            // The 0xc3 payload is unsigned, so byte 0xc8 gives 200; the 0xc4 payload below is
            // signed, so the same byte gives -56.
            return (short) stream.readUnsignedByte();
        }
        if (head == 0xc4) {
            stack.decrementPointingCount();
            resetHead();
            return (short) stream.readByte();
        }
        if (head == 0xc5) {
            stack.decrementPointingCount();
            resetHead();
            // 0xc5 and 0xc6 are followed by two big-endian bytes, both read as a signed short.
            return stream.readShort();
        }
        if (head == 0xc6) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readShort();
        }
        return 0;
    }

    @Override
    public int readInteger() throws IOException {
        stack.validate();
        int head = getHead();
        if ((head & 0x80) == 0x00) {
            stack.decrementPointingCount();
            resetHead();
            return head;
        }
        if ((head & 0xe0) == 0xe0) {
            stack.decrementPointingCount();
            resetHead();
            return (byte) head;
        }
        if (head == 0xc3) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readUnsignedByte();
        }
        if (head == 0xc4) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readByte();
        }
        if (head == 0xc5) {
            stack.decrementPointingCount();
            resetHead();
            // Here 0xc5 is read unsigned, so Encoder's 0xc5 values 256..65535 come back whole;
            // bytes 0x9c40 give 40000.
            return stream.readUnsignedShort();
        }
        if (head == 0xc6) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readShort();
        }
        if (head == 0xc7) {
            stack.decrementPointingCount();
            resetHead();
            // 0xc7 and 0xc8 are followed by a four-byte big-endian int.
            return stream.readInt();
        }
        if (head == 0xc8) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readInt();
        }
        return 0;
    }

    @Override
    public long readLong() throws IOException {
        stack.validate();
        int head = getHead();
        if ((head & 0x80) == 0x00) {
            stack.decrementPointingCount();
            resetHead();
            return head;
        }
        if ((head & 0xe0) == 0xe0) {
            stack.decrementPointingCount();
            resetHead();
            return (byte) head;
        }
        if (head == 0xc3) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readUnsignedByte();
        }
        if (head == 0xc4) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readByte();
        }
        if (head == 0xc5) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readUnsignedShort();
        }
        if (head == 0xc6) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readShort();
        }
        if (head == 0xc7) {
            stack.decrementPointingCount();
            resetHead();
            // 0xc7 is widened as unsigned 32-bit, matching Encoder.writeLong, which uses it for
            // 65536..2^32-1. For 3000000000, readInt yields -1294967296 and the mask restores
            // 3000000000.
            return stream.readInt() & 0xffffffffL;
        }
        if (head == 0xc8) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readInt();
        }
        if (head == 0xc9) {
            stack.decrementPointingCount();
            resetHead();
            // 0xc9 and 0xca are followed by eight bytes, both read as a signed long.
            return stream.readLong();
        }
        if (head == 0xca) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readLong();
        }
        return 0;
    }

    @Override
    public float readFloat() throws IOException {
        stack.validate();
        int head = getHead();
        // Only the four-byte float head 0xcb is accepted here.
        if (head == 0xcb) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readFloat();
        }
        return 0.0f;
    }

    @Override
    public double readDouble() throws IOException {
        stack.validate();
        int head = getHead();
        // Encoder.writeDouble writes 0xcb only when the double converts to float exactly, so
        // widening back gives the same value, for example 1.5.
        if (head == 0xcb) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readFloat();
        }
        if (head == 0xcc) {
            stack.decrementPointingCount();
            resetHead();
            return stream.readDouble();
        }
        return 0.0;
    }

    @Override
    public byte[] readBytes() throws IOException {
        stack.validate();
        int head = getHead();
        // Heads 0xa0..0xbf carry a length of 0..31 in their low five bits; 0xa4 is followed by
        // four bytes.
        if ((head & 0xe0) == 0xa0) {
            // The element is counted before its payload is read.
            stack.decrementPointingCount();
            int count = head & 0x1f;
            if (count == 0) {
                resetHead();
                return new byte[0];
            }
            byte[] raw = new byte[count];
            // readFully blocks until all count bytes arrive or throws EOFException; lengths up to
            // 65535 are allocated at once.
            stream.readFully(raw, 0, count);
            resetHead();
            return raw;
        }
        // 0xcd has a one-byte unsigned length, and 0xce below has a two-byte unsigned one.
        if (head == 0xcd) {
            stack.decrementPointingCount();
            int count = stream.readUnsignedByte();
            if (count == 0) {
                resetHead();
                return new byte[0];
            }
            byte[] raw = new byte[count];
            stream.readFully(raw, 0, count);
            resetHead();
            return raw;
        }
        if (head == 0xce) {
            stack.decrementPointingCount();
            int count = stream.readUnsignedShort();
            if (count == 0) {
                resetHead();
                return new byte[0];
            }
            byte[] raw = new byte[count];
            stream.readFully(raw, 0, count);
            resetHead();
            return raw;
        }
        // 0xcf has a four-byte signed length; readRaw rejects a negative value and reads the
        // payload in chunks.
        if (head == 0xcf) {
            stack.decrementPointingCount();
            int count = stream.readInt();
            if (count == 0) {
                resetHead();
                return new byte[0];
            }
            byte[] raw = readRaw(count);
            resetHead();
            return raw;
        }
        return new byte[0];
    }

    @Override
    public String readString() throws IOException {
        stack.validate();
        int head = getHead();
        // Uses the same heads and lengths as readBytes, so strings and byte arrays look the same
        // on the wire. The payload is decoded as UTF-16BE, two bytes per char, so "ab" arrives as
        // head 0xa4 followed by four bytes.
        if ((head & 0xe0) == 0xa0) {
            stack.decrementPointingCount();
            int count = head & 0x1f;
            if (count == 0) {
                resetHead();
                return new String();
            }
            byte[] raw = new byte[count];
            stream.readFully(raw, 0, count);
            resetHead();
            return new String(raw, Charsets.UTF_16BE);
        }
        if (head == 0xcd) {
            stack.decrementPointingCount();
            int count = stream.readUnsignedByte();
            if (count == 0) {
                resetHead();
                return new String();
            }
            byte[] raw = new byte[count];
            stream.readFully(raw, 0, count);
            resetHead();
            return new String(raw, Charsets.UTF_16BE);
        }
        if (head == 0xce) {
            stack.decrementPointingCount();
            int count = stream.readUnsignedShort();
            if (count == 0) {
                resetHead();
                return new String();
            }
            byte[] raw = new byte[count];
            stream.readFully(raw, 0, count);
            resetHead();
            return new String(raw, Charsets.UTF_16BE);
        }
        if (head == 0xcf) {
            stack.decrementPointingCount();
            int count = stream.readInt();
            if (count == 0) {
                resetHead();
                return new String();
            }
            byte[] raw = readRaw(count);
            resetHead();
            return new String(raw, Charsets.UTF_16BE);
        }
        return new String();
    }

    @Override
    public int readListBegin() throws IOException {
        int head = getHead();
        // Heads 0x90..0x9f hold sizes 0..15 in the low four bits; 0x93 opens a list of three.
        if ((head & 0xf0) == 0x90) {
            resetHead();
            int size = head & 0xf;
            // The parent frame is decremented before the push because the list itself is one
            // element of its parent; after pushList the new frame is current.
            stack.decrementPointingCount();
            stack.pushList(size);
            return size;
        }
        if (head == 0xd0) {
            resetHead();
            // 0xd0 carries a two-byte unsigned size.
            int size = stream.readUnsignedShort();
            stack.decrementPointingCount();
            stack.pushList(size);
            return size;
        }
        if (head == 0xd1) {
            resetHead();
            // 0xd1 carries a four-byte signed size; a negative size is rejected before any frame
            // is pushed.
            int size = stream.readInt();
            if (size < 0) {
                throw new SerializationException("Invalid list size: " + size);
            }
            stack.decrementPointingCount();
            stack.pushList(size);
            return size;
        }
        return 0;
    }

    /**
     * Elements the caller did not read are skipped before the frame is popped, so the parent
     * continues at the right position.
     */
    @Override
    public void readListEnd() throws IOException {
        // Fails when begin and end calls are unbalanced or when a map is the open frame.
        if (!stack.isPointingToList()) {
            throw new SerializationException("Stack is not pointing to list");
        }
        final int remain = stack.getPointingCount();
        if (remain > 0) {
            // Each skip consumes one element and decrements the frame, so after remain calls its
            // count is zero.
            for (int i = 0; i < remain; i += 1) {
                skip();
            }
        }
        // pop only moves the pointer; the parent's count was already decremented in readListBegin.
        stack.pop();
    }

    @Override
    public int readMapBegin() throws IOException {
        int head = getHead();
        // Heads 0x80..0x8f hold sizes 0..15; pushMap stores twice the size because keys and values
        // are separate elements, so 0x82 opens two entries, which is four elements.
        if ((head & 0xf0) == 0x80) {
            resetHead();
            int size = head & 0xf;
            stack.decrementPointingCount();
            stack.pushMap(size);
            return size;
        }
        if (head == 0xd2) {
            resetHead();
            // 0xd2 carries a two-byte unsigned size and 0xd3 a four-byte signed one, which must
            // not be negative.
            int size = stream.readUnsignedShort();
            stack.decrementPointingCount();
            stack.pushMap(size);
            return size;
        }
        if (head == 0xd3) {
            resetHead();
            int size = stream.readInt();
            if (size < 0) {
                throw new SerializationException("Invalid map size: " + size);
            }
            stack.decrementPointingCount();
            stack.pushMap(size);
            return size;
        }
        return 0;
    }

    @Override
    public void readMapEnd() throws IOException {
        if (!stack.isPointingToMap()) {
            throw new SerializationException("Stack is not pointing to map");
        }
        // Unread keys and values are skipped one element at a time.
        final int remain = stack.getPointingCount();
        if (remain > 0) {
            for (int i = 0; i < remain; i += 1) {
                skip();
            }
        }
        stack.pop();
    }

    /**
     * Consumes the next value, whatever its type, with the reader that its head belongs to.
     */
    private void skip() throws IOException {
        // The head is only peeked here, and the reader chosen below finds it still buffered.
        int head = getHead();
        if ((head & 0xf0) == 0x90 || head == 0xd0 || head == 0xd1) {
            // A nested list is skipped through readListEnd, which in turn skips its own unread
            // elements.
            readListBegin();
            readListEnd();
        } else if ((head & 0xf0) == 0x80 || head == 0xd2 || head == 0xd3) {
            readMapBegin();
            readMapEnd();
        } else if ((head & 0xe0) == 0xa0 || head == 0xcd || head == 0xce || head == 0xcf) {
            // Strings share these heads and are skipped as raw bytes.
            readBytes();
        } else if (head == 0xcb || head == 0xcc) {
            readDouble();
        } else if (head == 0xc1 || head == 0xc2) {
            readBoolean();
        } else if (!readNil()) {
            readLong();
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the DataInputStream also closes the InputStream given to the constructor.
        stream.close();
    }
}
