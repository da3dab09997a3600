/*
 * Service exception tying a request to an error code and message. The superclass message joins
 * them as code, colon and message, so 404 with "Not found" reads "404: Not found".
 */
package unnamed;

import com.belveren.common.model.request.Request;

public class RequestException extends ServiceException {

    private final Request request;
    private final int errorCode;
    private final String errorMessage;

    public RequestException(Request request, int errorCode, String errorMessage) {
        super(errorCode+": "+errorMessage);
        this.request = request;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Request getRequest() {
        return request;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
