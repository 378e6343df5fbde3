package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code Integer}.
 */
public final class IntegerTemplate implements Template<Integer> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static IntegerTemplate getInstance() {
		return instance;
	}

	private static final IntegerTemplate instance = new IntegerTemplate();

	private IntegerTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Integer read(final IDecoder decoder, final Integer target) throws IOException {
		// Nil is checked first so a null Integer stays distinct from zero.
		if (decoder.readNil()) {
			return null;
		}
		return decoder.readInteger();
	}

	@Override
	public void write(final IEncoder encoder, final Integer value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Unboxing is safe because null was handled above.
		encoder.writeInteger(value);
	}

}
