/*
 * Serializes a byte array element by element inside a list frame, with a nil marker for null,
 * through one shared instance. The count read from the frame's start decides whether the caller's
 * array is refilled in place or a new one is grown.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Template implementation for serializing/deserializing {@code byte[]}.
 */
public final class ByteArrayTemplate implements Template<byte[]> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static ByteArrayTemplate getInstance() {
		return instance;
	}

	private static final ByteArrayTemplate instance = new ByteArrayTemplate();

	private static final int INITIAL_CAPACITY = 1024;

	private ByteArrayTemplate() {
		// Intentionally left blank.
	}

	@Override
	public byte[] read(final IDecoder decoder, byte[] target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		// A target whose length matches is overwritten in place; with size 0 the result is a
		// zero-length array and the loop body never runs.
		if (target == null || target.length != size) {
			target = new byte[Math.min(size, INITIAL_CAPACITY)];
		}
		for (int i = 0; i < size; i++) {
			if (i == target.length) {
				target = Arrays.copyOf(target, (int) Math.min(size, 2L * i));
			}
			target[i] = decoder.readByte();
		}
		decoder.readListEnd();
		return target;
	}

	@Override
	public void write(final IEncoder encoder, final byte[] value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		encoder.writeListBegin(value.length);
		for (byte element : value) {
			encoder.writeByte(element);
		}
		// The end marker closes the frame that read consumes after the last element.
		encoder.writeListEnd();
	}

}
