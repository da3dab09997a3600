/*
 * Base of all decoders: the constructor stores the context and at once calls parse, so decoded is
 * set before any subclass constructor body or field initializer runs.
 */
package unnamed;

import android.content.Context;

public abstract class PayloadDecoder<I, B> {
    public Context context;
    public B decoded;

    public abstract B parse(I item);

    public PayloadDecoder(Context context, I message) {
        this.context = context;
        this.decoded = this.parse(message);
    }
}
