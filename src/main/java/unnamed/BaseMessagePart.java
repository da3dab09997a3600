package unnamed;

/** A message sent whole, in one SMS. */
public class BaseMessagePart extends MessagePart {
    public BaseMessagePart(byte[] data) {
        super(data);
    }

    public BaseMessagePart(String text) {
        super(text);
    }
}
