/*
 * Merges multi-part text messages by appending each part's text in order with no separator,
 * leaving the decoding of the joined string to subclasses.
 */
package unnamed;

import android.content.Context;

public abstract class StringConcatDecoder extends ListPushDecoder<String> {
    public StringConcatDecoder(Context context, MessageParts message) {
        super(context, message);
    }

    @Override
    public final String convert(MessageParts messageParts) {
        final StringBuilder builder = new StringBuilder();
        for (MessagePart part : messageParts) {
            builder.append(part.getText());
        }
        return builder.toString();
    }
}
