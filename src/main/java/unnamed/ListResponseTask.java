package unnamed;

import android.content.Context;

public abstract class ListResponseTask extends ListResponseDecompiler {
    public ListResponseTask(Context context, MessageParts message) {
        super(context, message);
    }
}
