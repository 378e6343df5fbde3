package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Date;

/**
 * Template implementation for serializing/deserializing {@code Date}.
 */
public final class DateTemplate implements Template<Date> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static DateTemplate getInstance() {
		return instance;
	}

	private static final DateTemplate instance = new DateTemplate();

	private DateTemplate() {
		// Intentionally left blank.
	}

	@Override
	public Date read(final IDecoder decoder, final Date target) throws IOException {
		// Nil is checked first so a null Date round-trips.
		if (decoder.readNil()) {
			return null;
		}
		// The long is milliseconds since the epoch, as written by getTime.
		return new Date(decoder.readLong());
	}

	@Override
	public void write(final IEncoder encoder, final Date value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Only the millisecond instant is stored; a subclass type is not kept.
		encoder.writeLong(value.getTime());
	}

}
