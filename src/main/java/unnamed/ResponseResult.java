package unnamed;

import com.belveren.common.model.request.Response;

/**
 * Type for decoders that produce a Response.
 */
public interface ResponseResult extends ResultSource<Response> {
}
