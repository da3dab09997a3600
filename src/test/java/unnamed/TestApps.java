package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.belveren.marshall.model.Chunk;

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

    /** The extras a Be-App gets from an intent sent in one chunk. */
    static Bundle extrasOf(Intent intent) {
        intent.setExtrasClassLoader(Chunk.class.getClassLoader());
        Chunk chunk = intent.getParcelableExtra(ChunkConfig.extraKey);
        byte[] bytes = Base64.decode(chunk.getContent(), Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle extras = parcel.readBundle(Chunk.class.getClassLoader());
        parcel.recycle();
        return extras;
    }
}
