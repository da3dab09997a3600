/*
 * Sets up other packages and their broadcasts for the tests. install adds a package to the shadow
 * package manager with library metadata and gives it this test app's resources. register and send
 * deliver intents to the app and run the main looper. received gathers the broadcasts the app sent
 * to one package and unpacks each one's chunked extras.
 */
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

import com.belveren.common.model.ValueMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** Other apps on the test device: a Be-App package whose resources hold the test manifests. */
final class TestApps {
    static void install(Context context, String packageName) {
        install(context, packageName, false);
    }

    static void install(Context context, String packageName, boolean debuggable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The debuggable flag is the only thing that differs between the two install overloads.
        info.applicationInfo.flags = debuggable ? ApplicationInfo.FLAG_DEBUGGABLE : 0;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("bebound:be-app-library-version-code", 4);
        shadowOf(context.getPackageManager()).installPackage(info);
        // The installed package shares this app's Resources, so an id such as R.xml.test_beapp
        // means the same file under that package.
        ShadowPackageManager.resources.put(packageName, context.getResources());
    }

    /** The extras a Be-App gets from an intent sent in one chunk. */
    static Bundle extrasOf(Intent intent) {
        intent.setExtrasClassLoader(Chunk.class.getClassLoader());
        Chunk chunk = intent.getParcelableExtra(ChunkConfig.extraKey);
        // The Chunk's content is Base64 text. Decoded, it is a marshalled Parcel that holds the
        // whole extras Bundle.
        byte[] bytes = Base64.decode(chunk.getContent(), Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Rewinds after unmarshall, so readBundle starts at the first byte.
        parcel.setDataPosition(0);
        Bundle extras = parcel.readBundle(Chunk.class.getClassLoader());
        parcel.recycle();
        return extras;
    }

    /** A broadcast as the system sends it, to each receiver whose filter matches, data included. */
    static void systemBroadcast(Context context, Intent intent) {
        for (android.content.pm.ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // Copies the intent with an explicit class for each matching receiver, so every
            // receiver gets the action and the data directly.
            context.sendBroadcast(new Intent(intent).setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name));
        }
    }

    /** A broadcast as a Be-App sends it to this app's services. */
    static void send(Context context, String action, Bundle extras) {
        // Idling the looper runs the receivers before send returns, so callers can check the
        // results right away.
        context.sendOrderedBroadcast(new Intent(action).putExtras(extras), null);
        ShadowLooper.idleMainLooper();
    }

    static void register(Context context, String packageName, long appId, String key, int manifest) {
        install(context, packageName);
        Bundle extras = new Bundle();
        extras.putInt("bebound.extras.MANIFEST", manifest);
        extras.putLong("bebound.extras.APP_ID", appId);
        extras.putString("bebound.extras.APP_KEY", key);
        extras.putString("bebound.extras.PACKAGE_NAME", packageName);
        send(context, "bebound.intent.action.internal.REGISTER_BE_APP", extras);
    }

    /** SEND_REQUEST's extras as the Be-App library fills them. */
    static Bundle request(String packageName, long appId, String key, String operation, ValueMap parameters, int timeout) {
        Bundle extras = new Bundle();
        extras.putString("bebound.extras.PACKAGE_NAME", packageName);
        extras.putLong("bebound.extras.APP_ID", appId);
        // The app key goes into the session token extra. The request token is fixed at 77.
        extras.putString("bebound.extras.SESSION_TOKEN", key);
        extras.putString("bebound.extras.OPERATION_NAME", operation);
        extras.putLong("bebound.extras.REQUEST_TOKEN", 77);
        extras.putSerializable("bebound.extras.PARAMETERS", parameters);
        extras.putBoolean("bebound.extras.CHECK_PARAMETERS", true);
        extras.putInt("bebound.extras.TIMEOUT", timeout);
        return extras;
    }

    /** The extras of each broadcast of that action the app sent to that package, in order. */
    static List<Bundle> received(String packageName, String action) {
        List<Bundle> received = new ArrayList<>();
        // Iterates over a copy of the list, so broadcasts recorded during the loop do not disturb
        // it. An intent matches only if both its action and its explicit package match.
        for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if (action.equals(intent.getAction()) && packageName.equals(intent.getPackage())) {
                received.add(extrasOf(intent));
            }
        }
        return received;
    }
}
