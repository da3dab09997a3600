package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.FileParameter;
import com.belveren.common.model.request.parameter.Parameter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This handler is able to send information to the server using the JSON format for being carried
 * to the preferred module.
 */
public final class JsonRequestProcessor extends RequestHandler {
    public JsonRequestProcessor(Context context, com.belveren.common.model.request.Response callback) {
        super(context, callback);
    }

    /** map containing file parameters*/
    private Map<String, File> fileParams = new HashMap<>();

    /**
     * Send a request to the remote server.
     *
     * @param module module to send
     * @param requestRecord packet of information to send
     * @param requestData data of the request
     * @param responseRequired whether the operation requires a response
     */
    @Override
    protected final void sendPayload(RegisteredBeApp module, RequestRecord requestRecord, Object requestData, boolean responseRequired) {
        JsonElement payload = (JsonElement) requestData;
        JsonResponseCallback callback = (body, record) -> {
            // Set before processing, so the time is recorded even if processing throws.
            this.receivedTime = System.currentTimeMillis();
            processRawResponse(record, body);
        };
        Response.ErrorListener errorListener = JsonErrorListener.create(this, requestRecord, module);
        if (LogSettings.getInstance().requestLogEnabled) {
            RequestLog.getInstance().log(payload);
        }
        // The JSON is serialized once and used by either request kind.
        String bin = new GsonBuilder().create().toJson(payload);
        // fileParams is filled by compileRequest, so files are sent only if compileRequest ran
        // first. Nothing here removes entries from it.
        if (fileParams.isEmpty()) {
            activeRequest = new WebInputRequest(context, callback, errorListener, requestRecord, bin, responseRequired);
        } else {
            activeRequest = new MultipartRequest(context, callback, errorListener, requestRecord, bin, fileParams,
                    TransferProgressLogger.getInstance(), responseRequired);
        }
        // The request id is the tag, so cancelActiveRequest can cancel exactly this request.
        activeRequest.setTag(requestRecord.id);
        RequestManager.getInstance(context).addRequest(activeRequest);
        dispatchRequest(requestRecord, module.packageName);
    }

    @Override
    protected final void cancelActiveRequest() {
        // Does nothing when no request was sent through this handler.
        if (activeRequest != null) RequestManager.getInstance(context).cancelRequests(activeRequest.getTag());
    }

    @Override
    public final ResponseResult decompile(Object element) {
        return new JsonResponseParser(context, (JsonElement) element);
    }

    @Override
    public final RequestEncoder compileRequest(RequestRecord request, Operation operation, BeApplication application) {
        // Files must be collected before the request is built, so handleResult can choose
        // multipart.
        collectFiles(application, request, operation.getRequestParameters());
        return new JsonPayloadEncoder(context, request, operation);
    }

    /**
     * Go through the parameters and check whatever one of them contains a file or an array of files.
     * In this case perform a deep search.
     *
     * @param application application interested by the client file
     * @param request request for operation
     * @param parameters parameter to scan
     */
    private void collectFiles(BeApplication application, RequestRecord request, List<Parameter> parameters) {
        for (Parameter parameter : parameters) {
            if (parameter instanceof FileParameter && ((FileParameter) parameter).getValue() != null) {
                // The key is the app name, the app id and a running index. For app name "Maps", id
                // 7, and the first file, the key is "Maps_7[0]". The index is the current map
                // size, so keys stay distinct within this map.
                fileParams.put(application.getAppName() + '_' + request.beAppId + "[" + fileParams.size() + "]", ((FileParameter) parameter).getValue());
            } else if (parameter instanceof ArrayParameter && ((ArrayParameter) parameter).getValue() != null) {
                // Array values are scanned recursively; each element is a parameter list checked
                // the same way. Null values are skipped.
                for (ParameterList list : ((ArrayParameter) parameter).getValue())
                    collectFiles(application, request, list);
            }
        }
    }

    /*****************************************************************************************************/
    /*                                      INTERNAL STAFF                                               */
    /*****************************************************************************************************/
    /**
     * Request active at the present moment, if any.
     */
    private ListenerRequest activeRequest = null;
}
