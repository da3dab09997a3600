package unnamed;

import android.content.Context;

public abstract class ListResponseDecompiler extends ResponseDecompiler<MessageParts> {
    public ListResponseDecompiler(Context context, MessageParts message) {
        super(context, message);
    }

    /**
     * Stays null until run has looked the request up.
     */
    public final RequestRecord getServerOperation() {
        return super.responseInfo;
    }

    public final RegisteredBeApp getModule() {
        return super.module;
    }
}
