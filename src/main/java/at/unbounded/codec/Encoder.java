package at.unbounded.codec;

/**
 * The basic interface for an encoder, which encodes decoded data of the <em>type parameter D</em> to encoded data of the
 * <em>type parameter E</em>.
 *
 * @param <E>
 *            the encoded type
 * @param <D>
 *            the decoded type to encode
 */
public interface Encoder<E, D> {
	
	/**
	 * Encodes decoded data of the <em>type parameter D</em> to encoded data of the <em>type parameter E</em>.
	 *
	 * @param decoded
	 *            the decoded data to encode
	 * @return the encoded data
	 */
	E encode(D decoded);
	
}
