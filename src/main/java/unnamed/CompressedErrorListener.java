package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Report request errors to the owning handler.
 */
final class CompressedErrorListener implements Response.ErrorListener {
    /**compressed request handler*/
    private final CompressedRequestProcessor owner;
    /**request and failure*/
    private final RequestRecord request;
    /**
     * Used only for its package name when reporting a failure.
     */
    private final RegisteredBeApp appInfo;

    /**
     * Handle error during request process.
     *
     * @param error error raised
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // server errors (5xx) are -18, other HTTP errors -17, no response at all -9
        if (error.networkResponse != null) {
            // Status 500 and above counts as a server error, so 503 gives -18 and 404 gives -17.
            owner.failRequest(request, error.networkResponse.statusCode >= 500 ? (short) -18 : (short) -17,
                    error.getMessage(), appInfo.packageName);
        } else {
            // Without a network response no HTTP reply arrived, as with a timeout or no
            // connection.
            owner.failRequest(request, (short) -9, error.getMessage(), appInfo.packageName);
        }
    }

    /**
     * Create a new listener by specifying this service as parent.
     *
     * @param owner owner of the listener
     * @param request request related to th failure handling
     * @param appInfo failure related application
     * @return created listener for this handler
     */
    public static Response.ErrorListener create(CompressedRequestProcessor owner, RequestRecord request, RegisteredBeApp appInfo) {
        // Each request gets its own listener, bound to its record and module.
        return new CompressedErrorListener(owner, request, appInfo);
    }

    /******************************************************************************************/
    /*                                      INTERNAL STAFF                                    */
    /******************************************************************************************/
    /**
     * Default constructor.
     */
    private CompressedErrorListener(CompressedRequestProcessor owner, RequestRecord request, RegisteredBeApp appInfo) {
        this.owner = owner;
        this.request = request;
        this.appInfo = appInfo;
    }
}
