/*
 * Sends a form-encoded POST built from the fields given to addParam, and hands the raw response
 * body, with the request's record, to a ByteResponseCallback. The response bytes are passed on
 * undecoded, with cache headers parsed from the response.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/** A form POST whose response body is handed on as bytes. */
public class ByteArrayRequest extends ListenerRequest<byte[]> {
    private final ByteResponseCallback listener;
    /**
     * LinkedHashMap keeps fields in the order added; adding a key again replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public ByteArrayRequest(Context context, String url, Response.ErrorListener errorListener, RequestRecord record,
            ByteResponseCallback listener, boolean responseRequired) {
        super(url, errorListener, record);
        this.listener = listener;
    }

    public final void addParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The form fields, each as key=value&. */
    @Override
    public byte[] getBody() {
        // Both key and value are percent-encoded, and every pair ends in &, so a=1 and b=x y give
        // a=1&b=x%20y&; with no fields the body is empty.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue())).append('&');
        }
        return body.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response, record);
    }
}
