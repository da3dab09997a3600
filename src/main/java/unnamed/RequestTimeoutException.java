package unnamed;

import com.belveren.common.model.request.Request;

public final class RequestTimeoutException extends RequestException {

    public RequestTimeoutException(Request request) {
        // Always uses code -13 and the message "Request timed out".
        super(request, -13, "Request timed out");
    }
}
