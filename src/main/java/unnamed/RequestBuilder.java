package unnamed;

import android.content.Context;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.common.model.request.parameter.Parameter;

import java.util.HashMap;
import java.util.Random;

/**
 * New request builder used to create a new request to send.
 */
public abstract class RequestBuilder<T extends RequestBuilder>
        extends ValueMapBuilder<T> {
    /**
     * Operation which will be used in the request.
     */
    protected Operation operation;
    /**
     * An optional check on successful responses; a non-zero result from check() routes the
     * response to the error callback.
     */
    protected StatusChecker statusChecker;
    protected boolean uniqueRequestIdentifierSet;
    public String description;
    public Short requestType = null;
    protected boolean noRetry = false;
    public Object payload;
    /**
     * -1 by default; useErrorCode sets -10.
     */
    public int timeout =
            -1;
    public Response response;
    public ResponseValidator responseCallback;
    public RequestCallback errorCallback;
    public RequestValidator requestListener;
    public RequestListener defaultCallback;
    public Context context;
    public String name;
    public String uniqueRequestIdentifier;
    /**
     * The priority defaults to 2.
     */
    public Short priority = (short) 2;
    public boolean encryptionEnabled = true;

    public boolean checkParameters = true;
    protected boolean checkMapping = true;
    /**
     * -1 by default.
     */
    public int fallbackSmsTimeout = -1;
    public long requestId;
    /** The values of the operation's request parameters, by name. */
    public ValueMap parameters = new ValueMap();

    public RequestBuilder() {
        // A new Random draws each id, so ids are random but not guaranteed unique.
        requestId = new Random().nextLong(); // Random request Id
    }

    /**
     * Disables the progress display for this request.
     *
     * @return this (for chained invocation)
     */
    public final T disableParameterCheck() {
        checkParameters = false;
        return (T) this;
    }

    public final T setParameters(ValueMap parameters) {
        this.parameters = parameters;
        return (T) this;
    }

    /** Sets the value of one request parameter. */
    public final T addParameter(String name, Object value) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put(name, value);
        parameters.putAll(entry);
        return (T) this;
    }

    public final T disableMappingCheck() {
        checkMapping = false;
        return (T) this;
    }

    /**
     * @return this
     */
    public final T disableEncryption() {
        encryptionEnabled = false;
        return (T) this;
    }

    /**
     * @return RequestId
     */
    public final long getRequestId() {
        return requestId;
    }

    /**
     * Attach a payload to the request
     *
     * @param payload a payload
     * @return this
     */
    public final T setPayload(Object payload) {
        this.payload = payload;
        return (T) this;
    }

    /**
     * Set the request type, the channel the request must take
     *
     * @param requestType the request type
     * @return this
     */
    public final T setRequestType(short requestType) {
        this.requestType = requestType;
        return (T) this;
    }

    public final T disableRetry() {
        this.noRetry = true;
        return (T) this;
    }

    /**
     * Set the callback receiving the successful responses.
     *
     * @param callback a ResponseValidator to validate a response
     * @return this
     */
    public final T setResponseCallback(ResponseValidator callback) {
        this.responseCallback = callback;
        return (T) this;
    }

    /**
     * Set this listener in order to receive error callback during the request process.
     *
     * @param callback a {@link RequestCallback} if you want to be notified on events related to the request.
     * @return this
     */
    public final T setErrorCallback(RequestCallback callback) {
        this.errorCallback = callback;
        return (T) this;
    }

    /**
     * Set the listener notified when the request is handled.
     *
     * @param listener a {@link RequestValidator} validating the content of the request
     * @return this
     */
    public final T setRequestListener(RequestValidator listener) {
        this.requestListener = listener;
        return (T) this;
    }

    /**
     * Specify a predefined response.
     *
     * @param response a {@link Response}
     * @return this
     */
    public final T setResponse(Response response) {
        this.response = response;
        return (T) this;
    }

    /**
     * A short description of the request.
     *
     * @param description the request description
     * @return this
     */
    public final T setDescription(String description) {
        this.description = description;
        return (T) this;
    }

    /**
     * Set the timeout
     *
     * @param timeout a timeout
     * @return this
     */
    public final T setTimeout(int timeout) {
        this.timeout = timeout;
        return (T) this;
    }

    /**
     * Sets the timeout to -10
     *
     * @return this
     */
    public final T useErrorCode() {
        this.timeout = -10;
        return (T) this;
    }

    public final T setUniqueRequestIdentifier(String uniqueRequestIdentifier) {
        this.uniqueRequestIdentifier = uniqueRequestIdentifier;
        // Records that setUniqueRequestIdentifier was called, even when the identifier is null.
        this.uniqueRequestIdentifierSet = true;
        return (T) this;
    }

    /**
     * @return the default callback if no callback is set, else a listener dispatching to the set callbacks
     */
    public final RequestListener buildCallback() {
        // When none of the three callbacks is set, defaultCallback is returned as is, and it may
        // be null. Otherwise a dispatcher over the set callbacks is built.
        return
                responseCallback == null &&
                        this.errorCallback == null &&
                        this.requestListener == null ?
                        this.defaultCallback :
                        new RequestListener() {
                            @Override
                            public final boolean handleRequest(
                                    Context context, Request request) {
                                if (requestListener != null) {
                                    // The validator's result is ignored; the handler always
                                    // returns false.
                                    requestListener.validateRequest(context, request);
                                }

                                return false;
                            }

                            @Override
                            public final boolean handleResponse(
                                    Context context, Response response) {
                                // Codes 0 and 1 (OK, OK_EMPTY_RESPONSE) are successes. Without a
                                // statusChecker the code stays 0 and the response goes to
                                // responseCallback.
                                if (response.getStatusCode() <= 1) {
                                    int statusCode = 0;
                                    if (statusChecker != null) {
                                        statusCode = statusChecker.check();
                                    }
                                    // A non-zero checker result turns a successful response into
                                    // onResponseReceived on the error callback.
                                    if (statusCode != 0) {
                                        if (errorCallback != null) {
                                            errorCallback
                                                    .onResponseReceived(context,
                                                            response.getRequest(), response,
                                                            statusCode);
                                        }
                                    } else if (responseCallback != null) {
                                        responseCallback.validateResponse(
                                                context, response, response.getRequest());
                                    }
                                } else {
                                    // Codes above 1 go to onResponseFailed with the response's own
                                    // code and message.
                                    if (errorCallback != null) {
                                        errorCallback.onResponseFailed(context,
                                                response.getRequest(),
                                                response,
                                                response.getStatusCode(),
                                                response.getStatusMessage());
                                    }
                                }
                                return false;
                            }

                            @Override
                            public final boolean handleRequestError(Context context, Request request) {
                                if (errorCallback != null) {
                                    boolean skip = false;
                                    // For status -13, onRequestTimeout runs first, and a true
                                    // result skips onRequestFailed.
                                    if (request.getRequestStatusCode() == -13) {
                                        skip = errorCallback.onRequestTimeout(context, request);
                                    }
                                    if (!skip) {
                                        errorCallback.onRequestFailed(context, request,
                                                request.getRequestStatusCode(),
                                                request.getRequestStatusMessage());
                                    }
                                }
                                // Every handler in this listener returns false.
                                return false;
                            }
                        };
    }

    public void initParameters() throws MessageException, ParameterTypeException, MissingParameterException, SimpleMessageException, RequestStatusException {
        // operation must be set before this call. The collected values are checked against its
        // request parameters, and a mismatch throws.
        Parameter.initParameters(operation.getRequestParameters(), parameters);
    }
}
