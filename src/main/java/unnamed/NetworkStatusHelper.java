/*
 * Static checks on whether the store can reach its server, combining airplane mode, Wi-Fi or
 * mobile data state, and whether the current package is among the store's package names.
 * getNetworkCode reduces this to an int, while isConnected and refreshConnection go through
 * SubscriptionHelper.
 */
package unnamed;

import android.content.Context;

import com.belveren.store.StoreApplication;

import java.util.Iterator;

public class NetworkStatusHelper {
    private static final String TAG = NetworkStatusHelper.class.getName();

    private NetworkStatusHelper() {
    }

    public static int getNetworkCode() {
        // Airplane mode wins and gives 1985; with no matching package and neither Wi-Fi nor data
        // the code is 1984; every other case stays 1983.
        int code = 1983;
        if (ConnectivityState.currentState().equals(NetworkType.AIRPLANE)) {
            code = 1985;
        } else if (!isModAvailable() && !isNetworkActive()) {
            code = 1984;
        }
        return code;
    }

    public static boolean isConnected() {
        boolean connected = true;
        Context applicationContext = StoreApplication.getInstance().getApplicationContext();
        if (isModAvailable()) {
            return SubscriptionHelper.subscribe(applicationContext, true, false);
        }
        // Without Wi-Fi or data the subscribe call is skipped by short-circuit and the result is
        // false.
        if (!(isNetworkActive() && SubscriptionHelper.subscribe(applicationContext, true, true))) {
            connected = false;
        }
        return connected;
    }

    public static void refreshConnection() {
        SubscriptionHelper.subscribe(StoreApplication.getInstance().getApplicationContext(), false, true);
    }

    private static boolean isModAvailable() {
        // A null or empty package list means no restriction, so every package counts as available.
        if (StoreApplication.getInstance().getPackageNames() == null || StoreApplication.getInstance().getPackageNames().isEmpty()) {
            return true;
        }
        String currentPackageName = SettingsUtils.getCurrentPackageName();
        Iterator it = StoreApplication.getInstance().getPackageNames().iterator();
        while (it.hasNext()) {
            if (((String) it.next()).equals(currentPackageName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNetworkActive() {
        if (ConnectivityState.isWifiConnected()) {
            StoreApplication.getInstance();
        } else if (!ConnectivityState.isDataConnected()) {
            return false;
        } else {
            StoreApplication.getInstance();
        }
        return true;
    }
}
