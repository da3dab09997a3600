/*
 * Reads 8 bits as one byte with the first bit most significant. For example, 10000001 gives 0x81,
 * which is -127 as a Java byte.
 */
package unnamed;

public final class ByteDecoder extends Decoder<ReadResult<Byte>> {

    @Override
    public final ReadResult<Byte> decode(boolean[] source, int position)
            throws BitStreamException {
        boolean[] bits = extractBits(source, position, 8);

        byte result = 0x0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                result |= 1 << 7 - i;
            }
        }

        return new ReadResult<>(result, bits);
    }
}
