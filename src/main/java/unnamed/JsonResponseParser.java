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
 * Response parser for JSON answers; it builds a result for each response.
 */
public final class JsonResponseParser extends JsonPayloadDecoder implements ResponseResult {
    /**results built for the requests*/
    private List<Response> responses = new ArrayList<>();
    /**data source the result is read from*/
    private JsonObject rootObject;
    /**header of the current answer*/
    private JsonObject headerObject;
    /**credits left to the application*/
    private Long credits;

    /**
     * Create a new JSON based response parser.
     *
     * @param context context of this part
     * @param payload source of the result data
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
     * Produce the result of the parsed JSON: a server response for each call carried in the
     * compound payload.
     *
     * @return the result of the first call
     * @throws ValidationException if nothing can be made of the available data
     */
    @Override
    public final Response getResult() throws ValidationException {
        if (LogSettings.getInstance().requestLogEnabled) {
            RequestLog.getInstance().log(decoded);
        }
        // The payload must be a JSON object; Gson throws IllegalStateException, not
        // ValidationException, for any other shape.
        rootObject = ((JsonElement) decoded).getAsJsonObject();
		/* Read the header */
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
        SessionUpdater.updateCredits(context, credits);
		/* Read the server's responses */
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
    /*                                      SUB DATA PROCESSING                                  */
    /*********************************************************************************************/
    /**
     * Turns one JSON entry into the result of its call.
     */
    final static class ResponseEntry {
        /**builder of the result (makes the wrapped response)*/
        CreditUpdateBuilder responseBuilder = new CreditUpdateBuilder();
        /**process context*/
        private Context context;
        /**data source of the entry*/
        JsonObject json;
        /**credits left*/
        Long credits;
        /**request this entry answers*/
        RequestRecord request;
        /**application the request was made for*/
        BeApplication application;
        /**stored Be-App of the request*/
        private RegisteredBeApp appInfo;
        /**message id of the request on the server*/
        Short messageId;
        /**status of the response*/
        Short statusCode;

        /**
         * Create a new response entry
         *
         * @param context context of this part
         * @param data source of the result
         * @param credits credits left to the application
         */
        private ResponseEntry(Context context, JsonObject data, Long credits) {
            this.context = context;
            this.json = data;
            this.credits = credits;
        }

        /**
         * Parse the server's JSON entry against the application of its request.
         *
         * @return the processed result
         * @throws ValidationException if nothing can be made of the available data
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
         * Find the request this response answers, and its application.
         *
         * @throws ValidationException if the request or its application can't be found
         */
        final void resolveRequest() throws ValidationException {
            // The message id is the key into the stored requests; an unknown id aborts this entry
            // and the whole result.
            request = DatabaseManager.getRequestStore(context).findRequestByMessageId(messageId);
            if (request == null) throw ValidationException.newInstance("No request found for the message ID " + messageId);
            appInfo = DatabaseManager.getBeAppStore(context).findById(request.beAppId);
            if (appInfo == null) throw ValidationException.newInstance("No Be-Application found for the ID " + request.beAppId);
            try {
                application = appInfo.loadApplication(context);
            } catch (PackageManager.NameNotFoundException ex) {
                throw ValidationException.newInstance("No Be-App description found for the ID " + request.beAppId);
            }
        }

        /**
         * Parse the parameters the response carries.
         *
         * @throws ValidationException if a parameter can't be parsed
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
