/*
 * Base class for request lifecycle hooks covering timeout, request failure, received response with
 * a validation result, and failed response. Subclasses override only the hooks they need.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

/**
 * Request lifecycle callbacks; each returns false unless overridden.
 */
public abstract class RequestCallback {

	public boolean onRequestTimeout(Context context, Request request) {
		return false;
	}

	public boolean onRequestFailed(Context context, Request failedRequest, int errorCode, String errorMessage) {
		return false;
	}

	public boolean onResponseReceived(Context context, Request request, Response response, int validationResult) {
		return false;
	}

	public boolean onResponseFailed(Context context, Request request, Response response, int errorCode, String errorMessage) {
		return false;
	}
}
