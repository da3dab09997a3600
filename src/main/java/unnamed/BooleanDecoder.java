/*
 * Decodes the one bit at the given position as a Boolean and reports that single bit as consumed.
 */
package unnamed;

public final class BooleanDecoder extends Decoder<ReadResult<Boolean>> {

    @Override
    public final ReadResult<Boolean> decode(boolean[] source, int position)
            throws BitStreamException {
        boolean[] bits = extractBits(source, position, 1);
        return new ReadResult<>(bits[0], new boolean[]{bits[0]});
    }
}
