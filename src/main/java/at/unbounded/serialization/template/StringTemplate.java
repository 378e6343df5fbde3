package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code String}.
 */
public final class StringTemplate implements Template<String> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static StringTemplate getInstance() {
		return instance;
	}

	private static final StringTemplate instance = new StringTemplate();

	private StringTemplate() {
		// Intentionally left blank.
	}

	@Override
	public String read(final IDecoder decoder, final String target) throws IOException {
		// Nil is checked first so null stays distinct from an empty string.
		if (decoder.readNil()) {
			return null;
		}
		return decoder.readString();
	}

	@Override
	public void write(final IEncoder encoder, final String value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Non-null strings are passed through unchanged.
		encoder.writeString(value);
	}

}
