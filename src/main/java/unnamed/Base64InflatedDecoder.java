/*
 * Turns one text message into a bit stream: the string is Base64-decoded, decrypted by
 * EncryptionManager, inflated, and wrapped in a BitStream. toPayload and parse share that path,
 * and a crypto, inflate or IO failure yields null rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.util.zip.DataFormatException;

public final class Base64InflatedDecoder extends StringPushDecoder {
    public Base64InflatedDecoder(Context context, String message) {
        super(context, message);
    }

    @Override
    public final BitStream toPayload(String message) {
        return inflateBase64(message);
    }

    @Override
    public final BitStream parse(String message) {
        return inflateBase64(message);
    }

    /**
     * Each stage consumes the output of the one before it, so the steps cannot be reordered.
     */
    private static BitStream inflateBase64(String encoded) {
        BitStream bitStream;
        try {
            // Malformed Base64 raises IllegalArgumentException, which the catch below does not
            // handle.
            final byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
            final byte[] decrypted = EncryptionManager.decrypt(decoded);
            final byte[] inflated = CompressedCipher.inflate(decrypted);
            bitStream = new BitStream(inflated);
        } catch (CryptoException | DataFormatException | IOException ignored) {
            bitStream = null;
        }
        return bitStream;
    }
}
