package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RequestManager {

	private static final String TAG = RequestManager.class.getSimpleName();

	private static RequestManager INSTANCE;
	private final RequestQueue requestQueue;
	private Context context;

	private RequestManager(Context context) {
		this.context = context;
		requestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * Only the first context is kept. Contexts passed on later calls are ignored.
	 */
	public static RequestManager getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new RequestManager(context);
		}

		return INSTANCE;
	}

	public final Request addRequest(Request request) {
		// add the request object to the queue to be executed

		// Sending is logged only when the HTTP log is on.
		if (LogSettings.getInstance().httpLogEnabled) {
			HttpLog.getInstance().log("Sending HTTP request");
		}
		
		return requestQueue.add(request);
	}

	/**
	 * Cancels every queued request carrying this tag.
	 */
	public final void cancelRequests(Object tag) {
		requestQueue.cancelAll(tag);
	}

}
