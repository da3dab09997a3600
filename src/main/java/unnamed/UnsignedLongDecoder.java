/*
 * Reads a fixed count of bits as an unsigned big-endian integer and returns it as a Long. It
 * reports all bitCount bits as consumed, including leading zeros.
 */
package unnamed;

import java.math.BigInteger;

public final class UnsignedLongDecoder extends Decoder<ReadResult<Number>> {

    // --------------------------------------
    // Fields
    // --------------------------------------

    /**
     * Number of bits to read.
     */
    private int bitCount;

    // --------------------------------------
    // Initialization
    // --------------------------------------

    public UnsignedLongDecoder(int bitCount) {
        this.bitCount = bitCount;
    }

    @Override
    public final ReadResult<Number> decode(boolean[] source, int position)
            throws BitStreamException {
        boolean[] encodedLong = extractBits(source, position, bitCount);

        // skip the leading zero bits
        boolean[] integer = encodedLong;

        // Leading zeros are cut only to shorten the loop below. If every bit is zero, no cut
        // happens and the value stays 0.
        for (int i = 0; i < encodedLong.length; ++i) {
            if (encodedLong[i]) {
                integer = new boolean[encodedLong.length - i];
                System.arraycopy(encodedLong, i, integer, 0, integer.length);
                break;
            }
        }

        // parse each boolean and construct the long
        long value = 0;
        // j is the weight of bit i counted from the right, so 101 adds 2^2 and 2^0 for a value of
        // 5.
        for (int i = integer.length - 1, j = 0; i >= 0; --i, ++j) {
            if (integer[i]) {
                value += BigInteger.valueOf(2).pow(j).longValue();
            }
        }

        return new ReadResult<Number>(value, encodedLong);
    }
}
