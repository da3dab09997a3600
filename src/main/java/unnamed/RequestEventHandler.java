/*
 * Adapts bus events to RequestListener calls. The bus picks the onEvent overload by event type,
 * and each forwards the event's context and value. Events with a null value are dropped, and the
 * listener's boolean result is ignored.
 */
package unnamed;

import com.belveren.common.event.request.ErrorEvent;
import com.belveren.common.event.request.RequestEvent;
import com.belveren.common.event.request.ResponseEvent;

public final class RequestEventHandler extends TargetHolder<RequestListener> {

    public RequestEventHandler(RequestListener listener) {
        super(listener);
    }

    public final void onEvent(ResponseEvent responseEvent) {
        if (responseEvent!=null && responseEvent.value!=null) {
            target.handleResponse(responseEvent.context, responseEvent.value);
        }
    }

    public final void onEvent(ErrorEvent errorEvent) {
        if (errorEvent!=null && errorEvent.value!=null) {
            target.handleRequestError(errorEvent.context, errorEvent.value);
        }
    }

    public final void onEvent(RequestEvent requestEvent) {
        if (requestEvent!=null && requestEvent.value!=null) {
            target.handleRequest(requestEvent.context, requestEvent.value);
        }
    }
}
