package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Request;
import com.belveren.core.provider.BeApplicationProvider;

/** Registers a Be-App with the app's services: its id, key, package and manifest. */
public final class BeAppRegistration {
    /**
     * Parses the Be-App's manifest and stores the Be-App, replacing an earlier registration of the
     * same id; its key becomes the session token its requests must carry. A Be-App whose manifest
     * can't be read is not stored and gets an ERROR_REQUEST with status -1.
     */
    public static void register(Context context, long appId, String appKey, int manifestId, String packageName,
            boolean silent) {
        RegisteredBeApp appInfo = new RegisteredBeApp(appId, null, packageName, manifestId, appKey, 0);
        BeApplication application;
        try {
            application = appInfo.loadApplication(context);
        } catch (PackageManager.NameNotFoundException | ManifestException e) {
            Request request = new Request();
            request.setRequestStatusCode((short) -1);
            request.setRequestStatusMessage("Be-App manifest not parsable");
            RequestUtils.broadcastErrorRequest(context, request, packageName, appId);
            return;
        }
        appInfo.name = application.getAppName();
        appInfo.version = application.getVersion();
        BeAppRepository store = DatabaseManager.getBeAppStore(context);
        RegisteredBeApp registered = store.findById(appId);
        if (registered != null) {
            store.delete(registered);
        } else {
            BeApplicationProvider.insertApplication(context, new BeApplicationValues().setAppPackageName(packageName));
        }
        store.save(appInfo);
    }
}
