/*
 * Turns bytes into bits, eight per byte, most significant bit first. Byte i fills bits i*8 to
 * i*8+7, and an empty array gives no bits.
 */
package unnamed;

public final class ByteArrayEncoder extends Encoder<byte[]> {

    @Override
    public final boolean[] encode(byte[] value) {
        return bytesToBits(value);
    }

    public static boolean[] bytesToBits(byte[] bytes) {
        boolean[] result = new boolean[bytes.length * 8];
        ByteEncoder encoder = new ByteEncoder();
        for (int i = 0; i < bytes.length; ++i) {
            System.arraycopy(encoder.encode(bytes[i]), 0, result, i * 8, 8);
        }
        return result;
    }
}
