/*
 * Decodes a variable-length number stored as 8-bit groups. Each group is a flag bit followed by 7
 * data bits, and a set flag means another group follows.
 */
package unnamed;

public final class VarIntDecoder extends Decoder<ReadResult<Number>> {

    @Override
    public final ReadResult<Number> decode(boolean[] source, int position)
            throws BitStreamException {
        // find the size to decompress
        int byteCount = 0;
        // Counts the groups whose flag is set, then adds the final one. For example, 10000001
        // 00000011 counts one plus the final group, giving 2 bytes whose payloads 0000001 0000011
        // read as 131.
        for (int i = position; (i < source.length) && source[i]; i += 8) {
            ++byteCount;
        }
        ++byteCount; // last byte is not flagged

        boolean[] encodedLong = extractBits(source, position, byteCount * 8);

        // remove the "flags"
        boolean[] decompressedData = new boolean[byteCount * 7];
        for (int i = 0; i < byteCount; ++i) {
            System.arraycopy(source, (i * 8 + position) + 1, decompressedData, i * 7, 7);
        }

        return new ReadResult<Number>(
                new UnsignedLongDecoder(decompressedData.length).decode(decompressedData, 0).value,
                encodedLong
        );
    }
}
