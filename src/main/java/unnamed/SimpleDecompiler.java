package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.Parameter;

import java.util.List;

public abstract class SimpleDecompiler<T> extends Decompiler<T> {
    public SimpleDecompiler(Context context, T msg) {
        super(context, msg);
    }

    /**
     * These decoders have no operation parameters, so addParameters must not be called on them;
     * run alone works.
     */
    @Override
    protected final List<Parameter> getParameters(Operation operation) {
        throw new UnsupportedOperationException();
    }

    public final int getMsgIdValue() {
        return super.msgId.intValue();
    }
}
