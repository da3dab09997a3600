package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belveren.common.model.request.Request;

/** Request helpers shared by the receivers, the request builder and the debug screen. */
public final class RequestUtils {
    private static final String FORCED_REQUEST_TYPE = "forcedRequestType";

    /** Tells the Be-App that its request failed, with the request's status code and message. */
    public static void broadcastErrorRequest(Context context, Request request, String packageName, long appId) {
        if (packageName == null) {
            return;
        }
        Bundle bundle = new Bundle();
        try {
            bundle.putParcelable("bebound.extras.REQUEST", request.withApiVersion(AppInfo.getLibraryVersionCode(context, packageName)));
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (packageName.equals(context.getPackageName())) {
            bundle.putLong("bebound.extras.APP_ID", appId);
        }
        Broadcasts.sendBroadcast(context, packageName, "bebound.intent.action.internal.ERROR_REQUEST", bundle);
    }

    /** The channel every request must take (1 JSON, 2 compressed, 3 SMS), or 0 to let the app choose. */
    public static short getForcedRequestType(Context context) {
        return (short) HashedPrefs.forPackage(context).getInt(FORCED_REQUEST_TYPE);
    }

    public static void setForcedRequestType(Context context, short type) {
        HashedPrefs.forPackage(context).edit().putInt(FORCED_REQUEST_TYPE, type).apply();
    }

    /** A channel is disabled while another one is forced. */
    public static boolean isRequestTypeDisabled(Context context, short type) {
        short forced = getForcedRequestType(context);
        return forced != 0 && forced != type;
    }

    /**
     * Keeps a request that no channel can take now; it stays stored with its status until the
     * Be-App sends it again.
     */
    public static void enqueuePiggyBack(Context context, RequestRecord record) {
        DatabaseManager.getRequestStore(context).updateStatus(record, (short) 5, "Request queued");
    }
}
