package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.zip.DataFormatException;

/**
 * A binary inflater is a special kind of task that extract binary information from available SMS data.
 */
public final class VerifiedPayloadDecoder extends BytesDecompiler {
    /**
     * Create a new binary inflater.
     *
     * @param context context for the task operation
     */
    public VerifiedPayloadDecoder(Context context, byte[] input) {
        super(context, input);
    }

    /**
     * Decode an input input and return it to any depending module. This can include decrypting, deciphering
     * or any other case.
     *
     * @param payload input to decode
     * @return obtained decoded element
     */
    @Override
    public final BitStream parse(byte[] payload) {
        // Same conversion as toPayload, so both entry points yield the same stream.
        return decodeBytes(payload);
    }

    /**
     * Decode an input to a bit stream for moving it against into scope during
     * operations.
     *
     * @param payload input to inflate
     * @return inflated stream from payload
     */
    @Override
    public final BitStream toPayload(byte[] payload) {
        return decodeBytes(payload);
    }

    /*********************************************************************************************/
    /*                                      PRIVATE STAFF                                        */
    /*********************************************************************************************/
    /**
     * Inflate a binary sequence and return it represented as a stream.
     *
     * @param element element to inflate
     * @return inflated stream from element
     */
    private static BitStream decodeBytes(byte[] element) {
        BitStream stream;
        try {
            // The bytes go through the cipher step first, and only its output is inflated.
            // Swapping the two steps changes the result.
            byte[] decrypted = EncryptionManager.decrypt(element);
            byte[] inflated = CompressedCipher.inflate(decrypted);
            stream = new BitStream(inflated);
        } catch (DataFormatException | IOException | CryptoException e) {
            // Cipher failures also give null, alongside inflate and I/O failures.
            stream = null;
        }
        return stream;
    }
}
