/*
 * Reads 32 bits as four big-endian bytes and interprets them as an IEEE 754 float, the layout
 * DoubleEncoder writes.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FloatDecoder extends Decoder<ReadResult<Float>> {

    @Override
    public final ReadResult<Float> decode(boolean[] source, int position)
            throws BitStreamException {
        boolean[] bits = extractBits(source, position, 32);
        return new ReadResult<>(
                ByteBuffer.wrap(new ByteArrayDecoder(4).decode(bits, 0).value).getFloat(),
                bits
        );
    }
}
