/*
 * Checks requests that go over HTTP to a gateway server run locally. Before each test the SMS
 * gateway object learns the Be-App's manifest and an HttpGateway serves it. The app's hashed
 * preferences get that server's compressed, JSON and report URLs, the Be-App is registered and
 * installed with the flag true, and a user with 40 credits is stored. Answers come back on other
 * threads, so tests wait through SmsRoundTripTest.await, sleeps or awaitReport while idling the
 * main looper. Cases cover JSON on Wi-Fi for developers, compressed data, a cut-off answer,
 * falling back to SMS, web pushes and the report of a removed package; the server is stopped after
 * each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.PushMessage;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.syvetec.android.bebound.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.HttpGateway;
import stubs.SmsGateway;

/** Requests over HTTP to the gateway stand-in on this machine, pushes over the web, removed Be-Apps. */
public class HttpTest extends AppTest {
    private static final String NEWS = "com.example.news";
    /**
     * Decodes and answers calls for the Be-App registered here as id 42; the HTTP server passes
     * its calls to it.
     */
    private SmsGateway gateway;
    private HttpGateway http;

    @Before
    public void gatewayOnThisMachine() throws Exception {
        gateway = new SmsGateway(context, "BB", 40);
        gateway.addBeApp(42, new ManifestParser().parseManifest(R.xml.test_beapp, context, context.getPackageName()));
        http = new HttpGateway(gateway);
        // Points the app's three URL preferences at the local server, one path per kind of call.
        HashedPrefs.forPackage(context).edit().putString("specificUrlCompressed", http.url(HttpGateway.COMPRESSED))
                .putString("specificUrlJson", http.url(HttpGateway.JSON)).putString("specificUrlPush", http.url(HttpGateway.REPORTS)).apply();
        TestApps.register(context, NEWS, 42, "key", R.xml.test_beapp);
        TestApps.install(context, NEWS, true);
        DatabaseManager.getUserStore(context).insertUser(new User(null, true, false, "8933", "+33600000001", 20801, 40, null, "tok", "orange", 9, 0));
    }

    /**
     * Stops the server so it does not carry into later tests.
     */
    @After
    public void stop() {
        http.stop();
    }

    private void send(String text) {
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST",
                TestApps.request(NEWS, 42, "key", "post", new ValueMap().put("text", text), 60000));
    }

    /**
     * The class loader is set before the Response parcelable is read, as for Request.
     */
    private static Response responseOf(Bundle extras) {
        extras.setClassLoader(Response.class.getClassLoader());
        return extras.getParcelable("bebound.extras.RESPONSE");
    }

    @Test
    public void wifiRequestGoesAsJsonForDevelopersDebuggableApps() throws Exception {
        ConnectivityTest.setNetwork(context, ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi the request is refused with -16 while the user is not a developer; once
        // isDeveloper is true the same send goes as JSON.
        send("refused");
        Bundle refused = SmsRoundTripTest.await(NEWS, "bebound.intent.action.internal.ERROR_REQUEST").get(0);
        refused.setClassLoader(Request.class.getClassLoader());
        assertEquals(-16, ((Request) refused.getParcelable("bebound.extras.REQUEST")).getRequestStatusCode());

        new AppPreferences(context).getPreference("isDeveloper").setValue(true);
        send("hello json");
        Response response = responseOf(SmsRoundTripTest.await(NEWS, "bebound.intent.action.internal.RECEIVE_RESPONSE").get(0));
        assertEquals("hello json", response.getResponseParameters().getString("text"));
        // The stored user had 40 credits, and the response reports 39 after this request.
        assertEquals(39, response.getNewCredits());
        assertEquals("post", http.getCalls().get(0).operation);
    }

    @Test
    public void dataRequestGoesCompressed() throws Exception {
        ConnectivityTest.setNetwork(context, ConnectivityManager.TYPE_MOBILE);
        // On mobile data the request goes through the compressed URL, and the server reads its
        // text back intact.
        send("hello compressed");
        Response response = responseOf(SmsRoundTripTest.await(NEWS, "bebound.intent.action.internal.RECEIVE_RESPONSE").get(0));
        assertEquals("hello compressed", response.getResponseParameters().getString("text"));
        assertEquals("hello compressed", http.getCalls().get(0).parameters.getString("text"));
    }

    @Test
    public void unreadableAnswerFailsItsRequestOnce() throws Exception {
        // cutAnswers makes the server's answers unreadable, and the request fails with -11.
        http.cutAnswers();
        ConnectivityTest.setNetwork(context, ConnectivityManager.TYPE_MOBILE);
        send("cut short");
        Bundle failed = SmsRoundTripTest.await(NEWS, "bebound.intent.action.internal.ERROR_REQUEST").get(0);
        failed.setClassLoader(Request.class.getClassLoader());
        assertEquals(-11, ((Request) failed.getParcelable("bebound.extras.REQUEST")).getRequestStatusCode());
        // Waiting and idling again shows that no second error broadcast comes for the same
        // request.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, TestApps.received(NEWS, "bebound.intent.action.internal.ERROR_REQUEST").size());
    }

    @Test
    public void compressedRequestFallsBackToSmsWhenTheGatewayIsDown() throws Exception {
        // With the server stopped, an error broadcast comes while nothing has reached the gateway
        // yet; only after 60000 ms on the looper does exactly one SMS call arrive, carrying the
        // text.
        http.stop();
        ConnectivityTest.setNetwork(context, ConnectivityManager.TYPE_MOBILE);
        send("by sms at last");
        SmsRoundTripTest.await(NEWS, "bebound.intent.action.internal.ERROR_REQUEST");
        assertTrue(gateway.receive().isEmpty());
        ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
        List<SmsGateway.Call> calls = gateway.receive();
        assertEquals(1, calls.size());
        assertEquals("by sms at last", calls.get(0).parameters.getString("text"));
    }

    /**
     * Builds a push as the web channel carries it: the gateway's push for id 42, deflated, then
     * Base64 without line breaks, sent as the c2dm RECEIVE broadcast with its id and crypt false.
     */
    private void webPush(int messageId) throws Exception {
        String message = Base64.encodeToString(CompressedCipher.deflate(
                gateway.pushMessage(42, "news", new ValueMap().put("title", "Sale"), messageId)), Base64.NO_WRAP);
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", message)
                .putExtra("msgId", String.valueOf(messageId)).putExtra("crypt", false));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void webPushReachesItsBeAppAndIsAcknowledged() throws Exception {
        webPush(201);
        Bundle extras = SmsRoundTripTest.await(NEWS, "bebound.intent.action.internal.RECEIVE_PUSH").get(0);
        extras.setClassLoader(PushMessage.class.getClassLoader());
        assertEquals("Sale", ((PushMessage) extras.getParcelable("bebound.extras.PUSH_MESSAGE")).getMessageParameters().getString("title"));
        // The app acknowledges the push with a report holding its id, 201, and status OK.
        Map<String, String> ack = awaitReport();
        assertEquals("201", ack.get("ACK"));
        assertEquals("OK", ack.get("STATUS"));
    }

    @Test
    public void webPushIsIgnoredWhenTurnedOff() throws Exception {
        // With pushWebEnabled false, the same push reaches no Be-App.
        HashedPrefs.forPackage(context).edit().putBoolean("pushWebEnabled", false).apply();
        webPush(202);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(TestApps.received(NEWS, "bebound.intent.action.internal.RECEIVE_PUSH").isEmpty());
    }

    /**
     * Polls up to 2000 times, 20 ms apart (about 40 s), idling the looper each round, and returns
     * the first report; if none arrives, get(0) throws.
     */
    private Map<String, String> awaitReport() throws InterruptedException {
        for (int i = 0; i < 2000 && http.getReports().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return http.getReports().get(0);
    }

    @Test
    public void removingARegisteredBeAppReportsIt() throws Exception {
        // Removing an unregistered package reports nothing; removing the registered one yields a
        // report naming module 42 as DELETED, and after a further wait there is still only one.
        TestApps.systemBroadcast(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
        TestApps.systemBroadcast(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + NEWS)));
        ShadowLooper.idleMainLooper();
        Map<String, String> report = awaitReport();
        assertEquals("42", report.get("MODULE"));
        assertEquals("DELETED", report.get("STATUS"));
        Thread.sleep(300);
        assertEquals(1, http.getReports().size());
    }
}
