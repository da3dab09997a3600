package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.shadows.ShadowPackageManager;

/** Other apps on the test device: a Be-App package whose resources hold the test manifests. */
final class TestApps {
    static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("bebound:be-app-library-version-code", 4);
        shadowOf(context.getPackageManager()).installPackage(info);
        ShadowPackageManager.resources.put(packageName, context.getResources());
    }
}
