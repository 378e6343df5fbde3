/*
 * Reads and writes short arrays as nil or as a counted list of shorts, keeping the same begin,
 * elements, end order on both sides. Decoding grows a new array from at most 1024 slots unless the
 * given array's length already equals the count.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Template implementation for serializing/deserializing {@code short[]}.
 */
public final class ShortArrayTemplate implements Template<short[]> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static ShortArrayTemplate getInstance() {
		return instance;
	}

	private static final ShortArrayTemplate instance = new ShortArrayTemplate();

	private static final int INITIAL_CAPACITY = 1024;

	private ShortArrayTemplate() {
		// Intentionally left blank.
	}

	@Override
	public short[] read(final IDecoder decoder, short[] target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		if (target == null || target.length != size) {
			target = new short[Math.min(size, INITIAL_CAPACITY)];
		}
		for (int i = 0; i < size; i++) {
			// With size 2500 the slots go 1024, then 2048 at i = 1024, then min(2500, 4096) = 2500
			// at i = 2048, so the final length equals size.
			if (i == target.length) {
				target = Arrays.copyOf(target, (int) Math.min(size, 2L * i));
			}
			target[i] = decoder.readShort();
		}
		decoder.readListEnd();
		return target;
	}

	@Override
	public void write(final IEncoder encoder, final short[] value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		encoder.writeListBegin(value.length);
		for (short element : value) {
			encoder.writeShort(element);
		}
		encoder.writeListEnd();
	}

}
