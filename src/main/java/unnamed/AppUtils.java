package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.syvetec.android.bebound.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Class with utility methods for getting info about other applications, for example their name and icon.
 */
public class AppUtils {
    private static final String TAG = AppUtils.class.getName();

    /**
     * Forbid instantiation
     */
    private AppUtils() {
    }

    /**
     * Copies the given database of this app to backupname.db on the external storage.
     *
     * @param dbName  name of the database
     * @param context context
     */
    public static void exportDatabase(String dbName, Context context) {
        try {
            // File collapses the doubled separators, giving <data
            // dir>/data/<package>/databases/<dbName>.
            final String inFileName = "//data//" + context.getPackageName() + "//databases//" + dbName;
            File dbFile = new File(Environment.getDataDirectory(), inFileName);
            File exportDir = Environment.getExternalStorageDirectory();
            // Nothing is copied when external storage is not writable or the database file is
            // missing. Every exception is caught here, so the caller cannot tell whether a copy
            // happened.
            if (exportDir.canWrite()) {
                // The destination name is fixed, so each export overwrites the previous one.
                File file = new File(exportDir, "backupname.db");

                if (dbFile.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(dbFile);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    FileChannel src = fileInputStream.getChannel();
                    FileChannel dst = fileOutputStream.getChannel();
                    // Copies from position 0 for the full size of the source.
                    dst.transferFrom(src, 0, src.size());

                    src.close();
                    dst.close();
                    fileInputStream.close();
                    fileOutputStream.close();
                }
            }
        } catch (Exception e) {
            new StringBuilder("Database export failed: ").append(e);
        }
    }

    /**
     * @param packageName packageName
     * @param context     context
     * @return app name, or "Empty" if the package is not found
     */
    public static String getAppName(final String packageName, final Context context) {
        // Returned unchanged when the package is not found.
        String name = "Empty";
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info;
            info = manager.getApplicationInfo(packageName, 0);
            name = manager.getApplicationLabel(info).toString();
        } catch (final PackageManager.NameNotFoundException exception) {
        }

        return name;
    }

    /**
     * @param packageName packageName
     * @param context     context
     * @return {@link Drawable} icon, or a default one if the package is not found
     */
    public static Drawable getAppIcon(final String packageName, final Context context) {
        // Ends as the app icon, or as the bg_empty_app drawable when the package is not found.
        Drawable drawable = null;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info;
            info = manager.getApplicationInfo(packageName, 0);
            drawable = manager.getApplicationIcon(info);
        } catch (final PackageManager.NameNotFoundException exception) {
            drawable = ContextCompat.getDrawable(context, R.drawable.bg_empty_app);
        }
        return drawable;
    }


    /**
     * @param context     the context for checking
     * @param packageName the name of the package you want to check
     * @return boolean true if the packageName is installed, else false
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only NameNotFoundException maps to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
