package unnamed;

import android.content.Context;

public abstract class BytesDecompiler extends SimpleDecompiler<byte[]> {
    public BytesDecompiler(Context context, byte[] bytes) {
        super(context, bytes);
    }
}
