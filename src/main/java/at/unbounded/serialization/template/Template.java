package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;

/**
 * Interface for template implementations. Templates describe how one/a type can/should get serialized or deserialized.
 *
 * @param <T> Type which is serialized/deserialized.
 */
public interface Template<T> {

	/**
	 * Deserializes a value, using the given decoder.
	 *
	 * @param decoder decoder stream.
	 * @param target  target value to update. May be {@code null} for immutable types (Strings, Integers, ...).
	 * @return the read value (either the passed one or a new internally created one).
	 * @throws IOException on decoder errors.
	 */
	T read(IDecoder decoder, T target) throws IOException;

	/**
	 * Serializes the given value, using the passed encoder.
	 *
	 * @param encoder encoder stream.
	 * @param value   object to serialize.
	 * @throws IOException on encoder errors.
	 */
	void write(IEncoder encoder, T value) throws IOException;

}
