/*
 * Turns a single text message into a BitStream by passing the whole string to
 * CompressedCipher.decodeAndInflate. toPayload and parse share that path, no decryption step is
 * applied, and an inflate or IO failure yields null.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.zip.DataFormatException;

public final class InflatedStringDecoder extends StringPushDecoder {
    public InflatedStringDecoder(Context context, String message) {
        super(context, message);
    }

    @Override
    public final BitStream toPayload(String message) {
        return inflate(message);
    }

    @Override
    public final BitStream parse(String message) {
        return inflate(message);
    }

    private static BitStream inflate(String input) {
        BitStream bitStream;
        try {
            final byte[] inflated = CompressedCipher.decodeAndInflate(input);
            bitStream = new BitStream(inflated);
        } catch (DataFormatException | IOException ignored) {
            bitStream = null;
        }
        return bitStream;
    }
}
