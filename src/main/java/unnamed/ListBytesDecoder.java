/*
 * Decodes a multi-part binary message: each part's data is collected in order, concatenated by
 * ByteArrays.concat, then decrypted and inflated into a BitStream. toPayload and parse share that
 * path, and a crypto, inflate or IO failure gives null.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public final class ListBytesDecoder extends BinaryPartsDecompiler {
    public ListBytesDecoder(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final BitStream toPayload(MessageParts message) {
        return serialize(message);
    }

    @Override
    public final BitStream parse(MessageParts message) {
        return serialize(message);
    }

    private static BitStream serialize(MessageParts messageParts) {
        final List<byte[]> parts = new ArrayList<>();
        for (MessagePart messagePart : messageParts) {
            parts.add(messagePart.data);
        }
        BitStream bitStream;
        try {
            // Parts are joined in the iteration order of MessageParts before decryption, so the
            // cipher sees a single input rather than one per part.
            final byte[] bytes = ByteArrays.concat(parts.toArray(new byte[0][]));
            final byte[] decrypted = EncryptionManager.decrypt(bytes);
            final byte[] inflated = CompressedCipher.inflate(decrypted);
            bitStream = new BitStream(inflated);
        } catch (CryptoException | DataFormatException | IOException ignored) {
            bitStream = null;
        }
        return bitStream;
    }
}
