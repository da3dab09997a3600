package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

/**
 * To subscribe an event, the specific {@link EventRegistry} may be used to trigger the registration of the handler.
 */
public interface RequestListener {

    /**
     * Called when a request event is received.
     * @param context can be used to refer to cache or context specific operations
     * @param request the request created for the operation
     */
    boolean handleRequest(Context context, Request request);

    /**
     * Called when a response event is received.
     * @param context can be used to refer to cache or context specific operations
     * @param response the response received
     */
    boolean handleResponse(Context context, Response response);

    /**
     * Called when a request error event is received.
     * @param context can be used to refer to cache or context specific operations
     * @param failedRequest the request that failed
     */
    boolean handleRequestError(Context context, Request failedRequest);
}
