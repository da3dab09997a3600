/*
 * Runs complete SMS exchanges between a registered app and the SmsGateway test class. Each test
 * sends SEND_REQUEST the way the app library would, takes the one call the gateway collects, has
 * it answered, and waits for the broadcast the app then sends to the package. Setup calls
 * ConnectivityTest.setNetwork, registers app 42 for com.example.news, adds an active user, and
 * gives the gateway the same manifest under id 42. await polls the recorded broadcasts, because
 * delivery finishes on the main looper after send returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.PushMessage;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.syvetec.android.bebound.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.SmsGateway;

/** Requests go to the gateway stand-in by SMS; its answers and pushes come back by SMS. */
public class SmsRoundTripTest extends AppTest {
    private static final String NEWS = "com.example.news";
    private SmsGateway gateway;
    private BeApplication manifest;

    @Before
    public void registeredBeAppAndSignedInUser() throws Exception {
        ConnectivityTest.setNetwork(context, -1);
        TestApps.register(context, NEWS, 42, "key", R.xml.test_beapp);
        DatabaseManager.getUserStore(context).insertUser(new User(null, true, false, "8933", "+33600000001", 20801, 40, null, "tok", "orange", 9, 0));
        manifest = new ManifestParser().parseManifest(R.xml.test_beapp, context, context.getPackageName());
        // addBeApp ties app id 42 to the manifest parsed above, the same one the app registered.
        gateway = new SmsGateway(context, "BB", 40);
        gateway.addBeApp(42, manifest);
    }

    /**
     * Polls up to 250 times, 20 ms apart, for roughly five seconds in all, running the main looper
     * each time. It returns the first non-empty list, or fails with a message naming the action.
     */
    static List<Bundle> await(String packageName, String action) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            List<Bundle> received = TestApps.received(packageName, action);
            if (!received.isEmpty()) {
                return received;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing received: " + action);
    }

    private static Response responseOf(Bundle extras) {
        // The class loader must be set before getParcelable, or the bundle cannot rebuild a
        // Response.
        extras.setClassLoader(Response.class.getClassLoader());
        return extras.getParcelable("bebound.extras.RESPONSE");
    }

    /**
     * Sends one request with a timeout of 60,000 ms. Any number of gateway calls other than
     * exactly one fails the test.
     */
    private SmsGateway.Call sendAndReceive(String operation, ValueMap parameters) throws Exception {
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST", TestApps.request(NEWS, 42, "key", operation, parameters, 60000));
        List<SmsGateway.Call> calls = gateway.receive();
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    @Test
    public void answerComesBackToTheBeApp() throws Exception {
        // day, time and at are given as the long 0 here rather than as Calendars, and items is an
        // empty array.
        SmsGateway.Call call = sendAndReceive("echo", new ValueMap().put("flag", true).put("day", 0L).put("time", 0L).put("ratio", 1.5)
                .put("color", "green").put("count", 12L).put("big", 5L).put("label", "bonjour").put("at", 0L).put("items", new ValueMap[0]));
        assertEquals("echo", call.operation);
        assertEquals("bonjour", call.parameters.getString("label"));
        gateway.answer(call);

        Response response = responseOf(await(NEWS, "bebound.intent.action.internal.RECEIVE_RESPONSE").get(0));
        assertEquals(0, response.getStatusCode());
        assertEquals("bonjour", response.getResponseParameters().getString("label"));
        assertEquals(12L, (long) response.getResponseParameters().getLong("count"));
        // The response's new credits and the stored active user must both be 39, so the app writes
        // the credits it receives into the user store.
        assertEquals(39, response.getNewCredits());
        assertEquals(39, DatabaseManager.getUserStore(context).getActiveUser().credits);
    }

    @Test
    public void longAnswerInSeveralSmsOutOfOrder() throws Exception {
        // Builds 60 base-36 tokens separated by spaces or dashes, long enough that the test
        // expects the answer in several SMS. The factor 7919 modulo 10007 varies the tokens: for i
        // 1 it gives 7919, written as 63z.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append(Integer.toString(i * 7919 % 10007, 36)).append(i % 4 == 0 ? ' ' : '-');
        }
        SmsGateway.Call call = sendAndReceive("post", new ValueMap().put("text", text.toString()));
        gateway.answer(call);
        Response response = responseOf(await(NEWS, "bebound.intent.action.internal.RECEIVE_RESPONSE").get(0));
        assertEquals(text.toString(), response.getResponseParameters().getString("text"));
    }

    @Test
    public void textAnswerIsReadTheSameWay() throws Exception {
        // Switches the gateway's answers to text form before the call is sent.
        gateway.answerInText();
        SmsGateway.Call call = sendAndReceive("post", new ValueMap().put("text", "hello"));
        gateway.answer(call);
        Response response = responseOf(await(NEWS, "bebound.intent.action.internal.RECEIVE_RESPONSE").get(0));
        assertEquals("hello", response.getResponseParameters().getString("text"));
    }

    @Test
    public void errorAnswerCarriesTheStatus() throws Exception {
        // With post withdrawn, the app must pass on the gateway's method-not-found code together
        // with the message BB_ERROR_METHOD_NOT_FOUND.
        gateway.withdraw("post");
        SmsGateway.Call call = sendAndReceive("post", new ValueMap().put("text", "hello"));
        gateway.answer(call);
        Response response = responseOf(await(NEWS, "bebound.intent.action.internal.RECEIVE_RESPONSE").get(0));
        assertEquals(SmsGateway.ERROR_METHOD_NOT_FOUND, response.getStatusCode());
        assertEquals("BB_ERROR_METHOD_NOT_FOUND", response.getStatusMessage());
    }

    @Test
    public void unansweredRequestTimesOut() throws Exception {
        sendAndReceive("post", new ValueMap().put("text", "hello"));
        // Advances the looper 61 seconds, one more than the 60,000 ms timeout, with no answer
        // sent. The app must then report ERROR_REQUEST with status -13.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        Bundle extras = await(NEWS, "bebound.intent.action.internal.ERROR_REQUEST").get(0);
        extras.setClassLoader(Request.class.getClassLoader());
        Request request = extras.getParcelable("bebound.extras.REQUEST");
        assertEquals(-13, request.getRequestStatusCode());
    }

    @Test
    public void pushReachesItsBeApp() throws Exception {
        // The push goes straight from the gateway with no request first. It must reach the package
        // registered as app 42.
        gateway.push(42, "news", new ValueMap().put("title", "Storm tonight"), 200);
        Bundle extras = await(NEWS, "bebound.intent.action.internal.RECEIVE_PUSH").get(0);
        extras.setClassLoader(PushMessage.class.getClassLoader());
        PushMessage push = extras.getParcelable("bebound.extras.PUSH_MESSAGE");
        assertEquals("news", push.getOperationName());
        assertEquals("Storm tonight", push.getMessageParameters().getString("title"));
        assertTrue(push.geNewCredits() > 0);
    }
}
