package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/** One SMS: binary data, or text. */
public abstract class MessagePart {
    public boolean binary;
    public byte[] data;
    private String text;

    protected MessagePart(byte[] data) {
        this.binary = true;
        this.data = data;
    }

    protected MessagePart(String text) {
        this.text = text;
        this.data = text.getBytes(Charset.forName("UTF-8"));
    }

    /** The text of a text SMS; a binary one as Base64, so that it can be stored as text. */
    public String getText() {
        return binary ? Base64.encodeToString(data, Base64.NO_WRAP) : text;
    }
}
