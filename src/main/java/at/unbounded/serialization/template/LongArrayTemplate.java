/*
 * Serializes long arrays as a list frame of longs, with null as a nil marker, via the shared
 * singleton. Reading fills the caller's array in place on an exact length match and otherwise
 * builds a new one, starting small and doubling.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Template implementation for serializing/deserializing {@code long[]}.
 */
public final class LongArrayTemplate implements Template<long[]> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static LongArrayTemplate getInstance() {
		return instance;
	}

	private static final LongArrayTemplate instance = new LongArrayTemplate();

	private static final int INITIAL_CAPACITY = 1024;

	private LongArrayTemplate() {
		// Intentionally left blank.
	}

	@Override
	public long[] read(final IDecoder decoder, long[] target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		// For example, size 5 with a target of length 8 allocates a new array of 5 longs; a target
		// of length 5 is overwritten and returned.
		if (target == null || target.length != size) {
			target = new long[Math.min(size, INITIAL_CAPACITY)];
		}
		for (int i = 0; i < size; i++) {
			if (i == target.length) {
				target = Arrays.copyOf(target, (int) Math.min(size, 2L * i));
			}
			target[i] = decoder.readLong();
		}
		// Consumes the end marker only after all size elements, matching the order on the write
		// side.
		decoder.readListEnd();
		return target;
	}

	@Override
	public void write(final IEncoder encoder, final long[] value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		encoder.writeListBegin(value.length);
		for (long element : value) {
			encoder.writeLong(element);
		}
		encoder.writeListEnd();
	}

}
