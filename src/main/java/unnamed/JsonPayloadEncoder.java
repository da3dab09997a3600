package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.Parameter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * JSON payload builder. 
 * 
 * Encodes a {@link JsonArray} holding one {@link JsonObject} with the
 * request header and its parameters.
 */
public final class JsonPayloadEncoder extends RequestEncoder<JsonArray> {

	public JsonPayloadEncoder(Context context, RequestRecord record,
			Operation operation) {
		super(context, record, operation);
	}

	@Override
	public JsonArray encode() {
		JsonArray array = new JsonArray();
		JsonObject json = new JsonObject();
		json.addProperty("i", record.messageId);
		json.addProperty("m", record.beAppId);
		json.addProperty("v", record.beAppVersion);
		json.addProperty("r", record.operationName);
		json.add("p", buildParameters());
		array.add(json);
		return array;
	}
	
	private JsonObject buildParameters() {
		JsonObject json = new JsonObject();
		for(Parameter parameter : operation.getRequestParameters()) {
			try {
				// Mandatory parameters are always written. Optional ones are written only when
				// they hold a value.
				if(!parameter.isOptional() || parameter.hasValue())
					JsonParameterCodec.create(json).compile(parameter);
			} catch (ValueMapException ex) {
				// a parameter that can't be encoded is left out
			}
		}
		return json;
	}
}
