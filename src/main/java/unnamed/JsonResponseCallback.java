package unnamed;

import com.google.gson.JsonElement;

/** Takes the body of a JSON HTTP response for its request. */
public interface JsonResponseCallback {
    void onResponse(JsonElement body, RequestRecord record);
}
