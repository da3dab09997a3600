/*
 * Joins byte arrays end to end and turns a long into eight bytes, the helpers used to lay out IVs
 * and framed messages.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteArrays {
    /**
     * Sums all lengths first and then copies each array at a running offset; lengths 16, 5 and 10
     * give 31 bytes, with parts starting at 0, 16 and 21.
     */
    public static byte[] concat(byte[]... arrays) {
        int resultSize = 0;
        for (byte[] a : arrays) {
            resultSize += a.length;
        }
        byte[] result = new byte[resultSize];
        int currentIndex = 0;
        for (byte[] a : arrays) {
            System.arraycopy(a, 0, result, currentIndex, a.length);
            currentIndex += a.length;
        }
        return result;
    }

    /**
     * ByteBuffer is big-endian by default, so 1 becomes seven zero bytes followed by 0x01.
     */
    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }
}
