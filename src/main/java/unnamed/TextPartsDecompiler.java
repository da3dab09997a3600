package unnamed;

import android.content.Context;

public abstract class TextPartsDecompiler extends ListResponseDecompiler {
    public TextPartsDecompiler(Context context, MessageParts message) {
        super(context, message);
    }
}
