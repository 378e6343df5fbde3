package at.unbounded.codec;

/**
 * The basic interface for a decoder, which decodes encoded data of the <em>type parameter E</em> to decoded data of the
 * <em>type parameter D</em>.
 *
 * @param <E>
 *            the encoded type to decode
 * @param <D>
 *            the decoded type
 */
public interface Decoder<E, D> {
	
	/**
	 * Decodes encoded data of the <em>type parameter E</em> to decoded data of the <em>type parameter D</em>.
	 *
	 * @param encoded
	 *            the encoded data to decode
	 * @return the decoded data
	 */
	D decode(E encoded);
	
}
