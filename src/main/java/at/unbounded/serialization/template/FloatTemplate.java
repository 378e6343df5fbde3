package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code Float}.
 */
public final class FloatTemplate implements Template<Float> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static FloatTemplate getInstance() {
		return instance;
	}

	private static final FloatTemplate instance = new FloatTemplate();

	private FloatTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Float read(final IDecoder decoder, final Float target) throws IOException {
		// Nil is checked first so a null Float stays distinct from zero.
		if (decoder.readNil()) {
			return null;
		}
		return decoder.readFloat();
	}

	@Override
	public void write(final IEncoder encoder, final Float value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Unboxing is safe because null was handled above.
		encoder.writeFloat(value);
	}

}
