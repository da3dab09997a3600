/*
 * Static helpers over the Be-App data: one loads a stored app by id, one lists all apps sorted by
 * their order column, and two ask the package manager whether packages carry the debuggable flag.
 * The database calls go through the DatabaseHolder singleton's shared session, while the
 * debuggable checks read the registered-app store and each installed package's ApplicationInfo.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belveren.store.beapp.database.dao.BeAppDao;

import java.util.ArrayList;
import java.util.List;

public final class AppPackageUtils {
    public static BeApp getAppById(Context context, long id) {
        return (BeApp) DatabaseHolder.getInstance(context).session.beAppDao.load(Long.valueOf(id));
    }

    public static List<BeApp> loadAllApps(Context context) {
        return DatabaseHolder.getInstance(context).session.beAppDao.queryBuilder().orderAsc(BeAppDao.Properties.Order).list();
    }

    public static List<RegisteredBeApp> getDebuggableApps(Context context) {
        List<RegisteredBeApp> debuggableApps = new ArrayList<>();
        // Be-Apps whose package is not installed are skipped.
        for (RegisteredBeApp appInfo : DatabaseManager.getBeAppStore(context).findAll()) {
            try {
                if ((context.getPackageManager().getApplicationInfo(appInfo.packageName, 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    debuggableApps.add(appInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return debuggableApps;
    }

    /**
     * Returns false both for an installed package built without the debuggable flag and for a
     * package name the package manager does not know.
     */
    public static boolean isDebuggablePackage(Context context, String packageName) {
        boolean debuggable = false;
        try {
            if ((context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return debuggable;
    }
}
