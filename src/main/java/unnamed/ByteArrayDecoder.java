/*
 * Decodes a byte count fixed at construction from a bit array. It takes mLength * 8 bits through
 * extractBits and turns each 8-bit group into a byte with ByteDecoder. It returns every bit read
 * as consumed, and a length of 0 gives an empty array.
 */
package unnamed;

public final class ByteArrayDecoder extends Decoder<ReadResult<byte[]>> {

    // --------------------------------------
    // Fields
    // --------------------------------------

    private int mLength;

    // --------------------------------------
    // Initialization
    // --------------------------------------

    public ByteArrayDecoder(int length) {
        mLength = length;
    }

    @Override
    public final ReadResult<byte[]> decode(boolean[] source, int position)
            throws BitStreamException {
        boolean[] bits = extractBits(source, position, mLength * 8);

        byte[] bytes = new byte[mLength];
        ByteDecoder decoder = new ByteDecoder();
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = decoder.decode(bits, i * 8).value;
        }
        return new ReadResult<>(bytes, bits);
    }
}
