package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code Boolean}.
 */
public final class BooleanTemplate implements Template<Boolean> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static BooleanTemplate getInstance() {
		return instance;
	}

	private static final BooleanTemplate instance = new BooleanTemplate();

	private BooleanTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Boolean read(final IDecoder decoder, final Boolean target) throws IOException {
		// Nil is checked first so a null Boolean round-trips instead of becoming false.
		if (decoder.readNil()) {
			return null;
		}
		return decoder.readBoolean();
	}

	@Override
	public void write(final IEncoder encoder, final Boolean value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Unboxing is safe here because null was handled above.
		encoder.writeBoolean(value);
	}

}
