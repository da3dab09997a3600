/*
 * Service exception tying a response to an error code and message. The superclass message joins
 * them as code, colon and message, so 500 with "Server error" reads "500: Server error".
 */
package unnamed;

import com.belveren.common.model.request.Response;

public final class ResponseException extends ServiceException {

    private final Response response;
    private final int errorCode;
    private final String errorMessage;

    public ResponseException(Response response, int errorCode, String errorMessage) {
        super(errorCode+": "+errorMessage);
        this.response = response;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final Response getResponse() {
        return response;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
