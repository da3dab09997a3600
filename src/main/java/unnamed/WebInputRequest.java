/*
 * Sends a JSON string as the UTF-8 body of a Volley request, parses the reply text into a Gson
 * JsonElement, and hands that element and the request's record to the JSON callback; a body that
 * does not parse becomes a ParseError instead of a result.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;

/**
 * Posts a request as JSON to the gateway's JSON endpoint: the HashedPrefs setting
 * "specificUrlJson", or else the operator's host.
 */
public class WebInputRequest extends ListenerRequest<JsonElement> {
    private final JsonResponseCallback listener;
    private final String json;

    public WebInputRequest(Context context, JsonResponseCallback listener, Response.ErrorListener errorListener,
            RequestRecord record, String json, boolean responseRequired) {
        // The URL is chosen when the request is built, so a later change to the setting only
        // affects new requests.
        super(getUrl(context), errorListener, record);
        this.listener = listener;
        this.json = json;
    }

    /**
     * A stored specificUrlJson setting wins; only when it is absent is the host built from the
     * operator name.
     */
    static String getUrl(Context context) {
        String url = HashedPrefs.forPackage(BeBoundApp.instance.application).getString("specificUrlJson");
        return url != null ? url : "https://" + ServiceAccessor.getOperatorName(context) + ".gateway.example/mob/json_input.php";
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return json.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<JsonElement> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are always read as UTF-8, whatever charset the response headers give.
            JsonElement body = new JsonParser().parse(new String(response.data, Charset.forName("UTF-8")));
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JsonElement response) {
        // record comes from ListenerRequest and is passed along with the parsed body.
        listener.onResponse(response, record);
    }
}
