package unnamed;

/** Writes bytes as lower-case hexadecimal, which is safe in a file name. */
public final class Codec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static char[] encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[data[i] & 0xf];
        }
        return out;
    }
}
