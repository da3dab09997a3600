package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.util.zip.DataFormatException;

/**
 * A base64 inflater will inflate first element as base 64
 * content
 */
public final class Base64PayloadDecoder extends StringDecompiler {
    /**
     * Create a new base64 inflater for the given input.
     *
     * @param context context for the inflater
     * @param input input to inflate
     */
    public Base64PayloadDecoder(Context context, String input) {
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
        return decodeBase64(element);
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
        return decodeBase64(payload);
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
    private static BitStream decodeBase64(String element) {
        BitStream stream;
        try {
            // Runs innermost first: Base64 decode, then the cipher step, then inflate. Malformed
            // Base64 raises IllegalArgumentException, which is not caught here.
            byte[] next = CompressedCipher.inflate(EncryptionManager.decrypt(Base64.decode(element, Base64.DEFAULT)));
            stream = new BitStream(next);
        } catch (CryptoException | DataFormatException | IOException e) {
            // Cipher, inflate and I/O failures give null, so callers must check for null.
            stream = null;
        }
        return stream;
    }
}
