/*
 * Decrypts and then inflates the byte array assembled from all message parts, and wraps the result
 * in a BitStream. A crypto, inflate or IO failure returns null, which becomes the decoder's
 * decoded stream.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.zip.DataFormatException;

public final class DecodedBytesDecoder extends BytesAssembler {
    public DecodedBytesDecoder(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final BitStream fromConverted(byte[] converted) {
        BitStream parsed;
        try {
            final byte[] decrypted = EncryptionManager.decrypt(converted);
            final byte[] result = CompressedCipher.inflate(decrypted);
            parsed = new BitStream(result);
        } catch (CryptoException | DataFormatException | IOException ignored) {
            parsed = null;
        }
        return parsed;
    }
}
