/*
 * Abstract JSON-backed parameter visitor whose factory always hands out the JsonObject-based
 * codec.
 */
package unnamed;

import com.google.gson.JsonObject;

public abstract class JsonParameterCodec extends ParameterVisitor<JsonObject>
{
    public JsonParameterCodec(final JsonObject value)
    {
        super(value);
    }

    public static JsonParameterCodec create(final JsonObject value)
    {
        return new JsonObjectParameterCodec(value);
    }
}
