package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A POST of one request to the gateway. It is tried once: a lost request is handled by the
 * request's own timeout, which may send it again by SMS.
 */
public abstract class ListenerRequest<T> extends Request<T> {
    protected final RequestRecord record;

    public ListenerRequest(String url, Response.ErrorListener errorListener, RequestRecord record) {
        super(Method.POST, url, errorListener);
        this.record = record;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 6, 0, 1f));
    }

    @Override
    public abstract byte[] getBody();
}
