/*
 * Computes the MD5 digest of a string and renders it as lowercase hexadecimal, two digits per
 * byte.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {

    //MD5 digest of the message as a lowercase hex string.
    public static String md5Hex(String message) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            md.update(message.getBytes());

            byte[] hash = md.digest();
            StringBuilder hex = new StringBuilder();

            for (byte aHash : hash) {
                // Masking maps a signed byte into 0-255, so -1 becomes 255 and prints as ff rather
                // than ffffffff.
                int byteVal = aHash & 0xff;
                String hexStr = Integer.toHexString(byteVal);

                // Pads single digits: byte 10 prints as "a" and becomes "0a", so the result is
                // always 32 characters.
                while (hexStr.length() < 2) {
                    hexStr = "0" + hexStr;
                }

                hex.append(hexStr);
            }

            digest = hex.toString();

        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the error is printed and an empty string is returned.
            e.printStackTrace();
        }
        return digest;
    }
}
