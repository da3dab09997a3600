/*
 * Result source for push messages that also exposes the message id and the module the message came
 * from.
 */
package unnamed;

import com.belveren.common.model.request.PushMessage;

public interface PushResult extends ResultSource<PushMessage> {
    int getMessageId();

    RegisteredBeApp getModule();
}
