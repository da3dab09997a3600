/*
 * Narrows PayloadDecoder so that the decoded form of the message is a Gson JsonElement.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonElement;

public abstract class JsonPayloadDecoder<I> extends PayloadDecoder<I, JsonElement> {
    public JsonPayloadDecoder(Context context, I message) {
        super(context, message);
    }
}
