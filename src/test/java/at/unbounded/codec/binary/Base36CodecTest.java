/*
 * Checks that the base-36 codec treats the input bytes as one unsigned number and writes it most
 * significant digit first, using 0-9 and lowercase a-z. Each leading zero byte must become one
 * leading '0' digit, so that decoding restores the exact length. Decoding rejects any other
 * character.
 */
package at.unbounded.codec.binary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class Base36CodecTest {
	
	private final Base36Codec codec = new Base36Codec();
	
	/**
	 * Turns the encoded bytes into ASCII text so the assertions can compare strings.
	 */
	private String encode(final byte... decoded) {
		return new String(this.codec.encode(decoded), StandardCharsets.US_ASCII);
	}
	
	@Test
	void encodesTheUnsignedNumberMostSignificantDigitFirst() {
		// Bytes 1, 0 form 256, which is 7 * 36 + 4, so the digits are "74".
		assertEquals("74", this.encode((byte) 1, (byte) 0));
		assertArrayEquals(new byte[] { 1, 0 }, this.codec.decode("74".getBytes(StandardCharsets.US_ASCII)));
		// 0x050f is 1295, which is 35 * 36 + 35, so both digits are the highest one, 'z'.
		assertEquals("zz", this.encode((byte) 0x05, (byte) 0x0f));
	}
	
	@Test
	void keepsLeadingZeroBytesAsLeadingZeroDigits() {
		assertEquals("001", this.encode((byte) 0, (byte) 0, (byte) 1));
		assertEquals("000", this.encode((byte) 0, (byte) 0, (byte) 0));
		assertEquals("", this.encode());
		// Includes an empty array, an all-zero array and negative bytes, which must count as
		// unsigned.
		final byte[][] arrays = { {}, { 0 }, { 0, 0, 1 }, { 0, -1, 16 }, { -128, 0, 0, 0 }, { 127, -1, -1, -1, -1, -1, -1, -1, -1 } };
		for (final byte[] array : arrays) {
			assertArrayEquals(array, this.codec.decode(this.codec.encode(array)));
		}
	}
	
	@Test
	void rejectsCharactersOutsideTheDigits() {
		// Uppercase 'A' and '-' both lie outside the digit set.
		assertThrows(IllegalArgumentException.class, () -> this.codec.decode("7A".getBytes(StandardCharsets.US_ASCII)));
		assertThrows(IllegalArgumentException.class, () -> this.codec.decode("-1".getBytes(StandardCharsets.US_ASCII)));
	}
	
}
