package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.Response;
import com.belveren.common.model.request.parameter.Parameter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于JSON的响应解析器，为每个响应生成调用结果。
 */
public final class JsonResponseParser extends JsonPayloadDecoder implements ResponseResult {
    /**请求的结果生成*/
    private List<Response> responses = new ArrayList<>();
    /**数据源为该结果包含*/
    private JsonObject rootObject;
    /**当前请求的头部包含*/
    private JsonObject headerObject;
    /**应用程序剩余的信用*/
    private Long credits;

    /**
     * 创建新的基于json的响应解析器。
     *
     * @param context 这个部分的上下文
     * @param payload 这个结果数据的来源
     */
    public JsonResponseParser(Context context, JsonElement payload) {
        super(context, payload);
    }

    /**
     * Only narrows the type; an element that is not a JsonElement fails here with a
     * ClassCastException.
     */
    @Override
    public final JsonElement parse(Object element) {
        return (JsonElement) element;
    }

    /**
     * 产生用于发送解析JSON的结果。具体来说，为复合载体中的每个调用产生
     * 服务器的调用响应。
     *
     * @return 第一个调用的结果
     * @throws ValidationException 如果没有可以做的考虑到可用的数据
     */
    @Override
    public final Response getResult() throws ValidationException {
        ConnectivityFlagA.getInstance();
        if (ConnectivityFlags.getInstance().flagA) {
            ConnectivityFlagA.getInstance().log(decoded);
        }
        // The payload must be a JSON object; Gson throws IllegalStateException, not
        // ValidationException, for any other shape.
        rootObject = ((JsonElement) decoded).getAsJsonObject();
		/* 处理头 */
        if (!rootObject.has("hdr") || !rootObject.get("hdr").isJsonObject())
            throw ValidationException.newInstance("No headers found");
        headerObject = rootObject.getAsJsonObject("hdr");
        if (!headerObject.has("credits"))
            throw ValidationException.newInstance("Credit not found in the headers");
        // Credits are read as text and then rounded, so they may arrive as a number or a numeric
        // string: "12.6" becomes 13 and "12.4" becomes 12. Non-numeric text raises
        // NumberFormatException.
        credits = Math.round(Double.parseDouble(headerObject.getAsJsonPrimitive("credits").getAsString()));
        // The credits are stored before any entry is parsed, so they are kept even when a later
        // entry fails validation.
        SessionUpdater.setSessionTimestamp(context, credits);
		/* 处理服务器来处理JSON响应 */
        if (!rootObject.has("resp") || !rootObject.get("resp").isJsonArray())
            throw ValidationException.newInstance("Response not found in the headers");
        // Each element of "resp" gives one Response, in array order; a single malformed entry
        // aborts the whole result.
        for (JsonElement element : rootObject.getAsJsonArray("resp")) {
            if (!element.isJsonObject()) throw ValidationException.newInstance("Response not well formatted");
            JsonObject requestResult = element.getAsJsonObject();
            responses.add(new ResponseEntry(context, requestResult, credits).process());
        }
        // Only the first response is returned. An empty "resp" array throws
        // IndexOutOfBoundsException rather than ValidationException.
        return (responses.get(0));
    }

    /*********************************************************************************************/
    /*                                      子数据处理任务                               */
    /*********************************************************************************************/
    /**
     * 处理单个JSON数据为包装调用的结果。
     */
    final static class ResponseEntry {
        /**传递的生成器对象为结果(产生一个响应结果包装)*/
        CreditUpdateBuilder responseBuilder = new CreditUpdateBuilder();
        /**进程上下文为*/
        private Context context;
        /**数据源的操作*/
        JsonObject json;
        /**预留的信用*/
        Long credits;
        /**进行回应请求*/
        RequestRecord request;
        /**被请求的服务器响应应用*/
        BeApplication application;
        /**请求,被引用的响应数据源*/
        private AppInfo2 appInfo;
        /**与服务器相关请求的消息ID*/
        Short messageId;
        /**引用的响应标记*/
        Short statusCode;

        /**
         * 创建一个新的响应项目
         *
         * @param context 这个部分的上下文
         * @param data 来源的结果
         * @param credits 剩余的应用程序的信用
         */
        private ResponseEntry(Context context, JsonObject data, Long credits) {
            this.context = context;
            this.json = data;
            this.credits = credits;
        }

        /**
         * 解析服务器来处理JSON解释元素给定数据源的应用程序。
         *
         * @return 处理后的结果项目
         * @throws ValidationException 如果没有可以做的考虑到可用的数据
         */
        private Response process() throws ValidationException {
            // Both "i" (message id) and "e" (status) must be JSON primitives, and both are read as
            // shorts.
            if (!json.has("i") || !json.get("i").isJsonPrimitive())
                throw ValidationException.newInstance("Message ID not found");
            messageId = json.getAsJsonPrimitive("i").getAsShort();
            if (!json.has("e") || !json.get("e").isJsonPrimitive())
                throw ValidationException.newInstance("Response status not found");
            statusCode = json.getAsJsonPrimitive("e").getAsShort();
            // Must run before the builder is filled, since the builder needs the stored request
            // and the application.
            resolveRequest();
            responseBuilder.withRequest(request.toRequest()).withNewCredits(credits).setStatus(statusCode,
                    application.getStatusCodeWithId(statusCode));
            // Parameters are parsed only for status 0; any other status gives a response with the
            // status and no parameter map.
            if (statusCode == 0) parsePayload();
            return (responseBuilder.buildResponse());
        }

        /**
         * 解析相关请求调用引用的回应。
         *
         * @throws ValidationException 如果没有处理的可能来确保考虑到可用的数据
         */
        final void resolveRequest() throws ValidationException {
            // The message id is the key into the stored requests; an unknown id aborts this entry
            // and the whole result.
            request = DatabaseManager.getAccountStore(context).findRequestByMessageId(messageId);
            if (request == null) throw ValidationException.newInstance("No request found for the message ID " + messageId);
            appInfo = DatabaseManager.getTaskStore(context).findById(request.beAppId);
            if (appInfo == null) throw ValidationException.newInstance("No Be-Application found for the ID " + request.beAppId);
            try {
                application = appInfo.loadApplication(context);
            } catch (PackageManager.NameNotFoundException ex) {
                throw ValidationException.newInstance("No Be-App description found for the ID " + request.beAppId);
            }
        }

        /**
         * 解析回应调用请求PARS包含。
         *
         * @throws ValidationException 如果没有处理的解析可以要删除JSON错误
         */
        final void parsePayload() throws ValidationException {
            // The operation is found by the name stored with the request. A payload is required
            // only when the operation has at least one mandatory parameter.
            Operation operation = application.getServerOperationWithName(request.operationName);
            boolean payloadRequired = operation.getMandatoryParamterCount() > 0;
            if ((!json.has("p") || !json.get("p").isJsonObject()) && payloadRequired)
                throw ValidationException.newInstance("No payload found");
            boolean hasPayload = json.has("p");
            ValueMap parameters = new ValueMap();
            if (hasPayload) {
                JsonObject jsonPayload = json.getAsJsonObject("p");
                for (Parameter parameter : operation.getResponseParameters()) {
                    // A missing optional parameter is skipped. A missing mandatory one goes to the
                    // codec, and its ValueMapException is reported with the parameter name.
                    if (parameter.isOptional() && !jsonPayload.has(parameter.getName())) continue;
                    try {
                        JsonParameterCodec.create(jsonPayload).putParameter(parameters, parameter);
                    } catch (ValueMapException ex) {
                        throw ValidationException.newInstance("Impossible to parse parameter " + parameter.getName());
                    }
                }
            }
            // Always set, so a success without "p" carries an empty map.
            responseBuilder.setParameters(parameters);
        }
    }
}
