package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.zip.DataFormatException;

/**
 * A text inflater will decode and inflate the text
 * content
 */
public final class TextPayloadDecoder extends StringDecompiler {
    /**
     * Create a new text based inflater.
     *
     * @param context context for the inflater
     * @param input input to inflate
     */
    public TextPayloadDecoder(Context context, String input) {
        super(context, input);
    }

    /*********************************************************************************************/
    /*                                       STRING STAFF                                        */
    /*********************************************************************************************/
    /**
     * Inflate the given data and return it.
     *
     * @param element element to inflate
     * @return inflated element
     */
    @Override
    public final BitStream parse(String element) {
        // Same conversion as toPayload, so both entry points yield the same stream.
        return decodeText(element);
    }

    /**
     * Decode an input to a bit stream for moving it against into scope during
     * operations.
     *
     * @param payload input to inflate
     * @return inflated stream from payload
     */
    @Override
    public final BitStream toPayload(String payload) {
        return decodeText(payload);
    }

    /*********************************************************************************************/
    /*                                      PRIVATE STAFF                                        */
    /*********************************************************************************************/
    /**
     * Decode the given element and adapt it to a bit stream format.
     *
     * @param element element to be decoded
     * @return bit stream dat for parsing
     */
    private static BitStream decodeText(String element) {
        BitStream stream;
        try {
            // Text decoding and inflation happen in one call; there is no cipher step here.
            stream = new BitStream(CompressedCipher.decodeAndInflate(element));
        } catch (DataFormatException | IOException e) {
            stream = null;
        }
        return stream;
    }
}
