package unnamed;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Response;

/**
 * Builder used to build a {@link Response}.
 */
public abstract class ResponseBuilder<B extends ResponseBuilder>
        extends ValueMapBuilder<B> {
    public Response response;

    public ResponseBuilder() {
        // One Response per builder; buildResponse returns this same instance on every call.
        response = new Response();
    }

    public final B setStatus(final int status, final String statusMessage) {
        response.setResponseStatus(status, statusMessage);
        return (B) this;
    }

    /**
     * Replaced in buildResponse when any values were put into the builder.
     */
    public final B setParameters(final ValueMap map) {
        response.setResponseParameters(map);
        return (B) this;
    }

    /**
     * Get the response object built, with the values set as parameters if there are any.
     *
     * @return the instance of {@link Response} built
     */
    public final Response buildResponse() {
        // When values is empty, parameters set through setParameters are kept; otherwise values
        // replace them.
        if (!values.isEmpty()) {
            response.setResponseParameters(values);
        }
        return response;
    }
}
