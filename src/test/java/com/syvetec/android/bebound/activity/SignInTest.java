/*
 * Drives the onboarding and sign-in screens end to end under Robolectric. Each test starts from a
 * SIM with a known serial, operator and phone number, no data network, and an SmsGateway from the
 * stubs package that holds the profile Be-App manifest. signIn opens the access screen, expects
 * exactly one authenticate call, has the gateway answer it and polls until the success fragment or
 * a dialog shows. The tests then check the stored user, the partner code, the return to the store,
 * the retry popup, airplane mode and the terms page.
 */
package com.syvetec.android.bebound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import com.syvetec.android.bebound.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.SmsGateway;
import unnamed.AppTest;
import unnamed.ConnectivityTest;
import unnamed.ManifestParser;
import unnamed.PartnerCodeResolver;
import unnamed.SuccessFragment;
import unnamed.TermsFragment;
import com.belveren.core.provider.contract.UserContract;

/** The presentation, the sign-in through the gateway stand-in, and the terms. */
public class SignInTest extends AppTest {
    private SmsGateway gateway;

    /** A SIM with no data connection, and the gateway stand-in that signs its user in. */
    public static SmsGateway simAndGateway(android.content.Context context) throws Exception {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // SubscriptionHelper reads these: the serial becomes the iccid parameter and the operator
        // string 20801 parses to the mccmnc number checked later in the User row.
        shadowOf(telephony).setSimSerialNumber("8933150012345678901");
        shadowOf(telephony).setSimOperator("20801");
        shadowOf(telephony).setLine1Number("+33600000001");
        ConnectivityTest.setNetwork(context, -1);
        SmsGateway gateway = new SmsGateway(context, "BB", 40);
        // Registers the parsed profile client manifest with the gateway under id 5.
        gateway.addBeApp(5, new ManifestParser().parseManifest(R.xml.profile_5_api_3_client, context, context.getPackageName()));
        return gateway;
    }

    @Before
    public void simAndGateway() throws Exception {
        gateway = simAndGateway(context);
    }

    private static PresentationActivity_ presentation() {
        PresentationActivity_ activity = Robolectric.buildActivity(PresentationActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the sign-in and lets the gateway stand-in answer what it sent. */
    private AccessActivity_ signIn() throws Exception {
        AccessActivity_ access = Robolectric.buildActivity(AccessActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<SmsGateway.Call> calls = gateway.receive();
        // Exactly one call must have been sent, so a missing or repeated sign-in fails here.
        assertEquals(1, calls.size());
        assertEquals("authenticate", calls.get(0).operation);
        gateway.answer(calls.get(0));
        // Polls up to 250 times with 20 ms sleeps, about five seconds, because the answer arrives
        // asynchronously; it stops early on success or on any dialog, which is how a failed
        // sign-in shows.
        for (int i = 0; i < 250 && !(access.getCurrentFragment() instanceof SuccessFragment) && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return access;
    }

    @Test
    public void newUserSeesThePagesAndConnectOpensTheSignIn() {
        // With no user stored, launching the store opens the presentation over it.
        Intent next = shadowOf(StoreScreenTest.launch()).getNextStartedActivity();
        assertEquals(PresentationActivity_.class.getName(), next.getComponent().getClassName());

        PresentationActivity_ activity = presentation();
        assertEquals(3, activity.viewpager.getAdapter().getCount());
        // Visits pages 1 and 2 after the first, checking that the pager lands on each.
        for (int page = 1; page < 3; page++) {
            activity.viewpager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            assertEquals(page, activity.viewpager.getCurrentItem());
        }
        // A mobile data network is set before Connect, since each test starts with none.
        ConnectivityTest.setNetwork(context, ConnectivityManager.TYPE_MOBILE);
        activity.finishButton.performClick();
        assertEquals(AccessActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInStoresTheUserAndGoesBackToTheStore() throws Exception {
        AccessActivity_ access = signIn();
        assertTrue(access.getCurrentFragment() instanceof SuccessFragment);
        // The provider must hold exactly one row after a first sign-in, with the SIM's serial and
        // its operator string parsed to the number 20801.
        Cursor users = context.getContentResolver().query(UserContract.CONTENT_URI, null, null, null, null);
        assertEquals(1, users.getCount());
        users.moveToFirst();
        assertEquals("8933150012345678901", users.getString(users.getColumnIndex(UserContract.ICCID)));
        assertEquals(20801, users.getInt(users.getColumnIndex(UserContract.MCC_MNC)));
        users.close();
        // The partner-network and unreadable-SIM tests expect different values, so this checks the
        // code a plain successful sign-in leaves.
        assertEquals(1983, PartnerCodeResolver.getPartnerCode(context));

        // Advances the looper three seconds so the wait screen's scheduled return to the store
        // fires; scheduleNavigation also finishes the access activity.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(StoreActivity_.class.getName(), shadowOf(access).getNextStartedActivity().getComponent().getClassName());
        assertTrue(access.isFinishing());
        // With a user now stored, a fresh launch opens nothing over the store.
        assertEquals(null, shadowOf(StoreScreenTest.launch()).getNextStartedActivity());
    }

    @Test
    public void partnerNetworkGivesThePartnerCode() throws Exception {
        // Marks the SIM's own operator, 20801, as a partner network before signing in.
        gateway.addPartnerNetwork(20801);
        signIn();
        assertEquals(1982, PartnerCodeResolver.getPartnerCode(context));
    }

    @Test
    public void userWithAShortCodeStaysOnTheStore() {
        // Inserts an active user straight into the store, with an empty server token, without any
        // sign-in.
        unnamed.DatabaseManager.getUserStore(context).insertUser(new unnamed.User(null, true, false, "8933", "+33600000001", 20801, 40, null, "", "orange", 9, 0));
        assertEquals(null, shadowOf(StoreScreenTest.launch()).getNextStartedActivity());
    }

    @Test
    public void unreadableSimShowsTheRetryPopupAndRetrySendsAgain() throws Exception {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // With a null serial, String.valueOf sends the text "null" as iccid; this sign-in is
        // expected to end in the retry popup.
        shadowOf(telephony).setSimSerialNumber(null);
        AccessActivity_ access = signIn();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(StoreScreenTest.find(popup, access.getString(R.string.error_dual_sim)));
        // SubscriptionHelper's check returns true at once only when the code is not 1984, so with
        // this value a later check still goes on to sign in.
        assertEquals(1984, PartnerCodeResolver.getPartnerCode(context));

        StoreScreenTest.click(StoreScreenTest.find(popup, access.getString(R.string.dialog_try_again)));
        // Try again must send exactly one new authenticate call.
        assertEquals(1, gateway.receive().size());
    }

    @Test
    public void signInWithNoAnswerShowsTheRetryPopupAfterItsTimeout() throws Exception {
        // The gateway is never told to answer here, so the sign-in can only end by timing out.
        AccessActivity_ access = Robolectric.buildActivity(AccessActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, gateway.receive().size());
        // Advances the looper one second per pass, up to 250 seconds, which passes the 120000 ms
        // timeout SubscriptionHelper sets; the short real sleeps give background work time to run.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(StoreScreenTest.find(popup, access.getString(R.string.error_dual_sim)));
    }

    @Test
    public void connectInAirplaneModeOffersTheSettings() {
        PresentationActivity_ activity = presentation();
        // A broadcast with state true puts the app in airplane mode before Connect is pressed.
        context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        ShadowLooper.idleMainLooper();
        activity.finishButton.performClick();
        ShadowLooper.idleMainLooper();
        View snack = StoreScreenTest.find(activity.getWindow().getDecorView(), activity.getString(R.string.snack_airplane_settings));
        assertNotNull(snack);
        snack.performClick();
        // The snackbar action must open the system airplane-mode settings.
        assertEquals(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void termsShowTheirPage() throws Exception {
        PresentationActivity_ activity = presentation();
        activity.textTerms.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof TermsFragment);
        WebView page = activity.findViewById(R.id.webview_terms);
        assertEquals("file:///android_asset/cgv_en.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset checks that the loaded file ships with the app; a missing file throws
        // and fails the test.
        context.getAssets().open("cgv_en.html").close();
    }
}
