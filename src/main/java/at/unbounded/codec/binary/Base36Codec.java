package at.unbounded.codec.binary;

/**
 * Base36 byte-array codec.
 */
public class Base36Codec extends BaseCodec {
	
	@Override
	public byte[] encode(byte[] decoded) {
		return null;
	}
	
	@Override
	public byte[] decode(byte[] encoded) {
		return null;
	}
	
}
