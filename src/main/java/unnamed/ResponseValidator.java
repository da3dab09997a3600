package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

/**
 * A post-processing step, triggered by response checking.
 */
public abstract class ResponseValidator {
    
    /** Validate the response.
     * @param response the object to validate
     * @param context the context operation calling this validation
     * @param request the request the response belongs to
     * @return false unless overridden
     */
    public boolean validateResponse(Context context, Response response, Request request) {
        // Any response that is not handled by an override, including null arguments, yields false;
        // the request is passed so overrides can match the two.
        return false;
    }

}
