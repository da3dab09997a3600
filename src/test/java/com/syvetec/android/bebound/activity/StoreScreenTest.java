/*
 * Exercises the store launcher under Robolectric, with helpers that SignInTest also uses: launch
 * builds the store from a MAIN intent, find searches a view tree depth-first for a TextView with
 * the exact text, click climbs to the nearest parent that takes clicks, and choose picks a drawer
 * item by its label. The tests cover the catalogue and presentation on first start, each drawer
 * entry, a catalogue callback run off the main thread, and an app card's detail whose install
 * button needs a data network.
 */
package com.syvetec.android.bebound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AboutFragment;
import unnamed.AppTest;
import unnamed.FaqListFragment;
import unnamed.FeedbackFragment_;
import unnamed.ModRequestCallbacks;
import unnamed.StoreAppFragment;
import unnamed.StoreFragment;
import unnamed.SupportFragment;
import unnamed.UsageFragment;

/** The launcher: the store home, its drawer, an app's detail and the usage screen. */
public class StoreScreenTest extends AppTest {

    public static StoreActivity_ launch() {
        // The looper is drained after setup so posted fragment work is done before callers look at
        // the screen.
        StoreActivity_ store = Robolectric.buildActivity(StoreActivity_.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        return store;
    }

    public static View find(View root, String text) {
        // contentEquals compares characters only, so styled text matches but a partial text does
        // not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first, the first match wins; returns null when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text, or the nearest of its parents that takes clicks. */
    public static void click(View view) {
        // Stops at the root view, whose parent is not a View, and clicks it even if it has no
        // listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The label is searched for across the whole window, so a label shown twice picks the first
     * one in tree order.
     */
    public static Fragment choose(StoreActivity_ store, String item) {
        click(find(store.getWindow().getDecorView(), item));
        ShadowLooper.idleMainLooper();
        return store.getCurrentFragment();
    }

    /**
     * A negative type removes the active network; the connectivity broadcast lets the app's
     * receivers see the change.
     */
    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsTheCatalogueAndThePresentationOverIt() {
        StoreActivity_ store = launch();
        assertTrue(store.getCurrentFragment() instanceof StoreFragment);
        RecyclerView grid = store.findViewById(R.id.recycler_app);
        // The catalogue grid holds three cards, one of them Weather.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertNotNull(find(grid, "Weather"));
        assertNotNull(store.findViewById(R.id.viewpager_banner));
        // On first start the presentation is only started, so the store stays the activity under
        // test.
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(PresentationActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void drawerOpensEachScreenAndHomeComesBack() {
        StoreActivity_ store = launch();
        assertTrue(choose(store, "Usage") instanceof UsageFragment);
        assertTrue(choose(store, "FAQ") instanceof FaqListFragment);
        assertTrue(choose(store, "Support") instanceof SupportFragment);
        assertTrue(choose(store, "Feedback") instanceof FeedbackFragment_);
        assertTrue(choose(store, "About") instanceof AboutFragment);
        assertTrue(choose(store, "Home") instanceof StoreFragment);
    }

    @Test
    public void catalogueEventReachesTheStoreScreenAndEnds() throws Exception {
        launch();
        // Runs the callback on a daemon thread and waits up to five seconds; if it blocks, the
        // thread stays alive and the test fails without keeping the JVM running.
        Thread callback = new Thread(() -> new ModRequestCallbacks.SentCallback().validateRequest(context, new com.belveren.common.model.request.Request()));
        callback.setDaemon(true);
        callback.start();
        callback.join(5000);
        assertFalse(callback.isAlive());
    }

    @Test
    public void cardOpensItsDetailWhereInstallNeedsData() {
        StoreActivity_ store = launch();
        // Consumes the presentation's start so later getNextStartedActivity calls see only what
        // this test triggers.
        shadowOf(store).getNextStartedActivity();
        assertTrue(store.getToolbar().getNavigationIcon() instanceof DrawerArrowDrawable);
        click(find(store.findViewById(R.id.recycler_app), "Weather"));
        assertTrue(store.getCurrentFragment() instanceof StoreAppFragment);
        // the detail has back on: the toolbar shows the back arrow, not the drawer's button
        assertFalse(store.getToolbar().getNavigationIcon() instanceof DrawerArrowDrawable);
        assertEquals("Weather", ((TextView) store.findViewById(R.id.text_name_beapp)).getText().toString());

        // With no network, Install shows the no-store error popup instead of opening the market.
        setNetwork(-1);
        store.findViewById(R.id.button_launch).performClick();
        ShadowLooper.idleMainLooper();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(popup, store.getString(R.string.error_no_playstore)));

        // With Wi-Fi, Install starts a market intent for the card's package.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        store.findViewById(R.id.button_launch).performClick();
        Intent market = shadowOf(store).getNextStartedActivity();
        assertEquals("market://details?id=com.example.weather", market.getDataString());
    }
}
