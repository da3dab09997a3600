package unnamed;

import android.content.Context;

public abstract class BinaryPartsDecompiler extends ListResponseDecompiler {
    public BinaryPartsDecompiler(Context context, MessageParts parts) {
        super(context, parts);
    }
}
