/*
 * Encodes the magnitude of an integer as a big-endian bit string and drops the sign. It writes the
 * absolute long value as 64 bits and strips the leading zeros. It then returns that minimal string
 * when maxBits is null, or otherwise right-aligns it in exactly maxBits bits.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class IntegerEncoder extends Encoder<Number> {

    // --------------------------------------
    // Fields
    // --------------------------------------

    /**
     * Maximal bits alloued to store the encoded result.
     */
    private Integer maxBits;

    public IntegerEncoder(Integer maxBits) {
        this.maxBits = maxBits;
    }

    @Override
    public final boolean[] encode(Number value) throws BitAllocationException {
        long integer = Math.abs(value.longValue());
        boolean[] bits = ByteArrayEncoder.bytesToBits(
                ByteBuffer.allocate(8).putLong(integer).array()
        );

        // Zero has 64 leading zeros, so it becomes an empty array, or maxBits zeros when a width
        // is set.
        int leadingZeros = Long.numberOfLeadingZeros(integer);
        boolean[] compiledSource = new boolean[bits.length - leadingZeros];
        System.arraycopy(bits, leadingZeros, compiledSource, 0, compiledSource.length);

        // fit to the maximal length
        boolean[] encodedInt;
        // For example, 5 with maxBits 8 gives 00000101. 300 needs 9 bits, so with maxBits 8 it
        // throws BitAllocationException(9, 8, "300").
        if (maxBits != null) {
            encodedInt = new boolean[maxBits];

            // make sure that the compiled number fit into the maximal length
            if (compiledSource.length > maxBits) {
                throw new BitAllocationException(
                        compiledSource.length, maxBits, String.valueOf(value.longValue())
                );
            }
            System.arraycopy(compiledSource, 0, encodedInt, encodedInt.length - compiledSource.length, compiledSource.length);
        } else {
            encodedInt = compiledSource;
        }

        return encodedInt;
    }
}
