package at.unbounded.codec.binary;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Base36 byte-array codec.
 */
public class Base36Codec extends BaseCodec {
	
	private static final BigInteger BASE = BigInteger.valueOf(36);
	
	/**
	 * Writes the bytes as one unsigned big-endian number in the digits 0-9 and a-z, most significant
	 * digit first. Each leading zero byte becomes one leading '0', so {0, 0, 1} gives "001".
	 */
	@Override
	public byte[] encode(byte[] decoded) {
		int zeros = 0;
		while (zeros < decoded.length && decoded[zeros] == 0) {
			zeros++;
		}
		final StringBuilder builder = new StringBuilder();
		for (int i = 0; i < zeros; i++) {
			builder.append('0');
		}
		if (zeros < decoded.length) {
			builder.append(new BigInteger(1, decoded).toString(36));
		}
		return builder.toString().getBytes(StandardCharsets.US_ASCII);
	}
	
	/**
	 * Reads what encode writes; a character outside the digits throws IllegalArgumentException.
	 */
	@Override
	public byte[] decode(byte[] encoded) {
		int zeros = 0;
		while (zeros < encoded.length && encoded[zeros] == '0') {
			zeros++;
		}
		BigInteger number = BigInteger.ZERO;
		for (int i = zeros; i < encoded.length; i++) {
			final int character = encoded[i];
			final int digit = character >= '0' && character <= '9' ? character - '0'
					: character >= 'a' && character <= 'z' ? character - 'a' + 10 : -1;
			if (digit < 0) {
				throw new IllegalArgumentException("Not a base-36 digit: " + (char) (character & 0xff));
			}
			number = number.multiply(BASE).add(BigInteger.valueOf(digit));
		}
		// The magnitude may carry a leading sign byte, which is not part of the number.
		final byte[] magnitude = zeros < encoded.length ? number.toByteArray() : new byte[0];
		final int sign = magnitude.length > 0 && magnitude[0] == 0 ? 1 : 0;
		final byte[] decoded = new byte[zeros + magnitude.length - sign];
		System.arraycopy(magnitude, sign, decoded, zeros, magnitude.length - sign);
		return decoded;
	}
	
}
