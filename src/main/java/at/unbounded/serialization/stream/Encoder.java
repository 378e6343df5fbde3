/*
 * Writes values in the tagged binary format that Decoder reads, choosing for integers, byte
 * arrays, lists and maps the shortest head that fits the value or length. Multi-byte values are
 * written big-endian by DataOutputStream. Each write counts one element against the current list
 * or map frame in a StreamStack. writeListEnd and writeMapEnd pad unfilled elements with nil, so a
 * container written short still matches its declared size. Begin and end calls must be paired.
 */
package at.unbounded.serialization.stream;

import at.unbounded.io.Charsets;
import at.unbounded.serialization.SerializationException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Encoder implements IEncoder {

    /**
     * Holds the remaining element count of each open list or map; frame 0 is the top level.
     */
    private final StreamStack stack;
    private final DataOutputStream stream;

    public Encoder(OutputStream stream) {
        this.stack = new StreamStack();
        this.stream = new DataOutputStream(stream);
    }

    /**
     * Like the other writers, nil counts as an element; writeListEnd and writeMapEnd take the
     * remain count before they pad with nils.
     */
    @Override
    public void writeNil() throws IOException {
        stream.writeByte(0xc0);
        stack.decrementPointingCount();
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        stream.writeByte(value ? 0xc2 : 0xc1);
        stack.decrementPointingCount();
    }

    @Override
    public void writeByte(byte value) throws IOException {
        // -(1 << 5) is -32, so values -32..127 fit in the head itself: -5 is written as 0xfb, and
        // -100 as 0xc4 followed by 0x9c.
        if (value < -(1 << 5)) {
            stream.writeByte(0xc4);
            stream.writeByte(value);
        } else if (value < (1 << 7)) {
            stream.writeByte(value);
        } else {
            stream.writeByte(0xc3);
            stream.writeByte(value);
        }
        stack.decrementPointingCount();
    }

    @Override
    public void writeShort(short value) throws IOException {
        // Worked tiers: -200 gives 0xc6 plus two bytes, -100 gives 0xc4 plus one, 200 gives 0xc3
        // plus 0xc8, and 1000 gives 0xc5 plus two bytes.
        if (value < -(1 << 5)) {
            if (value < -(1 << 7)) {
                stream.writeByte(0xc6);
                stream.writeShort(value);
            } else {
                stream.writeByte(0xc4);
                stream.writeByte(value);
            }
        } else if (value < (1 << 7)) {
            // writeByte keeps the low eight bits, so -32..-1 become the heads 0xe0..0xff.
            stream.writeByte(value);
        } else if (value < (1 << 8)) {
            stream.writeByte(0xc3);
            stream.writeByte(value);
        } else {
            stream.writeByte(0xc5);
            stream.writeShort(value);
        }
        stack.decrementPointingCount();
    }

    @Override
    public void writeInteger(int value) throws IOException {
        // Negatives below -32768 use 0xc8 with four bytes; positives of 65536 and above use 0xc7,
        // which readInteger reads as a signed int, and the value fits.
        if (value < -(1 << 5)) {
            if (value < -(1 << 15)) {
                stream.writeByte(0xc8);
                stream.writeInt(value);
            } else if (value < -(1 << 7)) {
                stream.writeByte(0xc6);
                stream.writeShort(value);
            } else {
                stream.writeByte(0xc4);
                stream.writeByte(value);
            }
        } else if (value < (1 << 7)) {
            stream.writeByte(value);
        } else if (value < (1 << 8)) {
            stream.writeByte(0xc3);
            stream.writeByte(value);
        } else if (value < (1 << 16)) {
            stream.writeByte(0xc5);
            // writeShort stores the low 16 bits, so 40000 becomes 0x9c40, which readInteger reads
            // back unsigned.
            stream.writeShort(value);
        } else {
            stream.writeByte(0xc7);
            stream.writeInt(value);
        }
        stack.decrementPointingCount();
    }

    @Override
    public void writeLong(long value) throws IOException {
        if (value < -(1 << 5)) {
            // The 32-bit bounds need 1L, because as an int 1 << 32 equals 1 and 1 << 31 is
            // negative.
            if (value < -(1L << 15)) {
                if (value < -(1L << 31)) {
                    stream.writeByte(0xca);
                    stream.writeLong(value);
                } else {
                    stream.writeByte(0xc8);
                    stream.writeInt((int)value);
                }
            } else if (value < -(1 << 7)) {
                stream.writeByte(0xc6);
                stream.writeShort((short)value);
            } else {
                stream.writeByte(0xc4);
                stream.writeByte((byte)value);
            }
        } else if (value < (1 << 7)) {
            stream.writeByte((int)value);
        } else if (value < (1L << 16)) {
            if (value < (1 << 8)) {
                stream.writeByte(0xc3);
                stream.writeByte((byte)value);
            } else {
                stream.writeByte(0xc5);
                stream.writeShort((short)value);
            }
        } else if (value < (1L << 32)) {
            // Values 65536..4294967295 use 0xc7 with the low 32 bits; 3000000000 is written as the
            // int -1294967296, and readLong masks it back.
            stream.writeByte(0xc7);
            stream.writeInt((int)value);
        } else {
            // Anything from 2^32 upward takes 0xc9 with eight bytes.
            stream.writeByte(0xc9);
            stream.writeLong(value);
        }
        stack.decrementPointingCount();
    }

    @Override
    public void writeFloat(float value) throws IOException {
        stream.writeByte(0xcb);
        stream.writeFloat(value);
        stack.decrementPointingCount();
    }

    @Override
    public void writeDouble(double value) throws IOException {
        float valFloat = (float)value;
        // The float form is used only when the value survives conversion to float: 1.5 takes 0xcb
        // plus four bytes, while 0.1 takes 0xcc plus eight. NaN is not equal to itself, so it
        // takes the eight-byte form.
        if (valFloat == value) {
            stream.writeByte(0xcb);
            stream.writeFloat(valFloat);
        } else {
            stream.writeByte(0xcc);
            stream.writeDouble(value);
        }
        stack.decrementPointingCount();
    }

    @Override
    public void writeBytes(byte[] value) throws IOException {
        // Lengths 0..31 go in the low five bits of the head, so four bytes give 0xa4; longer
        // lengths use one, two or four bytes after 0xcd, 0xce or 0xcf.
        if (value.length < (1 << 5)) {
            stream.writeByte(0xa0 | value.length);
        } else if (value.length < (1 << 8)) {
            stream.writeByte(0xcd);
            stream.writeByte(value.length);
        } else if (value.length < (1 << 16)) {
            stream.writeByte(0xce);
            stream.writeShort(value.length);
        } else {
            stream.writeByte(0xcf);
            stream.writeInt(value.length);
        }
        stream.write(value, 0, value.length);
        stack.decrementPointingCount();
    }

    @Override
    public void writeString(String value) throws IOException {
        // writeBytes already counts the element
        writeBytes(value.getBytes(Charsets.UTF_16BE));
    }

    @Override
    public void writeListBegin(int size) throws IOException {
        // Sizes 0..15 go in the low four bits of 0x90; sizes up to 65535 use 0xd0 with two bytes,
        // and larger ones use 0xd1 with four.
        if (size < (1 << 4)) {
            stream.writeByte(0x90 | size);
        } else if (size < (1 << 16)) {
            stream.writeByte(0xd0);
            stream.writeShort(size);
        } else {
            stream.writeByte(0xd1);
            stream.writeInt(size);
        }
        // The list counts as one element of its parent, so the parent frame is decremented before
        // the new frame is pushed.
        stack.decrementPointingCount();
        stack.pushList(size);
    }

    @Override
    public void writeListEnd() throws IOException {
        if (!stack.isPointingToList()) {
            throw new SerializationException("Stack is not pointing to list");
        }
        // After writeListBegin(3) and one element, remain is 2, so two 0xc0 bytes follow; each
        // writeNil decrements, bringing the count to zero before pop.
        final int remain = stack.getPointingCount();
        if (remain > 0) {
            for (int i = 0; i < remain; i += 1) {
                writeNil();
            }
        }
        stack.pop();
    }

    @Override
    public void writeMapBegin(int size) throws IOException {
        if (size < (1 << 4)) {
            stream.writeByte(0x80 | size);
        } else if (size < (1 << 16)) {
            stream.writeByte(0xd2);
            stream.writeShort(size);
        } else {
            stream.writeByte(0xd3);
            stream.writeInt(size);
        }
        stack.decrementPointingCount();
        // pushMap stores size*2, because keys and values count separately.
        stack.pushMap(size);
    }

    @Override
    public void writeMapEnd() throws IOException {
        if (!stack.isPointingToMap()) {
            throw new SerializationException("Stack is not pointing to map");
        }
        final int remain = stack.getPointingCount();
        if (remain > 0) {
            for (int i = 0; i < remain; i += 1) {
                // Padding counts elements, not entries, so an entry missing both its key and its
                // value gets two nils.
                writeNil();
            }
        }
        stack.pop();
    }

    @Override
    public void flush() throws IOException {
        stream.flush();
    }

    @Override
    public void close() throws IOException {
        // Closing the DataOutputStream flushes it and closes the OutputStream given to the
        // constructor.
        stream.close();
    }
}
