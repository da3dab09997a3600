/*
 * Renders a byte array as a bordered hex table with sixteen bytes per row, each row headed by its
 * row number in hex. The text is built by repeated concatenation, then a padded last row and a
 * bottom border close it.
 */
package unnamed;

public final class ByteDump {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * A null array gives "Input null, not displayed"; any other array is printed in full, with no
     * length limit.
     */
    public static String hexDump(byte[] b) {
        String s;
        if (b != null) {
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
                } else {
                    if (k % 16 == 0) {
                        // Every sixteenth byte closes the current row and opens the next, labelled
                        // k/16; byte 32 starts row "02".
                        s1 = String.format(" |\n| %02X | ", Integer.valueOf(k / 16));
                    } else {
                        s1 = " ";
                    }
                }
                s = (new StringBuilder()).append(s).append(s1).append(String.format("%02X", Byte.valueOf(b[k]))).toString();
                k++;
            }
            String suffix = "";
            int tick = 0;

            // A partial last row is padded with three spaces per missing byte so its closing bar
            // lines up; 20 bytes leave 4 in the last row, so 12 cells are padded. A full last row
            // gets none, because 16 - 0 would otherwise add a whole empty row of padding.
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
        } else {
            s = b != null ? "Input too long (" + b.length + "B), not displayed" : "Input null, not displayed";
        }

        return s;
    }
}
