package unnamed;

import com.belveren.store.StoreApplication;

/** What this build of the app is. */
public final class SettingsUtils {
    /** Whether the app runs as the store. */
    public static boolean isStoreEnabled() {
        return StoreApplication.getInstance() != null;
    }

    public static String getCurrentPackageName() {
        return BeBoundApp.instance.application.getPackageName();
    }
}
