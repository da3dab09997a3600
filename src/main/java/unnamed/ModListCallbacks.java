package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.store.beapp.event.BeAppEvent;

/** The answer to the catalogue's modList request. */
public abstract class ModListCallbacks {
    /** Tells the store's screens that the catalogue answered. */
    public static final class ResponseCallback extends ResponseValidator {
        @Override
        public final boolean validateResponse(Context context, Response response, Request request) {
            EventDispatcher.getInstance().publish(new BeAppEvent());
            return true;
        }
    }
}
