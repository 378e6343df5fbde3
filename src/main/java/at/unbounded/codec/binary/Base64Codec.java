package at.unbounded.codec.binary;

import java.util.Base64;

/**
 * Base64 byte-array codec.
 */
public class Base64Codec extends BaseCodec {
	
	/**
	 * Uses the standard alphabet of RFC 4648 with '=' padding; the result is the text's ASCII bytes.
	 */
	@Override
	public byte[] encode(byte[] decoded) {
		return Base64.getEncoder().encode(decoded);
	}
	
	/**
	 * Input that is not Base64 throws IllegalArgumentException.
	 */
	@Override
	public byte[] decode(byte[] encoded) {
		return Base64.getDecoder().decode(encoded);
	}
	
}
