package unnamed;

/**
 * The characters that number the parts of a concatenated message: part n (from 1) is table[n - 1].
 * A text SMS carries them as digits, so a message has at most nine parts.
 */
public final class CharTable {
    public static final char[] table = {'1', '2', '3', '4', '5', '6', '7', '8', '9'};
}
