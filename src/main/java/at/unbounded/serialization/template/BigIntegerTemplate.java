package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Template implementation for serializing/deserializing {@code BigInteger}.
 */
public final class BigIntegerTemplate implements Template<BigInteger> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static BigIntegerTemplate getInstance() {
		return instance;
	}

	private static final BigIntegerTemplate instance = new BigIntegerTemplate();

	private BigIntegerTemplate() {
		// Intentionally left blank.
	}

	@Override
	public BigInteger read(final IDecoder decoder, final BigInteger target) throws IOException {
		// A nil marker yields null, keeping null distinct from zero on the wire.
		if (decoder.readNil()) {
			return null;
		}
		// Parses the base-10 text written by write, so values of any size round-trip exactly.
		return new BigInteger(decoder.readString());
	}

	@Override
	public void write(final IEncoder encoder, final BigInteger value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Text keeps arbitrary magnitude that no fixed-width integer encoding could hold.
		encoder.writeString(value.toString());
	}

}
