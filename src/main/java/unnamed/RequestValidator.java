package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;

/**
 * Can be used to specify a pre-processing step.
 */
public abstract class RequestValidator {
    
    /** Validate the request.
     * @param request the object to validate
     * @param context the context operation calling this validation
     * @return false unless overridden
     */
    public boolean validateRequest(Context context, Request request) {
        // Any request that is not handled by an override, a null one included, yields false.
        return false;
    }

}
