/*
 * Callback classes for the mod requests sent by ModApiClient, each turning a request outcome into
 * a BeAppEvent published on the EventDispatcher. SentCallback reports that a request went out, and
 * ErrorCallbacks reports a request failure, a failed response, a timeout or a received response,
 * passing on the HTTP code and local error text where the failure supplies them. Every method
 * returns true.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.store.beapp.event.BeAppEvent;

public abstract class ModRequestCallbacks {
    private static final String TAG = ImageUrlBase.class.getName();

    public static final class SentCallback extends RequestValidator {
        @Override
        public final boolean validateRequest(Context context, Request request) {
            EventDispatcher.getInstance().publish(new BeAppEvent.OnSentEvent());
            return true;
        }
    }

    public static final class ErrorCallbacks extends RequestCallback {
        @Override
        public final boolean onRequestFailed(Context context, Request request, int httpCode, String localError) {
            EventDispatcher.getInstance().publish(new BeAppEvent.FailedEvent(httpCode, localError));
            return true;
        }

        @Override
        public final boolean onResponseFailed(Context context, Request request, Response response, int httpCode, String localError) {
            EventDispatcher.getInstance().publish(new BeAppEvent.ErrorEvent(httpCode, localError));
            return true;
        }

        @Override
        public final boolean onRequestTimeout(Context context, Request request) {
            EventDispatcher.getInstance().publish(new BeAppEvent.TimeoutEvent());
            return true;
        }

        /**
         * A response reaching this error callback is published as not validated, not as a success.
         */
        @Override
        public final boolean onResponseReceived(Context context, Request request, Response response, int httpCode) {
            EventDispatcher.getInstance().publish(new BeAppEvent.ResponseNotValidatedEvent());
            return true;
        }
    }
}
