/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, the form
 * HashedPrefs and PrefsEditor use for file names and keys.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5Hex(String in) {
        MessageDigest digest;
        String result = "";
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under different defaults.
            digest.update(in.getBytes());

            byte[] bytes = digest.digest();
            int len = bytes.length;
            StringBuilder sb = new StringBuilder();
            int k = 0;
            while (k < len) {
                String byteValueHex;
                // Pads with a leading zero so each byte always gives two characters; 0x0a gives
                // "0a", not "a".
                for(byteValueHex = Integer.toHexString(bytes[k] & 0xff); byteValueHex.length() < 2;) {
                    byteValueHex = (new StringBuilder()).append("0").append(byteValueHex).toString();
                }

                sb.append(byteValueHex);
                k += 1;
            }

            result = sb.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }

        return result;
    }
}
