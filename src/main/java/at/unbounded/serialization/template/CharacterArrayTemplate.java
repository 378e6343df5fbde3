/*
 * Stores a char array as a list of 16-bit shorts, with nil for null, and turns each short back
 * into a char on read. Filling the array follows the other primitive array templates: reuse on an
 * exact length match, otherwise bounded growth.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Template implementation for serializing/deserializing {@code char[]}.
 */
public final class CharacterArrayTemplate implements Template<char[]> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static CharacterArrayTemplate getInstance() {
		return instance;
	}

	private static final CharacterArrayTemplate instance = new CharacterArrayTemplate();

	/**
	 * The first allocation holds at most 1024 chars, whatever the declared size.
	 */
	private static final int INITIAL_CAPACITY = 1024;

	private CharacterArrayTemplate() {
		// Intentionally left blank.
	}

	@Override
	public char[] read(final IDecoder decoder, char[] target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		if (target == null || target.length != size) {
			target = new char[Math.min(size, INITIAL_CAPACITY)];
		}
		for (int i = 0; i < size; i++) {
			if (i == target.length) {
				target = Arrays.copyOf(target, (int) Math.min(size, 2L * i));
			}
			target[i] = (char) decoder.readShort();
		}
		decoder.readListEnd();
		return target;
	}

	@Override
	public void write(final IEncoder encoder, final char[] value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		encoder.writeListBegin(value.length);
		for (char element : value) {
			encoder.writeShort((short) element);
		}
		encoder.writeListEnd();
	}

}
