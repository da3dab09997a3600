/*
 * Mutable holder whose public field starts as a fresh PushMessage.
 */
package unnamed;

import com.belveren.common.model.request.PushMessage;

public final class PushMessageHolder {
    public PushMessage pushMessage;

    public PushMessageHolder() {
        pushMessage = new PushMessage();
    }
}
