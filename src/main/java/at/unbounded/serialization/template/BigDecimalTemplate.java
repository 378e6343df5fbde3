package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Template implementation for serializing/deserializing {@code BigDecimal}.
 */
public final class BigDecimalTemplate implements Template<BigDecimal> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static BigDecimalTemplate getInstance() {
		return instance;
	}

	private static final BigDecimalTemplate instance = new BigDecimalTemplate();

	private BigDecimalTemplate() {
		// Intentionally left blank.
	}

	@Override
	public BigDecimal read(final IDecoder decoder, final BigDecimal target) throws IOException {
		// A nil marker yields null without consuming a string, so null round-trips as distinct
		// from any number.
		if (decoder.readNil()) {
			return null;
		}
		// The decimal text form keeps both unscaled value and scale, so 1.50 reads back as 1.50,
		// not 1.5.
		return new BigDecimal(decoder.readString());
	}

	@Override
	public void write(final IEncoder encoder, final BigDecimal value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Written as text so precision and scale survive; read parses the same form.
		encoder.writeString(value.toString());
	}

}
