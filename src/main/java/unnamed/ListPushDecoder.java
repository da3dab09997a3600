/*
 * Handles multi-part push messages in two stages: convert merges the parts into one value of type
 * T, and fromConverted turns that value into a BitStream. parse and toPayload both run these
 * stages, and getType reports this message kind as 3.
 */
package unnamed;

import android.content.Context;

public abstract class ListPushDecoder<T> extends PushDecompiler<MessageParts> {
    public ListPushDecoder(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final BitStream parse(final MessageParts message) {
        return this.toPayloadFrom(message);
    }

    @Override
    public final BitStream toPayload(final MessageParts message) {
        return this.toPayloadFrom(message);
    }

    @Override
    public final short getType() {
        return 3;
    }

    private BitStream toPayloadFrom(MessageParts message) {
        final T converted = this.convert(message);
        final BitStream fromConverted = this.fromConverted(converted);
        return fromConverted;
    }

    public abstract T convert(MessageParts parts);

    public abstract BitStream fromConverted(T converted);
}
