/*
 * Checks that another installed app, once registered through TestApps with a manifest resource,
 * can send requests through this app while no network is active. A long request goes out as
 * several SMS to the gateway number and is recorded in the request provider. It is reported sent
 * only after its last part's sent intent fires, and with no answer its timeout then fails it. A
 * bad manifest, a request with no parameters and a request from an unregistered package each come
 * back as an error broadcast with a negative status code, and no SMS leave.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Request;
import com.belveren.core.provider.contract.RequestContract;
import com.syvetec.android.bebound.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.GatewaySmsManager;

/** Other apps register with the app's services and send their requests through it. */
public class BeAppServicesTest extends AppTest {
    private static final String NEWS = "com.example.news";

    /**
     * Runs before each test: -1 makes setNetwork clear the active network, so requests have only
     * SMS to go by, and takeInbox empties any SMS left from earlier work so each test counts only
     * its own.
     */
    @Before
    public void smsOnly() {
        ConnectivityTest.setNetwork(context, -1);
        GatewaySmsManager.takeInbox();
    }

    /**
     * Reads the Request parcelled under the REQUEST extra of any broadcast that carries one, sent
     * or failed; the class loader is set first so the app's own Parcelable class can be
     * unparcelled from the bundle.
     */
    private static Request errorOf(Bundle extras) {
        extras.setClassLoader(Request.class.getClassLoader());
        return extras.getParcelable("bebound.extras.REQUEST");
    }

    @Test
    public void beAppRegistersWithItsManifest() {
        // Registering id 42 stores the name and version read from the manifest resource along with
        // the given session token.
        TestApps.register(context, NEWS, 42, "key", R.xml.test_beapp);
        RegisteredBeApp app = DatabaseManager.getBeAppStore(context).findById(42);
        assertEquals("tester", app.name);
        assertEquals(7, app.version);
        assertEquals("key", app.sessionToken);

        // The manifest with an unnamed parameter is refused: no row exists for id 43, and the app
        // gets an error broadcast whose request has status -1.
        TestApps.register(context, NEWS, 43, "key", R.xml.test_beapp_unnamed_param);
        assertNull(DatabaseManager.getBeAppStore(context).findById(43));
        List<Bundle> errors = TestApps.received(NEWS, "bebound.intent.action.internal.ERROR_REQUEST");
        assertEquals(-1, errorOf(errors.get(0)).getRequestStatusCode());
    }

    @Test
    public void requestGoesBySmsAndIsReportedSent() throws Exception {
        TestApps.register(context, NEWS, 42, "key", R.xml.test_beapp);
        // Builds a text long enough to need several SMS: 40 pieces, each the hex of i*7919 mod
        // 4096 followed by a space on every third piece and 'x' otherwise; i=0 gives "0 ", i=1
        // gives 3823, "eefx", so the whole text runs to 80–160 characters.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append(Integer.toHexString(i * 7919 % 4096)).append(i % 3 == 0 ? ' ' : 'x');
        }
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST",
                TestApps.request(NEWS, 42, "key", "post", new ValueMap().put("text", text.toString()), 60000));

        // All parts are handed over at once, every one to the same gateway number and none over
        // 140 characters.
        List<GatewaySmsManager.Sms> sent = GatewaySmsManager.takeInbox();
        assertTrue(sent.size() > 1);
        for (GatewaySmsManager.Sms sms : sent) {
            assertEquals("+33644600000", sms.destination);
            assertTrue(sms.text.length() <= 140);
        }
        // The request is already in the provider before any part is confirmed, with connectivity 2
        // as stored for this SMS-only send.
        Cursor rows = context.getContentResolver().query(RequestContract.CONTENT_URI, null, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals(NEWS, rows.getString(rows.getColumnIndex(RequestContract.BE_APP_PACKAGE_NAME)));
        assertEquals(2, rows.getInt(rows.getColumnIndex(RequestContract.CONNECTIVITY)));
        rows.close();

        // Confirming every part but the last brings no REQUEST_SENT broadcast; only the last
        // confirmation does, once, carrying the request's operation name.
        for (int i = 0; i < sent.size() - 1; i++) {
            sent.get(i).sentIntent.send(context, Activity.RESULT_OK, null);
        }
        // Idling the main looper lets the receivers of the sent intents run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(TestApps.received(NEWS, "bebound.intent.action.internal.REQUEST_SENT").isEmpty());
        sent.get(sent.size() - 1).sentIntent.send(context, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        List<Bundle> reported = TestApps.received(NEWS, "bebound.intent.action.internal.REQUEST_SENT");
        assertEquals(1, reported.size());
        assertEquals("post", errorOf(reported.get(0)).getOperationName());

        // no answer: the timeout fails the request
        ShadowLooper.idleMainLooper(60000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Advancing the looper by the request's 60000 ms timeout fails it with status -13.
        List<Bundle> failed = TestApps.received(NEWS, "bebound.intent.action.internal.ERROR_REQUEST");
        assertEquals(-13, errorOf(failed.get(0)).getRequestStatusCode());
    }

    @Test
    public void badRequestsAreRefusedAndNothingIsSent() {
        // A request whose parameter map is empty is refused with -3.
        TestApps.register(context, NEWS, 42, "key", R.xml.test_beapp);
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST",
                TestApps.request(NEWS, 42, "key", "post", new ValueMap(), 60000));
        assertEquals(-3, errorOf(TestApps.received(NEWS, "bebound.intent.action.internal.ERROR_REQUEST").get(0)).getRequestStatusCode());

        // A package that is installed but never registered, sending as id 50, gets -6 in its own
        // error broadcast.
        TestApps.install(context, "com.example.unknown");
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST",
                TestApps.request("com.example.unknown", 50, "key", "post", new ValueMap().put("text", "hi"), 60000));
        assertEquals(-6, errorOf(TestApps.received("com.example.unknown", "bebound.intent.action.internal.ERROR_REQUEST").get(0)).getRequestStatusCode());
        // Neither refused request produced an SMS.
        assertTrue(GatewaySmsManager.takeInbox().isEmpty());
    }
}
