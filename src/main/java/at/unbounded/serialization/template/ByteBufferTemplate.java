package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Template implementation for serializing/deserializing {@code ByteBuffer}.
 */
public final class ByteBufferTemplate implements Template<ByteBuffer> {

	/**
	 * Returns a reference to the singelton instance of this template.
	 *
	 * @return the singleton instance.
	 */
	public static ByteBufferTemplate getInstance() {
		return instance;
	}

	private static final ByteBufferTemplate instance = new ByteBufferTemplate();

	private ByteBufferTemplate() {
		// Intentionally left blank.
	}

	@Override
	public ByteBuffer read(final IDecoder decoder, final ByteBuffer target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		// Reads the whole payload as one byte block, matching writeBytes in write.
		byte[] buffer = decoder.readBytes();
		ByteBuffer byteBuffer;
		// The target is reused only if its remaining space can hold the payload; the put starts at
		// its current position, and the target is flipped for reading.
		if (target != null && target.remaining() >= buffer.length) {
			target.put(buffer, 0, buffer.length);
			target.flip();
			byteBuffer = target;
		} else {
			// Wrapping shares the decoded array rather than copying it.
			byteBuffer = ByteBuffer.wrap(buffer);
		}
		return byteBuffer;
	}

	@Override
	public void write(final IEncoder encoder, final ByteBuffer value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// Warning: Internal array access -> only use if backing array has
		// exactly the size of the
		// content.
		encoder.writeBytes(value.array());
	}

}
