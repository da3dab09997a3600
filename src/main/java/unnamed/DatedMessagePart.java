package unnamed;

import java.util.Calendar;

/** A received SMS with the time it came in. */
public class DatedMessagePart extends MessagePart {
    public Calendar date = Calendar.getInstance();

    public DatedMessagePart(byte[] data) {
        super(data);
    }

    public DatedMessagePart(String text) {
        super(text);
    }
}
