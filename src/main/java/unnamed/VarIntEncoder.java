package unnamed;

/**
 * Writes groups of 7 bits, each prefixed by a continuation flag; the first value bit carries the
 * sign.
 */
public final class VarIntEncoder extends Encoder<Number> {

    @Override
    public final boolean[] encode(Number number) throws BitAllocationException {
        boolean[] encodedInt = new IntegerEncoder(null).encode(number);

        // pad to the next multiple of 7
        int multiple = 7;
        // Rounds the length up to a multiple of 7, with a minimum of 7: 3 bits give 7, 7 bits stay
        // 7, 0 bits give 7.
        int paddingSize = (encodedInt.length % multiple == 0 ? 0 : multiple) + encodedInt.length - (encodedInt.length % multiple);
        boolean[] paddedNumber = new boolean[paddingSize < multiple ? multiple : paddingSize];
        System.arraycopy(encodedInt, 0, paddedNumber, paddedNumber.length - encodedInt.length, encodedInt.length);

        // add a padding to keep the sign (if there isn't one already)
        if (paddedNumber[0]) {
            // The top bit is about to hold the sign, so a value already using it (e.g. 64 =
            // 1000000) gets an extra leading 7-bit group.
            boolean[] temp = paddedNumber;
            paddedNumber = new boolean[paddedNumber.length + 7];
            System.arraycopy(temp, 0, paddedNumber, 7, temp.length);
        }

        // store sign at index 0
        paddedNumber[0] = number.longValue() < 0;

        // insert a flag bit before each group of 7 bits
        boolean[] serializedInt = new boolean[paddedNumber.length / 7 * 8];
        // Example: 5 pads to 0000101 and serializes to the single byte 00000101 with the flag
        // clear.
        for (int i = 0; i < serializedInt.length / 8; ++i) {
            // set first bit to 1 (continue) except on the last one (which is 0)
            serializedInt[i * 8] = i != (serializedInt.length / 8) - 1;
            System.arraycopy(
                    paddedNumber, i * 7,
                    serializedInt, i * 8 + 1,
                    7
            );
        }

        return serializedInt;
    }
}
