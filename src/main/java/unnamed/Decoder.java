/*
 * Base for decoders that read a value from a boolean[] at a bit position. Each returns the value
 * in a ReadResult together with the bits consumed, so a caller such as BitStream.readValue can
 * advance its position by that count.
 */
package unnamed;

public abstract class Decoder<T extends ReadResult> {

    // --------------------------------------
    // Constants
    // --------------------------------------

    private static final String TAG = Decoder.class.getSimpleName();

    // --------------------------------------
    // Internal processing methods
    // --------------------------------------

    public static boolean[] extractBits(boolean[] source, int position, int bitAllocated)
            throws BitStreamException {
        // Checks run in this order: null source, negative position, negative count, then too few
        // bits. The shortfall is passed as a negative number; for example, 10 bits, position 4 and
        // 8 allocated give -2. A count of 0 returns an empty array.
        if (source == null) {
            throw new NullPointerException("compiled source null !");
        } else if (position < 0) {
            throw new BitStreamException(
                    "position must be positive (received position = " + position + ")");
        } else if (bitAllocated < 0) {
            throw new BitStreamException(
                    "bitAllocated must be positive (received bitAllocated = "
                            + bitAllocated + ")");
        } else if (source.length < (position + bitAllocated)) {
            throw new MissingBitsException(
                    source.length - position - bitAllocated);
        }

        boolean[] bits = new boolean[bitAllocated];
        System.arraycopy(source, position, bits, 0, bitAllocated);
        return bits;
    }

    // --------------------------------------
    // public methods
    // --------------------------------------

    // This method should relies on the extractBits
    public abstract T decode(boolean[] source, int position) throws BitStreamException;

}
