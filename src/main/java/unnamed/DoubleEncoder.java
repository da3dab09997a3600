/*
 * Encodes a Double in 32 bits: the value is narrowed to float, and the float's IEEE 754 pattern is
 * written big-endian.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class DoubleEncoder extends Encoder<Double> {

    @Override
    public final boolean[] encode(Double value) {
        return doubleToBits(value);
    }

    public static boolean[] doubleToBits(Double value) {
        return ByteArrayEncoder.bytesToBits(
                ByteBuffer.allocate(4).putInt(Float.floatToIntBits(value.floatValue())).array()
        );
    }
}
