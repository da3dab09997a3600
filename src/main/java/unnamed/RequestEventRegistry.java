/*
 * Singleton registry that wraps RequestListeners in RequestEventHandlers and posts request,
 * response and error events on its bus. Alongside the bus it keeps a static map of pending
 * handlers keyed by request token, which callers fill and empty by token.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import com.belveren.common.event.request.ErrorEvent;
import com.belveren.common.event.request.RequestEvent;
import com.belveren.common.event.request.ResponseEvent;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

public final class RequestEventRegistry extends EventRegistry {
    private static RequestEventRegistry instance = new RequestEventRegistry();

    /**
     * Static, so all registry users share one token map. Putting a token again replaces its
     * handler.
     */
    private static LongSparseArray<RequestListener> pendingHandlers = new LongSparseArray<>();

    @Override
    public final TargetHolder createSubscriber(Object o) {
        return new RequestEventHandler((RequestListener) o);
    }

    public static RequestListener getPendingHandler(Request request) {
        // Returns null when no handler is stored for the request's token.
        return pendingHandlers.get(request.getToken());
    }
    public static void putPendingHandler(long token, RequestListener requestListener) {
        pendingHandlers.put(token, requestListener);
    }
    public static void removePendingHandler(long token) {
        pendingHandlers.remove(token);
    }

    @Override
    public final boolean isSubscriptionEnabled() {
        return false;
    }

    public static RequestEventRegistry getInstance() {
        return instance;
    }

    public final void postResponse(Context context, Response response) {
        eventBus.post(new ResponseEvent(context, response));
    }

    public final void postRequest(Context context, Request request) {
        eventBus.post(new RequestEvent(context, request));
    }

    public final void postRequestError(Context context, Request request) {
        eventBus.post(new ErrorEvent(context, request));
    }

}
