package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code Long}.
 */
public final class LongTemplate implements Template<Long> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static LongTemplate getInstance() {
		return instance;
	}

	private static final LongTemplate instance = new LongTemplate();

	private LongTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Long read(final IDecoder decoder, final Long target) throws IOException {
		// Nil is checked first so a null Long stays distinct from zero.
		if (decoder.readNil()) {
			return null;
		}
		return decoder.readLong();
	}

	@Override
	public void write(final IEncoder encoder, final Long value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Unboxing is safe because null was handled above.
		encoder.writeLong(value);
	}

}
