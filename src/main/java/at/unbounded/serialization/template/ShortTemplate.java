package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code Short}.
 */
public final class ShortTemplate implements Template<Short> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static ShortTemplate getInstance() {
		return instance;
	}

	private static final ShortTemplate instance = new ShortTemplate();

	private ShortTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Short read(final IDecoder decoder, final Short target) throws IOException {
		// Nil is checked first so a null Short stays distinct from zero.
		if (decoder.readNil()) {
			return null;
		}
		return decoder.readShort();
	}

	@Override
	public void write(final IEncoder encoder, final Short value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Unboxing is safe because null was handled above.
		encoder.writeShort(value);
	}

}
