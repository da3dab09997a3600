/*
 * Joins multi-part binary messages by appending each part's data, in order, into one BitStream and
 * returning its bytes; subclasses decide how those bytes become the payload.
 */
package unnamed;

import android.content.Context;

public abstract class BytesAssembler extends ListPushDecoder<byte[]> {
    public BytesAssembler(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final byte[] convert(MessageParts messageParts) {
        final BitStream bitStream = new BitStream();
        for (MessagePart part : messageParts) {
            bitStream.appendBytes(part.data);
        }
        return bitStream.toByteArray();
    }
}
