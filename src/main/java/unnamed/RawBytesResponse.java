package unnamed;

import android.content.Context;

/**
 * Response whose bytes are already the bit payload, with no decoding, cipher or inflate step.
 */
public final class RawBytesResponse extends ResponseDecompiler<byte[]> {
    public RawBytesResponse(Context context, byte[] message) {
        super(context, message);
    }

    @Override
    public final BitStream toPayload(byte[] message) {
        return wrap(message);
    }

    @Override
    public final BitStream parse(byte[] message) {
        return wrap(message);
    }

    private static BitStream wrap(byte[] input) {
        return new BitStream(input);
    }
}
