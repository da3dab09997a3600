package unnamed;

import android.content.Context;

public abstract class StringDecompiler extends SimpleDecompiler<String> {
    public StringDecompiler(Context context, String msg) {
        super(context, msg);
    }
}
