/*
 * Checks the subscription flow that another app starts with INITIATE_SUBSCRIBE. Each test sets up
 * a SIM and a gateway through SignInTest and installs the calling app. initiate sends the
 * broadcast, checks that it starts AccessInAppActivity_ with the caller's package name and builds
 * that activity, which shows a start popup. connect presses Next, answers the gateway's one call
 * and waits for the connecting dialog to be replaced. Success, a start with no extras, going back
 * to home and a dual-SIM error with a retry are each checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.AccessInAppActivity_;
import com.syvetec.android.bebound.activity.SignInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.SmsGateway;

import static com.syvetec.android.bebound.activity.StoreScreenTest.click;
import static com.syvetec.android.bebound.activity.StoreScreenTest.find;

/** Another app asks this one to subscribe its user: dialogs over that app. */
public class InAppSubscribeTest extends AppTest {
    private static final String NEWS = "com.example.news";
    private SmsGateway gateway;

    @Before
    public void simGatewayAndCallingApp() throws Exception {
        gateway = SignInTest.simAndGateway(context);
        TestApps.install(context, NEWS);
    }

    /** The activity the other app's INITIATE_SUBSCRIBE opens, with its start popup. */
    private AccessInAppActivity_ initiate() {
        Bundle extras = new Bundle();
        extras.putString("bebound.extras.PACKAGE_NAME", NEWS);
        TestApps.send(context, "bebound.intent.action.internal.INITIATE_SUBSCRIBE", extras);
        // The receiver starts the activity from the application, so the started intent is taken
        // from there and then built with Robolectric.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccessInAppActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(NEWS, started.getStringExtra("bebound.extras.PACKAGE_NAME"));
        AccessInAppActivity_ activity = Robolectric.buildActivity(AccessInAppActivity_.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private View popup() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Next on the start popup, then the gateway's answer. */
    private void connect(AccessInAppActivity_ activity) throws Exception {
        // Next must send exactly one call to the gateway while a dialog is still showing.
        click(find(popup(), activity.getString(R.string.auth_next)));
        List<SmsGateway.Call> calls = gateway.receive();
        assertEquals(1, calls.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        gateway.answer(calls.get(0));
        // Polls up to 250 times, 20 ms apart (about 5 s), until a dialog other than the connecting
        // one is the latest; the answer is handled off the main thread, so the looper is idled
        // each round.
        android.app.Dialog connecting = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == connecting; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void subscriptionGoesThroughAndTheSuccessPopupEndsTheTask() throws Exception {
        AccessInAppActivity_ activity = initiate();
        // The start popup shows an image for both the calling app and this one.
        assertNotNull(((ImageView) popup().findViewById(R.id.img_from)).getDrawable());
        assertNotNull(((ImageView) popup().findViewById(R.id.img_to)).getDrawable());

        connect(activity);
        assertNotNull(find(popup(), activity.getString(R.string.main_success)));
        // The answered subscription stores partner code 1983, and OK on the success popup finishes
        // the activity.
        assertEquals(1983, PartnerCodeResolver.getPartnerCode(context));
        click(find(popup(), activity.getString(R.string.dialog_ok)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subscribeAskedWithoutExtrasStillShowsItsStartPopup() {
        TestApps.send(context, "bebound.intent.action.internal.INITIATE_SUBSCRIBE", new Bundle());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // replaceExtras(null) strips every extra, so the activity must show its start popup with
        // nothing to read.
        AccessInAppActivity_ activity = Robolectric.buildActivity(AccessInAppActivity_.class, started.replaceExtras((Bundle) null)).setup().get();
        assertNotNull(find(popup(), activity.getString(R.string.auth_next)));
    }

    @Test
    public void cancelGoesHomeAndAnErrorOffersARetry() throws Exception {
        AccessInAppActivity_ activity = initiate();
        // Back on the popup sends the user to the home screen.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // With the SIM serial cleared, the answered call ends in the dual-SIM error, and Try again
        // sends one more call.
        shadowOf(telephony).setSimSerialNumber(null);
        activity = initiate();
        connect(activity);
        assertNotNull(find(popup(), activity.getString(R.string.error_dual_sim)));
        click(find(popup(), activity.getString(R.string.dialog_try_again)));
        assertEquals(1, gateway.receive().size());
    }
}
