package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.zip.DataFormatException;

/**
 * A binary inflater is a special kind of task that extract raw data from an available bytes
 */
public final class PayloadInflater extends BytesDecompiler {
    /**
     * Create a new binary inflater.
     *
     * @param context context for the task operation
     * @param data data to inflate
     */
    public PayloadInflater(Context context, byte[] data) {
        super(context, data);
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
        return inflateBytes(payload);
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
        return inflateBytes(payload);
    }

    /*********************************************************************************************/
    /*                                      PRIVATE STAFF                                        */
    /*********************************************************************************************/
    /**
     * Inflate elements and return it.
     *
     * @param element element to inflate
     * @return inflated element
     */
    private static BitStream inflateBytes(byte[] element) {
        BitStream stream;
        try {
            // Raw bytes are inflated directly, with no cipher or text-decoding step.
            stream = new BitStream(CompressedCipher.inflate(element));
        } catch (DataFormatException | IOException e) {
            // Corrupt data gives null instead of an exception.
            stream = null;
        }
        return stream;
    }
}
