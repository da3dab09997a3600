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
     * whatever the task must be statically.
     *
     * @param payload data of the push message
     * @param buildStatic true to lock the task as static, false otherwise
     * @return specified composition task
     */
    @Override
    public final PushResult createDispatch(MessageParts payload, boolean buildStatic) {
        // Only payloads made entirely of binary SMS take the byte decoders. A single text part
        // sends the whole set through the string decoders.
        if (payload.containsOnlyBinarySms()) {
            return buildStatic ? new DecodedBytesDecoder(context, payload) : new InflatedBytesDecoder(context, payload);
        }
        return buildStatic ? new Base64InflatedStringDecoder(context, payload) : new InflatedStringsDecoder(context, payload);
    }
}
