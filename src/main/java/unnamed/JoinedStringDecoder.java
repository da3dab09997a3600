/*
 * Decodes a multi-part text message: the parts' text is gathered in order, joined by
 * StringChunks.join, then Base64-decoded, decrypted and inflated into a BitStream. toPayload and
 * parse share this path, and a crypto, inflate or IO failure gives null.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public final class JoinedStringDecoder extends TextPartsDecompiler {
    public JoinedStringDecoder(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final BitStream toPayload(MessageParts message) {
        return serializeBase64(message);
    }

    @Override
    public final BitStream parse(MessageParts message) {
        return serializeBase64(message);
    }

    /**
     * Runs during construction through parse, so it is static and uses only its argument. The list
     * passed to StringChunks.join keeps the iteration order of MessageParts.
     */
    private static BitStream serializeBase64(MessageParts messageParts) {
        List<String> chunks = new ArrayList<>();
        for (MessagePart part : messageParts) {
            chunks.add(part.getText());
        }
        final String applyJoined = StringChunks.join(chunks);
        BitStream bitStream;
        try {
            // Malformed input throws IllegalArgumentException, which the catch below does not
            // cover.
            final byte[] decoded = Base64.decode(applyJoined, Base64.DEFAULT);
            final byte[] decrypted = EncryptionManager.decrypt(decoded);
            final byte[] inflated = CompressedCipher.inflate(decrypted);
            bitStream = new BitStream(inflated);
        } catch (CryptoException | DataFormatException | IOException ignored) {
            bitStream = null;
        }
        return bitStream;
    }
}
