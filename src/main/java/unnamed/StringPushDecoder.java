package unnamed;

import android.content.Context;

public abstract class StringPushDecoder extends PushDecompiler<String> {
    public StringPushDecoder(Context context, String message) {
        super(context, message);
    }

    @Override
    public final short getType() {
        return 1;
    }
}
