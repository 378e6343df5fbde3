package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code Double}.
 */
public final class DoubleTemplate implements Template<Double> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static DoubleTemplate getInstance() {
		return instance;
	}

	private static final DoubleTemplate instance = new DoubleTemplate();

	private DoubleTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Double read(final IDecoder decoder, final Double target) throws IOException {
		// Nil is checked first so a null Double stays distinct from zero.
		if (decoder.readNil()) {
			return null;
		}
		return decoder.readDouble();
	}

	@Override
	public void write(final IEncoder encoder, final Double value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Unboxing is safe because null was handled above.
		encoder.writeDouble(value);
	}

}
