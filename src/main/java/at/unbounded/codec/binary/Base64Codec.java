package at.unbounded.codec.binary;

/**
 * Base64 byte-array codec.
 */
public class Base64Codec extends BaseCodec {
	
	@Override
	public byte[] encode(byte[] decoded) {
		return null;
	}
	
	@Override
	public byte[] decode(byte[] encoded) {
		return null;
	}
	
}
