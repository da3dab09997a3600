/*
 * Hashes bytes, or text encoded as UTF-8, into a 32-byte SHA-256 digest. A missing algorithm is
 * rethrown as an unchecked IllegalStateException.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digests {
    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] sha256(String text) {
        return sha256(text.getBytes(Charset.forName("UTF-8")));
    }
}
