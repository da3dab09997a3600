/*
 * Base class for activities that host a navigation drawer beside their fragment container.
 * Subclasses must set toolbar and settings before calling setupDrawer. setupDrawer installs the
 * toolbar as the action bar, builds the drawer and adds the fixed entries. It also adds the
 * developer entries when the "isDeveloper" preference is true. Clicks are routed by numeric item
 * id: most entries swap the hosted fragment through replaceFragment, while id 95 starts a separate
 * activity. refreshDeveloperItems, onBackEnabledChanged and handleBackPressed all use
 * drawerNavigator, so setupDrawer must have built it first.
 */
package com.syvetec.android.bebound.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.n4b.activity.N4BActivity_;
import com.github.pridedor.ui.activity.BaseActivity;

import unnamed.AboutFragment;
import unnamed.AppPreferences;
import unnamed.BackEnabledListener;
import unnamed.DebugFragment;
import unnamed.DrawerClickListener;
import unnamed.DrawerDivider;
import unnamed.DrawerHeader;
import unnamed.DrawerItem;
import unnamed.EventTracker;
import unnamed.FaqFragmentBuilder;
import unnamed.FeedbackFragment_;
import unnamed.NavigationDrawer;
import unnamed.NavigationDrawerBuilder;
import unnamed.StoreFragment;
import unnamed.SupportFragment;
import unnamed.ToolbarHost;
import unnamed.UsageFragment;

public abstract class AbsDrawerActivity extends BaseActivity implements ToolbarHost, BackEnabledListener {

    /**
     * Read through getPreference("isDeveloper"), whose value is cast to boolean, so that
     * preference must hold a Boolean.
     */
    protected AppPreferences settings;
    protected NavigationDrawer drawerNavigator;
    /**
     * Not assigned in this class; setupDrawer passes it to setSupportActionBar, so it must be
     * filled before that call.
     */
    Toolbar toolbar;

    protected final void setupDrawer() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the up arrow and drawer cannot be wired, so the activity closes
        // and drawerNavigator is left unset.
        if (actionBar == null) {
            finish();
        } else {
            actionBar.setDisplayHomeAsUpEnabled(true);
            final AbsDrawerActivity activity = this;
            NavigationDrawerBuilder drawerBuilder = new NavigationDrawerBuilder().attach(this)
                    .enableDrawerShadow().enableItemIcons()
                    .enableBackArrow()
                    .enableStatusBar()
                    .setItemClickListener(item -> {
                        // Each case id must match an id given to createDrawerItem below, and an id
                        // with no case is ignored. Home is the only entry that passes false as the
                        // second replaceFragment argument. For example, tapping FAQ (id 96) logs
                        // the event, builds the FAQ fragment with title, search and categories,
                        // and replaces the current fragment with it.
                        switch ((int) item.getItemId()) {
                            case 0:
                                EventTracker.track("Menu", "onClick", "Home");
                                activity.replaceFragment(new StoreFragment(), false, true);
                                break;
                            case 1:
                                EventTracker.track("Menu", "onClick", "USage");
                                activity.replaceFragment(new UsageFragment(), true, true);
                                break;
                            case 99:
                                EventTracker.track("Menu", "onClick", "Debug");
                                activity.replaceFragment(new DebugFragment(), true, true);
                                break;
                            case 98:
                                EventTracker.track("Menu", "onClick", "Feedback");
                                activity.replaceFragment(new FeedbackFragment_(), true, true);
                                break;
                            case 96:
                                EventTracker.track("Menu", "onClick", "FAQ");
                                Fragment mFAQ = FaqFragmentBuilder.create(activity)
                                        .withTitle()
                                        .withSearch()
                                        .withCategories()
                                        .build();
                                activity.replaceFragment(mFAQ, true, true);
                                break;
                            case 97:
                                EventTracker.track("Menu", "onClick", "Support");
                                activity.replaceFragment(new SupportFragment(), true, true);
                                break;
                            case 2:
                                EventTracker.track("Menu", "onClick", "About");
                                activity.replaceFragment(new AboutFragment(), true, true);
                                break;
                            case 95:
                                EventTracker.track("Menu", "onClick", "N4B Dev");
                                // Unlike the other entries, N4B opens its own activity on top
                                // instead of swapping a fragment.
                                Intent N4BIntent = new Intent(activity, N4BActivity_.class);
                                activity.startActivity(N4BIntent);
                                break;
                            default:
                                //ignore
                        }
                        // The listener reports every click as handled, including ids that have no
                        // case.
                        return true;
                    }).setToolbar(toolbar).enableSmoothAnimation().enableDrawerAnimation().enableHomeButton();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                drawerBuilder.setTranslucentStatus(false);
            } else {
                drawerBuilder.setTranslucentStatus(true);
            }
            // Entries are added to the built drawer in display order: two main items, an "Other"
            // header, then FAQ, Support, Feedback and About.
            drawerNavigator = drawerBuilder.build();
            drawerNavigator.addItem(createDrawerItem(R.string.item_home, 0, R.drawable.ic_home_white_24dp));
            drawerNavigator.addItem(createDrawerItem(R.string.item_usage, 1, R.drawable.ic_usage_white_24dp));
            drawerNavigator.addItem(new DrawerHeader().setTitle("Other"));
            drawerNavigator.addItem(createDrawerItem(R.string.item_faq, 96, R.drawable.ic_help_white_24dp));
            drawerNavigator.addItem(createDrawerItem(R.string.item_support, 97, R.drawable.ic_support_white_24dp));
            drawerNavigator.addItem(createDrawerItem(R.string.item_feedback, 98, R.drawable.ic_feedback_white_24dp));
            drawerNavigator.addItem(createDrawerItem(R.string.item_about, 2, R.drawable.ic_info_white_24dp));
            // Adds the same three developer entries as refreshDeveloperItems, but only when the
            // flag is already set at setup time.
            if ((boolean) settings.getPreference("isDeveloper").getValue()) {
                drawerNavigator.addItem(new DrawerDivider());
                drawerNavigator.addItem(createDrawerItem(R.string.item_n4b, 95, R.drawable.ic_code_white_24dp));
                drawerNavigator.addItem(createDrawerItem(R.string.item_debug, 99, R.drawable.ic_code_white_24dp));
            }
            drawerNavigator.refresh();

            toolbar.setNavigationOnClickListener(DrawerClickListener.create(this));
        }
    }

    /**
     * Each call with the flag set appends one more divider, N4B and Debug entry, then refreshes
     * the drawer.
     */
    public final void refreshDeveloperItems() {
        if ((boolean) settings.getPreference("isDeveloper").getValue()) {
            drawerNavigator.addItem(new DrawerDivider());
            drawerNavigator.addItem(createDrawerItem(R.string.item_n4b, 95, R.drawable.ic_code_white_24dp));
            drawerNavigator.addItem(createDrawerItem(R.string.item_debug, 99, R.drawable.ic_code_white_24dp));
            drawerNavigator.refresh();
        }
    }

    /**
     * Every entry is built the same way: an id used for routing in the click listener, a string
     * resource title, an icon resource, and navigation enabled.
     */
    private static DrawerItem createDrawerItem(int stringRes, int id, int iconRes) {
        return new DrawerItem().setId(id).setTitle(stringRes).setIcon(iconRes).enableNavigation().build();
    }

    @Override
    public final void onBackEnabledChanged(boolean enabled) {
        // While back navigation is enabled the drawer is locked closed and cannot be swiped open;
        // disabling back navigation unlocks it again.
        drawerNavigator.getDrawerLayout()
                .setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Static helper that takes the activity: an open drawer consumes the back press by closing,
     * and only when the drawer is closed does the press reach onBackPressed.
     */
    public static void handleBackPressed(AbsDrawerActivity activity) {
        if (activity.drawerNavigator.getDrawerState().isOpen()) {
            activity.drawerNavigator.close();
        } else {
            activity.onBackPressed();
        }
    }
}
