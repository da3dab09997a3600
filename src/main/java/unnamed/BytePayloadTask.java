package unnamed;

import android.content.Context;

public abstract class BytePayloadTask extends SimpleDecompiler<byte[]> {
    public BytePayloadTask(Context context, byte[] bytes) {
        super(context, bytes);
    }
}
