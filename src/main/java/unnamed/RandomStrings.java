/*
 * Builds 48-character strings, each character picked by SecureRandom from a table of char values.
 */
package unnamed;

import java.security.SecureRandom;

public final class RandomStrings {
    private static final char[] ALPHABET;
    static {
        // The strict comparison leaves out Character.MAX_VALUE, so the table holds 65,535 chars,
        // from 0 to 0xFFFE.
        StringBuilder alphabetBuilder = new StringBuilder();
        for (char i = Character.MIN_VALUE; i < Character.MAX_VALUE; i++) {
            alphabetBuilder.append(i);
        }
        ALPHABET = alphabetBuilder.toString().toCharArray();
    }

    private final SecureRandom random = new SecureRandom();
    private final char[] buffer = new char[48];

    private RandomStrings() {

    }

    public static String generate() {
        // A fresh instance on each call, so the buffer and random source are not shared between
        // calls.
        RandomStrings rs = new RandomStrings();
        for (int i = 0; i < rs.buffer.length; i++) {
            rs.buffer[i] = ALPHABET[rs.random.nextInt(ALPHABET.length)];
        }
        return new String(rs.buffer);
    }
}
