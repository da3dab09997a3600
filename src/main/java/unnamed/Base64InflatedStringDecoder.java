/*
 * Decodes a text message that arrived in several parts. The base class joins the parts' text, then
 * fromConverted Base64-decodes, decrypts and inflates the joined string into a BitStream,
 * returning null when decryption or inflation fails.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.util.zip.DataFormatException;

public final class Base64InflatedStringDecoder extends StringConcatDecoder {
    public Base64InflatedStringDecoder(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final BitStream fromConverted(String converted) {
        return inflateBase64(converted);
    }

    /**
     * Reached from ListPushDecoder while the object is still being constructed, so a null result
     * becomes the decoder's decoded stream.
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
