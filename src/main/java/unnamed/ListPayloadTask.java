package unnamed;

import android.content.Context;

public abstract class ListPayloadTask extends ListResponseDecompiler {
    public ListPayloadTask(Context context, MessageParts parts) {
        super(context, parts);
    }
}
