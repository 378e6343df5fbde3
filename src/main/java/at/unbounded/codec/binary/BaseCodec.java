/*
 * Combines byte-array encoding and decoding in one type for codecs doing both.
 */
package at.unbounded.codec.binary;

import at.unbounded.codec.Decoder;
import at.unbounded.codec.Encoder;

public abstract class BaseCodec implements Decoder<byte[], byte[]>, Encoder<byte[], byte[]> {

}
