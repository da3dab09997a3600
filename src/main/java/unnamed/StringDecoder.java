/*
 * Decodes a string from a byte count fixed at construction, which is not a character count. It
 * reads byteLength * 8 bits, turns them into bytes with ByteArrayDecoder and builds the String
 * with the platform default charset. The bits read are returned as consumed.
 */
package unnamed;

public final class StringDecoder extends Decoder<ReadResult<String>> {

    // --------------------------------------
    // Fields
    // --------------------------------------

    private int byteLength;

    // --------------------------------------
    // Initialization
    // --------------------------------------

    public StringDecoder(int byteLength) {
        this.byteLength = byteLength;
    }

    @Override
    public final ReadResult<String> decode(boolean[] source, int position)
            throws BitStreamException {
        boolean[] bits = extractBits(source, position, byteLength * 8);
        return new ReadResult<>(
                new String(new ByteArrayDecoder(byteLength).decode(bits, 0).value),
                bits
        );
    }
}
