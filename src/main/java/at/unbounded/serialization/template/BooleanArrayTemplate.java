/*
 * Writes a boolean array as nil or as a list frame of one boolean per element, and reads it back
 * in the same order. Reads reuse the caller's array only when its length equals the decoded count.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Template implementation for serializing/deserializing {@code boolean[]}.
 */
public final class BooleanArrayTemplate implements Template<boolean[]> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static BooleanArrayTemplate getInstance() {
		return instance;
	}

	private static final BooleanArrayTemplate instance = new BooleanArrayTemplate();

	/**
	 * Caps the first allocation so a large declared count is not allocated before its elements are
	 * read.
	 */
	private static final int INITIAL_CAPACITY = 1024;

	private BooleanArrayTemplate() {
		// Intentionally left blank.
	}

	@Override
	public boolean[] read(final IDecoder decoder, boolean[] target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		if (target == null || target.length != size) {
			target = new boolean[Math.min(size, INITIAL_CAPACITY)];
		}
		for (int i = 0; i < size; i++) {
			// Grows by doubling, capped at size; 2L keeps the product from overflowing int. For
			// size 3000: 1024 slots, then 2048 at i = 1024, then 3000 at i = 2048.
			if (i == target.length) {
				target = Arrays.copyOf(target, (int) Math.min(size, 2L * i));
			}
			target[i] = decoder.readBoolean();
		}
		decoder.readListEnd();
		return target;
	}

	@Override
	public void write(final IEncoder encoder, final boolean[] value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		encoder.writeListBegin(value.length);
		for (boolean element : value) {
			encoder.writeBoolean(element);
		}
		encoder.writeListEnd();
	}

}
