/*
 * Sets up the whole app and supplies the configuration that StoreApplication reads through the
 * AppConfig interface. onCreate installs Calligraphy fonts and starts analytics, then hands over
 * to the parent's startup. The getters return fixed values or string resources. All three
 * credit-policy getters check the same "isDeveloper" flag in the "AppPreferences" shared
 * preferences. The flag is read again on each call, so changing it changes their answers without a
 * restart.
 */
package com.syvetec.android.bebound;

import android.content.Context;

import com.syvetec.android.bebound.activity.AccessInAppActivity_;
import com.belveren.store.StoreApplication;

import java.util.Collections;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.AcceptingChecker;
import unnamed.AppConfig;
import unnamed.Analytics;
import unnamed.Calligraphy;
import unnamed.DebuggablePackageChecker;
import unnamed.MenuItemInfo;
import unnamed.RefusingChecker;
import unnamed.RequestProcessor;

public class MainApplication extends StoreApplication implements AppConfig {

    @Override
    public void onCreate() {
        Calligraphy.install(this);
        Analytics.getInstance().start(this, "UA-00000000-0");
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // Called last, so the default font and analytics are already set up when
        // StoreApplication's own onCreate runs.
        super.onCreate();
    }

    @Override
    public final String getName() {
        return "web";
    }

    @Override
    public final Class getSubscribeActivityClass() {
        return AccessInAppActivity_.class;
    }

    @Override
    public final Integer getIconResId() {
        return 0;
    }

    @Override
    public final Boolean isBinarySmsEnabled() {
        return false;
    }

    @Override
    public final String getAppKey() {
        return getString(R.string.app_name);
    }

    @Override
    public final String getLanguageId() {
        return getString(R.string.language_prefix);
    }

    @Override
    public final RequestProcessor getWifiCreditPolicy() {
        // Developer mode uses the debuggable-package checker; with the flag unset or absent, Wi-Fi
        // credit goes to the refusing checker.
        return isDeveloperMode() ? DebuggablePackageChecker.getInstance() : RefusingChecker.getInstance();
    }

    @Override
    public final RequestProcessor getDataCreditPolicy() {
        // Returns the accepting checker whatever the developer flag says, and the SMS policy below
        // does the same.
        return isDeveloperMode() ? AcceptingChecker.getInstance() : AcceptingChecker.getInstance();
    }

    @Override
    public final RequestProcessor getSmsCreditPolicy() {
        return isDeveloperMode() ? AcceptingChecker.getInstance() : AcceptingChecker.getInstance();
    }

    @Override
    public final List<String> getPackageNames() {
        return Collections.emptyList();
    }

    @Override
    public final List<MenuItemInfo.Item> getNotifications() {
        return Collections.emptyList();
    }

    /**
     * Opens the private "AppPreferences" file on each call and returns false when the key was
     * never written.
     */
    private boolean isDeveloperMode() {
        return getApplicationContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getBoolean("isDeveloper", false);
    }
}
