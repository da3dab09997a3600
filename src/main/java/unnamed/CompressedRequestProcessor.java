package unnamed;

import android.content.Context;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.Response;
import com.google.gson.GsonBuilder;

/**
 * A binary request handler is a packet that will prepare input data
 * according to binary composition.
 */
public final class CompressedRequestProcessor extends RequestHandler {
    public CompressedRequestProcessor(Context context, Response callback) {
        super(context, callback);
    }

    @Override
    protected final void sendPayload(RegisteredBeApp module, RequestRecord requestRecord, Object requestData, boolean responseRequired) {
        byte[] payload = (byte[]) requestData;
        if (LogSettings.getInstance().httpLogEnabled) {
            HttpLog.getInstance().log("SENDING COMPRESSED REQUEST " + requestRecord.operationName);
        }
        activeRequest = new MessageRequest(context,
                (raw, record) -> {
                    // Set before processing, so the time is recorded even if processing throws.
                    receivedTime = System.currentTimeMillis();
                    if (LogSettings.getInstance().httpLogEnabled) {
                        HttpLog.getInstance().log("RECEIVED COMPRESSED RESPONSE WITH BYTES : \n" + HexDump.toHex(raw));
                    }
                    processRawResponse(record, raw);
                }, CompressedErrorListener.create(this, requestRecord, module), requestRecord, payload, responseRequired);
        // The request id is the tag, so cancelActiveRequest can cancel exactly this request.
        activeRequest.setTag(requestRecord.id);
        RequestManager.getInstance(context).addRequest(activeRequest);
        // Dispatched only after the request is queued.
        dispatchRequest(requestRecord, module.packageName);
    }

    @Override
    protected final void cancelActiveRequest() {
        // Does nothing when no request was sent through this handler.
        if (activeRequest != null) RequestManager.getInstance(context).cancelRequests(activeRequest.getTag());
    }

    @Override
    public final ResponseResult decompile(Object element) {
        return new RawBytesResponse(context, (byte[]) element);
    }

    @Override
    public final RequestEncoder compileRequest(RequestRecord request, Operation operation, BeApplication application) {
        return new BinaryRequest(context, request, operation, application);
    }

    /**
     * Handle request timeout.
     *
     * @param request request that is timed out
     * @param appPackage module package
     */
    @Override
    protected final void onRequestTimeout(RequestRecord request, String appPackage) {
        // A negative timeout falls back to the default timeout handling. Otherwise the request is
        // rebuilt from the stored record and sent again by SMS as a fallback request.
        if (request.timeout < 0) {
            super.onRequestTimeout(request, appPackage);
        } else {
            try {
                RegisteredBeApp module = DatabaseManager.getBeAppStore(context).findById(request.beAppId);
                ServerRequest serverRequest = new ServerRequest();
                serverRequest.context = context;
                serverRequest.isFallbackRequest = true;
                serverRequest = serverRequest.setAppId(request.beAppId);
                serverRequest.requestId = request.token;
                serverRequest.createdTime = request.receivedTime;
                serverRequest = serverRequest.setRequestType((short) 3).setParameters(request.toRequest().getParameters());
                serverRequest.sessionToken = module.sessionToken;
                serverRequest.name = request.operationName;
                // The stored tag holds JSON, which is re-parsed into a generic object and used as
                // the payload.
                serverRequest = serverRequest.setPayload(new GsonBuilder().create().fromJson(request.tag, Object.class));
                // A positive timeout carries the stored fallback SMS timeout. Exactly zero disables
                // retry instead.
                if (request.timeout > 0) {
                    serverRequest.fallbackSmsTimeout = request.fallbackSmsTimeout;
                } else {
                    serverRequest.disableRetry();
                }
                serverRequest.send();
            } catch (ValidationException ex) {
                // A validation failure is only printed; the timeout is not reported any other way.
                ex.printStackTrace();
            }
        }
    }

    /************************************************************************************************/
    /*                                      INTERNAL STAFF                                          */
    /************************************************************************************************/
    /** request active at the present moment, if any*/
    private ListenerRequest activeRequest = null;
}
