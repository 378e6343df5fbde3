/*
 * Checks the Base64 codec against the standard alphabet with '=' padding. It also checks that
 * arbitrary bytes and empty input round-trip, and that a character outside the alphabet is
 * rejected.
 */
package at.unbounded.codec.binary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class Base64CodecTest {
	
	private final Base64Codec codec = new Base64Codec();
	
	@Test
	void encodesAndDecodesTheStandardAlphabetWithPadding() {
		final byte[] encoded = this.codec.encode("hello".getBytes(StandardCharsets.US_ASCII));
		// Five input bytes need eight output characters, the last of them a single '='.
		assertEquals("aGVsbG8=", new String(encoded, StandardCharsets.US_ASCII));
		assertEquals("hello", new String(this.codec.decode(encoded), StandardCharsets.US_ASCII));
		final byte[] binary = { 0, -1, -128, 127, 0 };
		// Negative and zero bytes must survive the round trip unchanged.
		assertArrayEquals(binary, this.codec.decode(this.codec.encode(binary)));
		assertArrayEquals(new byte[0], this.codec.decode(this.codec.encode(new byte[0])));
	}
	
	@Test
	void rejectsInputThatIsNotBase64() {
		// '$' is not in the alphabet, so decoding fails with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> this.codec.decode("a$b=".getBytes(StandardCharsets.US_ASCII)));
	}
	
}
