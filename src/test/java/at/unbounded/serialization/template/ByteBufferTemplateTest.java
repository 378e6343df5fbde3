/*
 * Checks ByteBufferTemplate by writing two 4-byte buffers and reading them back. The first target
 * has room for the payload, while the second has only 2 bytes left.
 */
package at.unbounded.serialization.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import at.unbounded.serialization.stream.Decoder;
import at.unbounded.serialization.stream.Encoder;
import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import org.junit.jupiter.api.Test;

class ByteBufferTemplateTest {

	@Test
	void aTargetIsFilledOnlyWhereItsRemainingSpaceHoldsThePayload() throws IOException {
		ByteBufferTemplate template = ByteBufferTemplate.getInstance();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		IEncoder encoder = new Encoder(output);
		template.write(encoder, ByteBuffer.wrap(new byte[] {1, 2, 3, 4}));
		template.write(encoder, ByteBuffer.wrap(new byte[] {5, 6, 7, 8}));
		IDecoder decoder = new Decoder(new ByteArrayInputStream(output.toByteArray()));

		ByteBuffer target = ByteBuffer.allocate(8);
		// The target has 8 bytes remaining, so the 4-byte payload goes into it and the same
		// instance comes back. ByteBuffer.equals compares only the remaining bytes, so the
		// target's remaining content must be exactly 1, 2, 3, 4.
		assertSame(target, template.read(decoder, target));
		assertEquals(ByteBuffer.wrap(new byte[] {1, 2, 3, 4}), target);

		ByteBuffer nearlyFull = ByteBuffer.allocate(8);
		// Position 6 of 8 leaves 2 bytes, fewer than the 4-byte payload. The buffer returned must
		// still hold all of 5, 6, 7, 8.
		nearlyFull.position(6);
		assertEquals(ByteBuffer.wrap(new byte[] {5, 6, 7, 8}), template.read(decoder, nearlyFull));
	}
}
