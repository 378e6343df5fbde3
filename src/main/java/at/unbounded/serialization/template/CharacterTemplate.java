package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code Character}.
 */
public final class CharacterTemplate implements Template<Character> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static CharacterTemplate getInstance() {
		return instance;
	}

	private static final CharacterTemplate instance = new CharacterTemplate();

	private CharacterTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Character read(final IDecoder decoder, final Character target) throws IOException {
		// Nil is checked first so a null Character round-trips.
		if (decoder.readNil()) {
			return null;
		}
		// Casting the short back to char restores the original 16-bit value.
		return (char) decoder.readShort();
	}

	@Override
	public void write(final IEncoder encoder, final Character value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// The narrowing cast keeps all bits, so any char value survives.
		encoder.writeShort((short) value.charValue());
	}

}
