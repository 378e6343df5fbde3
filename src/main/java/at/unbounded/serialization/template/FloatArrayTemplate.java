/*
 * Encodes float arrays, null included, as either a nil marker or a counted list of floats, and
 * decodes them with the matching reader calls. A caller-supplied array is kept only if its length
 * equals the decoded count; otherwise the result is a new array.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Template implementation for serializing/deserializing {@code float[]}.
 */
public final class FloatArrayTemplate implements Template<float[]> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static FloatArrayTemplate getInstance() {
		return instance;
	}

	private static final FloatArrayTemplate instance = new FloatArrayTemplate();

	private static final int INITIAL_CAPACITY = 1024;

	private FloatArrayTemplate() {
		// Intentionally left blank.
	}

	@Override
	public float[] read(final IDecoder decoder, float[] target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		// The new array holds at most 1024 floats at first, so the declared count alone never
		// triggers a full-size allocation.
		if (target == null || target.length != size) {
			target = new float[Math.min(size, INITIAL_CAPACITY)];
		}
		for (int i = 0; i < size; i++) {
			if (i == target.length) {
				target = Arrays.copyOf(target, (int) Math.min(size, 2L * i));
			}
			target[i] = decoder.readFloat();
		}
		decoder.readListEnd();
		return target;
	}

	@Override
	public void write(final IEncoder encoder, final float[] value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// The count goes first so read knows how many floats follow.
		encoder.writeListBegin(value.length);
		for (float element : value) {
			encoder.writeFloat(element);
		}
		encoder.writeListEnd();
	}

}
