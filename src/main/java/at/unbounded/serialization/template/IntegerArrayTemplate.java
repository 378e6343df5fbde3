/*
 * Turns int arrays into a counted list of ints or a nil marker and back. Decoding starts from
 * min(size, 1024) slots and doubles as needed, never past the declared size, unless the caller's
 * array already has exactly that length.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Template implementation for serializing/deserializing {@code int[]}.
 */
public final class IntegerArrayTemplate implements Template<int[]> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static IntegerArrayTemplate getInstance() {
		return instance;
	}

	private static final IntegerArrayTemplate instance = new IntegerArrayTemplate();

	private static final int INITIAL_CAPACITY = 1024;

	private IntegerArrayTemplate() {
		// Intentionally left blank.
	}

	@Override
	public int[] read(final IDecoder decoder, int[] target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		if (target == null || target.length != size) {
			target = new int[Math.min(size, INITIAL_CAPACITY)];
		}
		for (int i = 0; i < size; i++) {
			if (i == target.length) {
				// The long multiplication keeps 2 * i from overflowing int for counts near the int
				// limit, before min caps the result at size.
				target = Arrays.copyOf(target, (int) Math.min(size, 2L * i));
			}
			target[i] = decoder.readInteger();
		}
		decoder.readListEnd();
		// The returned array is either the caller's target or a new one, so callers have to use
		// the return value.
		return target;
	}

	@Override
	public void write(final IEncoder encoder, final int[] value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		encoder.writeListBegin(value.length);
		for (int element : value) {
			encoder.writeInteger(element);
		}
		encoder.writeListEnd();
	}

}
