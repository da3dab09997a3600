/*
 * Shows the onboarding screen. On creation it asks for missing runtime permissions on Android M
 * and later and prepares three presentation pages; PresentationActivity_ binds the views, pager
 * and drawer. Back works normally from TermsFragment, but from anything else it brings up the home
 * screen. The static helpers take the activity so separate listener and runnable classes can open
 * airplane-mode settings, go home or make the finish button clickable.
 */
package com.syvetec.android.bebound.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.R;
import com.belveren.viewpagerindicator.CirclePageIndicator;
import com.github.pridedor.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.Analytics;
import unnamed.ArgumentLayoutFragment;
import unnamed.BackEnabledListener;
import unnamed.EventTracker;
import unnamed.NavigationDrawer;
import unnamed.PageHost;
import unnamed.PresentationRunnable;
import unnamed.ServicesReadyBus;
import unnamed.TermsFragment;

public class PresentationActivity extends BaseActivity implements BackEnabledListener, PageHost {

    /**
     * These public view fields stay null until PresentationActivity_.bindViews looks them up in
     * the inflated layout.
     */
    public ViewPager viewpager;
    public TextView finishButton;
    public LinearLayout textTerms;
    public CirclePageIndicator indicator;

    /**
     * Filled in onCreate in page order; the pager adapter later reads this same list, so it must
     * exist before the views are bound.
     */
    List<Fragment> fragments;
    /**
     * Set only in bindViews, which is why onBackEnabledChanged checks it for null.
     */
    NavigationDrawer drawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = new String[]{ //
                    Manifest.permission.GET_ACCOUNTS,//
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,//
                    Manifest.permission.READ_PHONE_STATE,//
                    Manifest.permission.SEND_SMS,//
                    Manifest.permission.READ_SMS, //
                    Manifest.permission.RECEIVE_SMS, //
                    Manifest.permission.WRITE_CONTACTS, //
                    Manifest.permission.READ_CONTACTS};

            boolean requireAsk = false;
            // Stops at the first missing permission; all eight are then passed to one request
            // tagged 1993.
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requireAsk = true;
                    break;
                }
            }

            if (requireAsk) {
                EventTracker.track("Authentication", "getPermission", "Android > API 23");
                requestPermissions(permissions, 1993);
            }
        }

        fragments = new ArrayList<>();

        // Each page is an ArgumentLayoutFragment built only from a layout resource, and the three
        // are added below as pages 0, 1 and 2.
        Fragment mFragmentA = ArgumentLayoutFragment.builder().setFragmentId(R.layout.fragment_presentation_1).build();
        Fragment mFragmentB = ArgumentLayoutFragment.builder().setFragmentId(R.layout.fragment_presentation_2).build();
        Fragment mFragmentC = ArgumentLayoutFragment.builder().setFragmentId(R.layout.fragment_presentation_3).build();

        fragments.add(mFragmentA);
        fragments.add(mFragmentB);
        fragments.add(mFragmentC);

        Analytics.getInstance().trackScreen("Presentation pages");
    }

    @Override
    protected void onDestroy() {
        // Removed before the base teardown; PresentationActivity_ hands this activity to
        // ServicesReadyBus while binding its views.
        ServicesReadyBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // TermsFragment is opened with navigateTo, so back leaves it in the usual way. Anywhere
        // else, back starts the home screen in a new task and leaves this activity in place.
        if (getCurrentFragment() instanceof TermsFragment) {
            super.onBackPressed();
        } else {
            final Intent mStartMain = new Intent(Intent.ACTION_MAIN);
            mStartMain.addCategory(Intent.CATEGORY_HOME);
            mStartMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mStartMain);
        }
    }

    @Override
    public final int getContainerId() {
        return R.id.container;
    }

    @Override
    public final void onBackEnabledChanged(boolean enabled) {
        if (drawer != null)
            drawer.getDrawerLayout().setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public final void enableUserActions() {
        // PresentationRunnable runs on the UI thread, so this can be called from any thread.
        runOnUiThread(PresentationRunnable.create(this));
    }

    public static void openAirplaneSettings(PresentationActivity activity) {
        Intent intentOpenSettings = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // Started for a result with request code 0.
        activity.startActivityForResult(intentOpenSettings, 0);
    }

    public static void goHome(PresentationActivity activity) {
        Intent mStartMain = new Intent(Intent.ACTION_MAIN);
        mStartMain.addCategory(Intent.CATEGORY_HOME);
        mStartMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mStartMain);
    }

    public static void enableFinishButton(PresentationActivity activity) {
        activity.finishButton.setClickable(true);
    }

    /**
     * Serves pages straight from the given list: position n returns the fragment at index n, and
     * the page count is the list size. The pager therefore shows the same fragment instances the
     * activity built.
     */
    final class FragmentListAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public FragmentListAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragmentList = fragments;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public final int getCount() {
            return fragmentList.size();
        }
    }
}
