package unnamed;

import android.content.Context;

/**
 * Broadcast the given push message to submitted module.
 */
public final class SmsDispatcher extends MessageDispatcher<MessageParts, PushResult> {
    /**
     * Create a new dispatcher object using the provided context.
     *
     * @param context context for operation
     */
    public SmsDispatcher(Context context) {
        super(context);
    }

    /**
     * Create a new de-composition task for the given payload and specify
     * whether the payload is encrypted.
     *
     * @param payload data of the push message
     * @param encrypted true when the payload must be deciphered before it is inflated
     * @return specified composition task
     */
    @Override
    public final PushResult createDispatch(MessageParts payload, boolean encrypted) {
        // Only payloads made entirely of binary SMS take the byte decoders. A single text part
        // sends the whole set through the string decoders.
        if (payload.containsOnlyBinarySms()) {
            return encrypted ? new DecodedBytesDecoder(context, payload) : new InflatedBytesDecoder(context, payload);
        }
        return encrypted ? new Base64InflatedStringDecoder(context, payload) : new InflatedStringsDecoder(context, payload);
    }
}
