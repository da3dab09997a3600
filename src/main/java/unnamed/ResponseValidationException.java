/*
 * Service exception holding a response and its validation result, for example result 2 gives the
 * message "Response not validated, result 2".
 */
package unnamed;

import com.belveren.common.model.request.Response;

public final class ResponseValidationException extends ServiceException {

    private final Response response;
    private final int validationResult;

    public ResponseValidationException(Response response, int validationResult) {
        super("Response not validated, result "+validationResult);

        this.response = response;
        this.validationResult = validationResult;
    }

    public final int getValidationResult() {
        return validationResult;
    }

    public final Response getResponse() {
        return response;
    }
}
