/*
 * Joins the text of all message parts and hands the result to CompressedCipher.decodeAndInflate,
 * wrapping the bytes in a BitStream. There is no decryption step, and an inflate or IO failure
 * returns null.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.zip.DataFormatException;

public final class InflatedStringsDecoder extends StringConcatDecoder {
    public InflatedStringsDecoder(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final BitStream fromConverted(String parts) {
        BitStream bitStream;
        try {
            final byte[] inflated = CompressedCipher.decodeAndInflate(parts);
            bitStream = new BitStream(inflated);
        } catch (DataFormatException | IOException ignored) {
            bitStream = null;
        }
        return bitStream;
    }
}
