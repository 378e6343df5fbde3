package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Template implementation for serializing/deserializing {@code Byte}.
 */
public final class ByteTemplate implements Template<Byte> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static ByteTemplate getInstance() {
		return instance;
	}

	private static final ByteTemplate instance = new ByteTemplate();

	private ByteTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Byte read(final IDecoder decoder, final Byte target) throws IOException {
		// Nil is checked first so a null Byte stays distinct from zero.
		if (decoder.readNil()) {
			return null;
		}
		return decoder.readByte();
	}

	@Override
	public void write(final IEncoder encoder, final Byte value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Unboxing is safe because null was handled above.
		encoder.writeByte(value);
	}

}
