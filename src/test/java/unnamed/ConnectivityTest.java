/*
 * Checks how the app follows the device's network and tells registered Be-Apps about it.
 * setNetwork, which other tests also call, sets or clears the active network on the shadowed
 * ConnectivityManager, broadcasts CONNECTIVITY_ACTION and runs the main looper so the app's
 * receivers handle it at once. The new state is then read back from the app's connectivity
 * provider through a selection naming the asking package, and the ON_CONNECTIVITY_CHANGED
 * broadcast to the Be-App is checked for its old and new values. Airplane-mode broadcasts are
 * checked the same way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.syvetec.android.bebound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** The device's connectivity as the app tracks it and tells the Be-Apps. */
public class ConnectivityTest extends AppTest {

    /**
     * A negative type clears the active network; any other type becomes a connected NetworkInfo of
     * that type. The idle is needed because the broadcast is delivered on the main looper.
     */
    public static void setNetwork(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the provider as this app and returns its row's current connectivity; the row must
     * exist, since getInt on an empty cursor throws.
     */
    private int currentConnectivity() {
        Cursor row = context.getContentResolver().query(ConnectivityContract.CONTENT_URI, null,
                "package:" + context.getPackageName() + ";selection=", null, null);
        row.moveToFirst();
        int current = row.getInt(row.getColumnIndex(ConnectivityContract.CURRENT_CONNECTIVITY));
        row.close();
        return current;
    }

    @Test
    public void networkChangeIsRecordedAndToldToEachBeApp() {
        TestApps.install(context, "com.example.news");
        BeAppRegistration.register(context, 42, "key", R.xml.test_beapp, "com.example.news", false);
        // Starting from no network and clearing the broadcasts sent so far means the next change
        // is the only one found, with old value 0.
        setNetwork(context, -1);
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        // Wi-Fi is stored as 4 and told to com.example.news as old 0, new 4; the loop keeps the
        // last matching broadcast.
        setNetwork(context, ConnectivityManager.TYPE_WIFI);

        assertEquals(4, currentConnectivity());
        Intent told = null;
        for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if ("bebound.intent.action.ON_CONNECTIVITY_CHANGED".equals(intent.getAction())) {
                told = intent;
            }
        }
        assertNotNull(told);
        assertEquals("com.example.news", told.getPackage());
        Bundle extras = TestApps.extrasOf(told);
        assertEquals(0, extras.getInt("bebound.intent.extras.OLD_CONNECTIVITY"));
        assertEquals(4, extras.getInt("bebound.intent.extras.NEW_CONNECTIVITY"));

        // Mobile data is stored as 3.
        setNetwork(context, ConnectivityManager.TYPE_MOBILE);
        assertEquals(3, currentConnectivity());

        // the current state, told again, is the new state too
        ConnectivityState.broadcastState(context);
        // The last internal broadcast is taken, and it carries 3, the mobile value set above.
        Intent state = null;
        for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if ("bebound.intent.action.internal.ON_CONNECTIVITY_CHANGED".equals(intent.getAction())) {
                state = intent;
            }
        }
        assertEquals(3, state.getIntExtra("bebound.intent.extras.internal.NEW_CONNECTIVITY", -1));
    }

    @Test
    public void airplaneModeIsRecorded() {
        // Airplane mode on is stored as 1 and makes currentState AIRPLANE; the off broadcast then
        // clears isAirplaneMode.
        context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkType.AIRPLANE, ConnectivityState.currentState());
        assertEquals(1, currentConnectivity());

        context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, ConnectivityState.isAirplaneMode());
    }
}
