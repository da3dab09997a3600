package unnamed;

import com.belveren.common.event.request.ErrorEvent;
import com.belveren.common.event.request.RequestEvent;
import com.belveren.common.event.request.ResponseEvent;

public final class RequestEventHandler extends TargetHolder<RequestListener> {

    public RequestEventHandler(RequestListener listener) {
        super(listener);
    }

    /**
     * Events whose a is null never reach the listener, and the boolean the listener returns is
     * ignored.
     */
    public final void onEvent(ResponseEvent responseEvent) {
        if (responseEvent!=null && responseEvent.a!=null) {
            target.handleResponse(responseEvent.b, responseEvent.a);
        }
    }

    public final void onEvent(ErrorEvent errorEvent) {
        if (errorEvent!=null && errorEvent.a!=null) {
            target.handleRequestError(errorEvent.b, errorEvent.a);
        }
    }

    public final void onEvent(RequestEvent requestEvent) {
        if (requestEvent!=null && requestEvent.a!=null) {
            target.handleRequest(requestEvent.b, requestEvent.a);
        }
    }
}
