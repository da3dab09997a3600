package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.DataFormatException;

/**
 * A text payload inflater is able to join the text of all SMS parts and inflate data according to it.
 */
public final class TextBlockDecoder extends TextPartsDecompiler {
    /**
     * Create a new text payload inflater.
     *
     * @param context context of inflation process
     * @param parts parts to merge
     */
    public TextBlockDecoder(Context context, MessageParts parts) {
        super(context, parts);
    }

    /**
     * Decode an input input and return it to any depending module. This can include decrypting, deciphering
     * or any other case.
     *
     * @param payload input to decode
     * @return obtained decoded element
     */
    @Override
    public final BitStream parse(MessageParts payload) {
        // Same conversion as toPayload, so both entry points yield the same stream.
        return inflateAll(payload);
    }

    /**
     * Decode an input to a bit stream for moving it against into scope during
     * operations.
     *
     * @param payload input to inflate
     * @return inflated stream from payload
     */
    @Override
    public final BitStream toPayload(MessageParts payload) {
        return inflateAll(payload);
    }

    /*********************************************************************************************/
    /*                                      PRIVATE STAFF                                        */
    /*********************************************************************************************/
    /**
     * Inflate the text contained into parts and return it represented as a stream.
     *
     * @param parts parts containing input to inflate
     * @return inflated stream from element
     */
    private static BitStream inflateAll(MessageParts parts) {
        BitStream stream;
        ArrayList<String> elements = new ArrayList<>();
        // The text of every part is joined in iteration order and decoded as one string, so the
        // order of the parts matters.
        for (MessagePart part : parts) elements.add(part.getText());
        try {
            stream = new BitStream(CompressedCipher.decodeAndInflate(StringChunks.join(elements)));
        } catch (DataFormatException | IOException e) {
            // A decode or inflate failure gives null instead of an exception, so callers must
            // check for null.
            stream = null;
        }
        return stream;
    }
}
