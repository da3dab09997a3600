/*
 * Formats bytes for display as a compact hex string, a bordered sixteen-column table or a grouped
 * bit string, and removes a leading run of characters from a StringBuffer. The table uses
 * ByteDump's layout but declines inputs over 128 bytes unless forced.
 */
package unnamed;

public final class HexDump {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two uppercase digits per byte, high nibble first; 0xA5 gives "A5".
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking maps the signed byte to 0..255, so the shift and the mask both index the
            // 16-entry table; without it, -1 would shift to a negative index.
            int b = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[b >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 15];
        }

        return new String(chars);
    }

    public static String hexDump(byte[] b) {
        return hexDumpOptional(b, false);
    }

    public static String hexDumpOptional(byte[] b, boolean forceDisplay) {
        String s;
        // Inputs longer than 128 bytes (eight rows) are reported only by length unless
        // forceDisplay is set.
        if (b == null || (b.length > 128 && !forceDisplay)) {
            if (b == null) {
                s = "Input null, not displayed";
            }
            else {
                s = "Input too long (" + b.length + "B), not displayed";
            }
        } else {
            s = (new StringBuilder()).append(
                    "+----+-------------------------------------------------+\n").append(
                    "|    | 00 01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F |\n").append(
                    "+----+-------------------------------------------------+\n").append(
                    "| 00 | ").toString();
            int k = 0;
            while (k < b.length)  {
                String s1;
                if (k == 0) {
                    s1 = "";
                } else
                if (k % 16 == 0) {
                    // Each sixteenth byte opens a new row labelled with its row number in hex.
                    s1 = String.format(" |\n| %02X | ", Integer.valueOf(k / 16));
                } else {
                    s1 = " ";
                }
                s = (new StringBuilder()).append(s).append(s1).append(String.format("%02X", Byte.valueOf(b[k]))).toString();
                k++;
            }


            String suffix = "";
            int tick = 0;

            // Same padding rule as ByteDump: three spaces per empty cell in a partial last row,
            // and none when the length is a multiple of 16.
            int sizeMod16 = 16 - b.length % 16;
            int spacesToAdd = 0;

            if (b.length % 16 != 0) {
                spacesToAdd = sizeMod16;
            }

            while (tick < spacesToAdd) {
                suffix = suffix + "   ";
                tick++;
            }

            s = (new StringBuilder()).append(s).append(suffix).append(
                    " |\n").append(
                    "+----+-------------------------------------------------+").toString();
        }

        return s;
    }

    /**
     * Walks from the last bit to the first, adding five spaces before every eighth bit and two
     * before every other fourth, then reverses, so groups are counted from the high-index end. Ten
     * bits give two bits, five spaces, four bits, two spaces, four bits.
     */
    public static String bitsToString(boolean[] bits) {
        StringBuilder sb = new StringBuilder(bits.length);
        int positionInByte = 0;
        for (int i = bits.length - 1; i >= 0; i--) {
            if (positionInByte != 0) {
                if (positionInByte % 8 == 0) {
                    sb.append("     ");
                } else if (positionInByte % 4 == 0) {
                    sb.append("  ");
                }
            }
            sb.append(bits[i] ? "1" : "0");
            positionInByte++;

        }
        // Reversing restores index order, and the space runs are unchanged by it.
        sb.reverse();
        return sb.toString();
    }


    /**
     * Removes and returns the first length code points, so a surrogate pair counts as one; if the
     * buffer holds fewer, offsetByCodePoints throws.
     */
    public static String consumeChars(StringBuffer buffer, int length) {
        String result = buffer.substring(0, buffer.offsetByCodePoints(0, length));
        buffer.delete(0, buffer.offsetByCodePoints(0, length));
        return result;
    }
}
