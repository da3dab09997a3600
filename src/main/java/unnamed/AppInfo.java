/*
 * Reads a package's integer library version code from its manifest metadata, with a fallback of 1,
 * and derives a 16-character prefix of the MD5 hex digest for strings longer than 16 characters.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfo {

    public static int getLibraryVersionCode(Context context, String packageName)
            throws PackageManager.NameNotFoundException {

        // GET_META_DATA is needed for applicationInfo.metaData to be filled in. An uninstalled
        // package surfaces as NameNotFoundException.
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_META_DATA);

        if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.metaData != null &&
                packageInfo.applicationInfo.metaData.containsKey("bebound:be-app-library-version-code")) {

            return packageInfo.applicationInfo.metaData.getInt("bebound:be-app-library-version-code");
        }

        // Reached when the application info, its metadata bundle or the key is absent.
        return 1;
    }

    public static String shortHash(String target) {
        // Null, or any string of 16 or fewer characters, yields null instead of a hash. Longer
        // strings give the first 16 of the 32 hex digits.
        if (target != null && target.length() > 16) {
            String hash = Md5Hasher.md5Hex(target);
            return hash.substring(0,16);
        } else {
            return null;
        }
    }
}
