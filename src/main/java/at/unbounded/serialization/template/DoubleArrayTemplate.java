/*
 * Writes double arrays as a list frame of doubles or a nil marker, and rebuilds them on read. Read
 * and write handle the frame begin, the elements and the end in the same order, so a reader
 * consumes exactly what a writer produced.
 */
package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.Arrays;

/**
 * Template implementation for serializing/deserializing {@code double[]}.
 */
public final class DoubleArrayTemplate implements Template<double[]> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static DoubleArrayTemplate getInstance() {
		return instance;
	}

	private static final DoubleArrayTemplate instance = new DoubleArrayTemplate();

	private static final int INITIAL_CAPACITY = 1024;

	private DoubleArrayTemplate() {
		// Intentionally left blank.
	}

	@Override
	public double[] read(final IDecoder decoder, double[] target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		if (target == null || target.length != size) {
			target = new double[Math.min(size, INITIAL_CAPACITY)];
		}
		for (int i = 0; i < size; i++) {
			// Reached only when the array was freshly allocated below size; for example, size 1500
			// starts at 1024 slots and grows once, at i = 1024, to min(1500, 2048) = 1500.
			if (i == target.length) {
				target = Arrays.copyOf(target, (int) Math.min(size, 2L * i));
			}
			target[i] = decoder.readDouble();
		}
		decoder.readListEnd();
		return target;
	}

	@Override
	public void write(final IEncoder encoder, final double[] value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		encoder.writeListBegin(value.length);
		for (double element : value) {
			encoder.writeDouble(element);
		}
		encoder.writeListEnd();
	}

}
