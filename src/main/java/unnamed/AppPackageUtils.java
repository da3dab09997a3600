package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belveren.store.beapp.database.dao.BeAppDao;

import java.util.ArrayList;
import java.util.List;

public final class AppPackageUtils {
    public static BeApp getAppById(Context context, long id) {
        return (BeApp) DatabaseHolder.getInstance(context).session.beAppDao.load(Long.valueOf(id));
    }

    public static List<BeApp> loadAllApps(Context context) {
        // Apps are sorted ascending by the Order column.
        return DatabaseHolder.getInstance(context).session.beAppDao.queryBuilder().orderAsc(BeAppDao.Properties.Order).list();
    }

    public static List<AppInfo2> getDebuggableApps(Context context) {
        List<AppInfo2> debuggableApps = new ArrayList<>();
        // Tasks whose package is not installed are skipped.
        for (AppInfo2 appInfo : DatabaseManager.getTaskStore(context).findAll()) {
            try {
                // 2 = ApplicationInfo.FLAG_DEBUGGABLE
                if ((context.getPackageManager().getApplicationInfo(appInfo.packageName, 0).flags & 2) != 0) {
                    debuggableApps.add(appInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return debuggableApps;
    }

    /**
     * False when the package is not installed.
     */
    public static boolean isDebuggablePackage(Context context, String packageName) {
        boolean debuggable = false;
        try {
            if ((context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2) != 0) {
                debuggable = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return debuggable;
    }
}
