/*
 * Checks the list's parts by their binary flag.
 */
package unnamed;

import java.util.ArrayList;

/** The SMS of one message, in order. */
public class MessageParts extends ArrayList<MessagePart> {
    /**
     * An empty list passes this check, and the text-only check too, since neither loop finds a
     * mismatch.
     */
    public boolean containsOnlyBinarySms() {
        for (MessagePart part : this) {
            if (!part.binary) return false;
        }
        return true;
    }

    public boolean containsOnlyTextSms() {
        for (MessagePart part : this) {
            if (part.binary) return false;
        }
        return true;
    }
}
