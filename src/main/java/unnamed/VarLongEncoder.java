package unnamed;

/**
 * Works like VarIntEncoder but without a sign bit; the magnitude from IntegerEncoder is written as
 * it is.
 */
public final class VarLongEncoder extends Encoder<Number> {

    @Override
    public final boolean[] encode(Number value) throws BitAllocationException {
        boolean[] encodedLong = new IntegerEncoder(null).encode(value);

        // pad to the next multiple of 7
        int paddingSize = (encodedLong.length % 7 == 0 ? 0 : 7) + encodedLong.length - (encodedLong.length % 7);
        // Zero encodes to no bits and still gets one 7-bit group.
        paddingSize = paddingSize < 7 ? 7 : paddingSize;
        boolean[] paddedNumber = new boolean[paddingSize];
        System.arraycopy(encodedLong, 0, paddedNumber, paddedNumber.length - encodedLong.length, encodedLong.length);

        // insert a flag bit before each group of 7 bits
        boolean[] serializedLong = new boolean[paddedNumber.length / 7 * 8];
        // Example: 300 = 100101100 pads to 00000100101100 and serializes to 10000010 00101100.
        for (int i = 0; i < serializedLong.length / 8; ++i) {
            // set first bit to 1 (continue) except on the last one (which is 0)
            serializedLong[i * 8] = i != (serializedLong.length / 8) - 1;
            System.arraycopy(
                    paddedNumber, i * 7,
                    serializedLong, i * 8 + 1,
                    7
            );
        }

        return serializedLong;
    }
}
