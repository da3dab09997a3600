/*
 * Inflates the bytes assembled from all message parts, with no decryption, and wraps them in a
 * BitStream; an inflate or IO failure returns null as the decoded stream.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.zip.DataFormatException;

public final class InflatedBytesDecoder extends BytesAssembler {
    public InflatedBytesDecoder(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final BitStream fromConverted(byte[] parts) {
        BitStream bitStream;
        try {
            final byte[] inflated = CompressedCipher.inflate(parts);
            bitStream = new BitStream(inflated);
        } catch (DataFormatException | IOException ignored) {
            bitStream = null;
        }
        return bitStream;
    }
}
