/*
 * Drives the store activity's drawer through the shared helpers launch, choose, find and click,
 * with an active user stored before each test. FAQ opens an answer fragment, and Support and
 * Feedback start mail intents. Ten taps on the version in About, then Next on the dialog that
 * opens, turn developer mode on; this adds the N4B and Debug entries and lasts into a later
 * launch. Debug's force checkbox is checked by reading the SMS gateway after a request sent on
 * Wi-Fi, and the N4B activity is shown to list a debuggable app and open its follow-up.
 */
package unnamed;

import static com.syvetec.android.bebound.activity.StoreScreenTest.choose;
import static com.syvetec.android.bebound.activity.StoreScreenTest.click;
import static com.syvetec.android.bebound.activity.StoreScreenTest.find;
import static com.syvetec.android.bebound.activity.StoreScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import com.belveren.common.model.ValueMap;
import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.StoreActivity_;
import com.syvetec.android.bebound.n4b.activity.N4BActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.SmsGateway;

/** The drawer's other entries: FAQ, support, feedback, about and the developer tools. */
public class DrawerToolsTest extends AppTest {
    private static final String DEV = "com.example.dev";

    /**
     * Stores an active user so the store opens with one.
     */
    @Before
    public void signedInUser() {
        DatabaseManager.getUserStore(context).insertUser(new User(null, true, false, "8933", "+33600000001", 20801, 40, System.currentTimeMillis(), "tok", "orange", 9, 0));
    }

    /**
     * Root view of the store's window, which find searches by text.
     */
    private View screen(StoreActivity_ store) {
        return store.getWindow().getDecorView();
    }

    @Test
    public void faqListOpensAnAnswer() {
        StoreActivity_ store = launch();
        choose(store, "FAQ");
        // Index 1 of the questions array pairs with index 1 of the answers array, so tapping that
        // question must show that answer.
        click(find(screen(store), context.getResources().getStringArray(R.array.faq_questions)[1]));
        assertTrue(store.getCurrentFragment() instanceof FaqDetailFragment);
        assertNotNull(find(screen(store), context.getResources().getStringArray(R.array.faq_answers)[1]));
    }

    @Test
    public void supportAndFeedbackWriteMails() {
        StoreActivity_ store = launch();
        // getNextStartedActivity removes the activity it returns, so this drains what launch
        // started and the check below sees only the mail chooser.
        shadowOf(store).getNextStartedActivity();
        choose(store, "Support");
        store.findViewById(R.id.button_mail).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(store).getNextStartedActivity().getAction());

        choose(store, "Feedback");
        store.findViewById(R.id.layout_bug).performClick();
        Intent bug = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, bug.getAction());
        assertEquals(store.getString(R.string.feedback_bug), bug.getStringExtra(Intent.EXTRA_SUBJECT));
        ((FeedbackFragment_) store.getCurrentFragment()).onActivityResult(65005, 0, null);
        // Once a result with code 65005 has been handed back to the fragment, the suggestion
        // layout starts a second mail with its own subject.
        store.findViewById(R.id.layout_suggestion).performClick();
        Intent idea = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(store.getString(R.string.feedback_suggestion), idea.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Ten taps on the version, then Next on the developer popup. */
    private StoreActivity_ developerMode() {
        StoreActivity_ store = launch();
        choose(store, "About");
        // Before the taps, the drawer has no Debug entry.
        assertNull(find(screen(store), "Debug"));
        for (int i = 0; i < 10; i++) {
            store.findViewById(R.id.lbl_app_version).performClick();
        }
        // The taps open a dialog, so Next is looked for in that dialog's window rather than the
        // activity's.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), store.getString(R.string.auth_next)));
        return store;
    }

    @Test
    public void tenTapsOnTheVersionTurnDeveloperModeOn() {
        StoreActivity_ store = developerMode();
        assertNotNull(find(screen(store), store.getString(R.string.item_n4b)));
        assertNotNull(find(screen(store), "Debug"));
        // A fresh launch still shows Debug, so developer mode outlives the activity.
        assertNotNull(find(screen(launch()), "Debug"));
    }

    @Test
    public void debugForcesTheNextRequestBySms() throws Exception {
        TestApps.register(context, "com.example.news", 42, "key", R.xml.test_beapp);
        ConnectivityTest.setNetwork(context, ConnectivityManager.TYPE_WIFI);
        StoreActivity_ store = developerMode();
        choose(store, "Debug");
        CheckBox force = store.findViewById(R.id.checkbox_force);
        // The request below is sent with Wi-Fi active; the gateway decoding a call with operation
        // post shows it went by SMS.
        force.performClick();
        assertTrue(force.isChecked());

        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST", TestApps.request("com.example.news", 42, "key", "post", new ValueMap().put("text", "hi"), 60000));
        // Decodes the SMS sent to it once it knows the same manifest under id 42.
        SmsGateway gateway = new SmsGateway(context, "BB", 40);
        gateway.addBeApp(42, new ManifestParser().parseManifest(R.xml.test_beapp, context, context.getPackageName()));
        assertEquals("post", gateway.receive().get(0).operation);
    }

    @Test
    public void developerToolsListADebuggableAppAndItsRequests() throws Exception {
        TestApps.register(context, DEV, 43, "key", R.xml.test_beapp);
        // Installs the package again with the flag set to true, as the app the tools must list.
        TestApps.install(context, DEV, true);
        // With no network the request is kept for SMS, which the follow-up screen shows under
        // "SMS".
        ConnectivityTest.setNetwork(context, -1);
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST", TestApps.request(DEV, 43, "key", "post", new ValueMap().put("text", "hi"), 60000));
        ShadowLooper.idleMainLooper();

        // setup takes the activity through create, start and resume; idling then lets its list
        // fill before the app's name is looked up.
        N4BActivity_ tools = Robolectric.buildActivity(N4BActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        View app = find(tools.getWindow().getDecorView(), AppUtils.getAppName(DEV, tools));
        assertNotNull(app);
        // Tapping the app's name opens its follow-up fragment.
        click(app);
        assertTrue(tools.getCurrentFragment() instanceof PackageFollowUpFragment);
        assertNotNull(find(tools.getWindow().getDecorView(), "SMS"));
    }
}
