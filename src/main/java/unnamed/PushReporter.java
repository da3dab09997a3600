package unnamed;

import android.content.Context;

/**
 * Reports to the gateway what became of its pushes and of the Be-Apps it serves, by a form POST to
 * the HashedPrefs setting "specificUrlPush", or else the operator's host.
 */
public final class PushReporter {
    public enum AckStatus {
        OK, ERROR
    }

    public enum ModuleStatus {
        DELETED
    }

    /** Tells the gateway whether the push with that id reached its Be-App. */
    public static void sendPushAck(Context context, int messageId, AckStatus status) {
        ByteArrayRequest request = newReport(context);
        request.addParam("ACK", String.valueOf(messageId));
        request.addParam("STATUS", status.name());
        RequestManager.getInstance(context).addRequest(request);
    }

    /** Tells the gateway that a Be-App's state on this device changed, e.g. it was removed. */
    public static void sendModuleStatus(Context context, RegisteredBeApp module, ModuleStatus status) {
        ByteArrayRequest request = newReport(context);
        request.addParam("MODULE", String.valueOf(module.id));
        request.addParam("STATUS", status.name());
        RequestManager.getInstance(context).addRequest(request);
    }

    private static ByteArrayRequest newReport(Context context) {
        String url = HashedPrefs.forPackage(BeBoundApp.instance.application).getString("specificUrlPush");
        if (url == null) {
            url = "https://" + ServiceAccessor.getOperatorName(context) + ".gateway.example/mob/push_report.php";
        }
        User user = DatabaseManager.getUserStore(context).getActiveUser();
        ByteArrayRequest request = new ByteArrayRequest(context, url, error -> { }, null, (body, record) -> { }, false);
        request.addParam("TOKEN", user != null ? user.serverToken : "");
        return request;
    }
}
