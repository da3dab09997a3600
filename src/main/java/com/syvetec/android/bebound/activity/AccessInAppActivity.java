/*
 * Runs in-app authentication for another app, named by the "bebound.extras.PACKAGE_NAME" intent
 * extra. onCreate registers for profile events and asks for missing permissions on Android M and
 * later. It shows a start dialog with this app's icon and the target app's icon, and posts
 * prepopulation while "isPrepopulated" is unset. The static methods take the activity so that
 * separate listener and runnable classes can drive it. showConnectingPopup shows a progress dialog
 * and posts a check; checkAccess then either refreshes the connection or finishes. Results come
 * back through the ProfileListener callbacks, and settings must be assigned before onCreate.
 */
package com.syvetec.android.bebound.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.AccessInAppErrorRetryListener;
import unnamed.AccessInAppStartCheckRunnable;
import unnamed.Dialog;
import unnamed.AccessInAppDualSimRetryListener;
import unnamed.EventTracker;
import unnamed.MainThreadPoster;
import unnamed.ModApiClient;
import unnamed.NetworkStatusHelper;
import unnamed.PartnerCodeResolver;
import unnamed.AccessInAppDualSimRetryRunnable;
import unnamed.AccessInAppErrorRetryRunnable;
import unnamed.AccessInAppPrepopulateRunnable;
import unnamed.ProfileEventRegistry;
import unnamed.ProfileListener;
import unnamed.AccessInAppGoHomeListener;
import unnamed.AccessInAppConnectListener;
import unnamed.AccessInAppFinishListener;
import unnamed.AccessInAppFinishTaskListener;

public class AccessInAppActivity extends Activity implements ProfileListener {

    private static final String TAG = AccessInAppActivity.class.getName();

    /**
     * Not set in this class; AccessInAppActivity_ assigns it before super.onCreate, which reads
     * "isPrepopulated" from it.
     */
    protected AppPreferences settings;

    /**
     * Kept so onDestroy can dismiss any dialog still showing; connectingPopup is assigned only by
     * showConnectingPopup.
     */
    private Dialog resultPopup, connectingPopup, startPopup;
    /**
     * Counts auth errors for this activity instance and is never reset, so only the first error
     * offers the dual-SIM retry.
     */
    private int errorCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receives the authentication results
        ProfileEventRegistry.getInstance().register((ProfileListener) this);

        Analytics.getInstance().trackScreen("In-App Auth");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = new String[]{ //
                    Manifest.permission.GET_ACCOUNTS, //
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, //
                    Manifest.permission.READ_PHONE_STATE};

            boolean requireAsk = false;
            // Stops at the first missing permission; all three are then passed to one request,
            // whether or not each one is already granted.
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requireAsk = true;
                    break;
                }
            }

            if (requireAsk) {
                EventTracker.track("Authentication", "getPermission", "Android > API 23");
                // 1993 is only the request code that tags the permission result.
                requestPermissions(permissions, 1993);
            }
        }

        Dialog mPopupStart = new Dialog.DialogBuilder(this).noTitle()
                .customView(R.layout.popup_in_app, true)
                .cancelable(false)
                .positiveText(R.string.auth_next)
                .buttonColor(R.color.primary)
                .onPositive(new AccessInAppConnectListener(this))
                .enableDismissOnTouch()
                .enableBackPress()
                .onNegative(new AccessInAppGoHomeListener(this)).build();
        // The custom view can be null, so the icons and texts are filled in only when it exists;
        // img_to is cleared when loadAppIcon returns null.
        if (mPopupStart.getCustomView() != null) {
            ((ImageView) mPopupStart.getCustomView().findViewById(R.id.img_from)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_launcher));
            ((ImageView) mPopupStart.getCustomView().findViewById(R.id.img_to)).setImageDrawable(loadAppIcon());
            ((TextView) mPopupStart.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.auth_connection);
            ((TextView) mPopupStart.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.auth_in_progress_sms);
        }
        mPopupStart.show();
        startPopup = mPopupStart;

        // Prepopulation runs until prepopulate() sets the flag, so normally once per install.
        if (!((boolean) settings.getPreference("isPrepopulated").getValue())) {
            MainThreadPoster.post(AccessInAppPrepopulateRunnable.create(this));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        // Unregistering stops further profile callbacks from reaching a destroyed activity. Each
        // popup is dismissed only if it was created, so no dialog stays tied to the closed window.
        super.onDestroy();
        ProfileEventRegistry.getInstance().unregister(this);
        if (resultPopup != null) resultPopup.dismiss();
        if (connectingPopup != null) connectingPopup.dismiss();
        if (startPopup != null) startPopup.dismiss();
    }

    /**
     * Loads the icon of the application named in the intent extras.
     * @return Drawable of the application icon, or null if it is not installed.
     */
    private Drawable loadAppIcon() {
        String packageName = getIntent().getStringExtra("bebound.extras.PACKAGE_NAME");
        Drawable icon = null;
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            icon = pm.getApplicationIcon(ai);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return icon;
    }

    private void checkAccess() {
        // Only partner code 1984 goes on to refresh the network connection; any other code closes
        // the activity without showing a result dialog.
        if (PartnerCodeResolver.getPartnerCode(this.getApplicationContext()) == 1984) {
            NetworkStatusHelper.refreshConnection();
        } else {
            this.finish();
        }
    }

    @Override
    public final void onSubscribed() {
        // Relies on showConnectingPopup having run first, since connectingPopup is assigned only
        // there. The OK button of the success dialog goes to AccessInAppFinishListener.
        connectingPopup.cancel();
        EventTracker.track("Authentication", "getSuccess", "User subscribed");
        Dialog popup = new Dialog.DialogBuilder(this).noTitle().customView(R.layout.popup_generic_sub, true).positiveText(R.string.dialog_ok).positiveColor(ContextCompat.getColor(this, R.color.primary)).onPositive(new AccessInAppFinishListener(this)).build();
        if (popup.getCustomView() != null) {
            ((ImageView) popup.getCustomView().findViewById(R.id.img_popup)).setImageResource(R.drawable.ic_ok);
            ((TextView) popup.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.sub_title);
            ((TextView) popup.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.sub_message);
        }
        popup.show();
    }

    @Override
    public final void onUserAuthenticated() {
        // Has the same requirement on connectingPopup as onSubscribed, but shows its result
        // through showSuccessPopup, which AccessInAppActivity_ overrides.
        connectingPopup.cancel();
        EventTracker.track("Authentication", "getSuccess", "User authenticated");
        showSuccessPopup();
    }

    public void showSuccessPopup() {
        // Stored in resultPopup so onDestroy can dismiss it, and built as non-cancelable.
        resultPopup = new Dialog.DialogBuilder(this).backgroundColor(ContextCompat.getColor(this, R.color.md_white_1000)).customView(R.layout.popup_success, false).positiveText(R.string.dialog_ok).buttonColor(R.color.green_700).onPositive(new AccessInAppFinishTaskListener(this)).cancelable(false).build();
        resultPopup.show();
    }

    @Override
    public final void onUserAuthError() {
        // Example: the first error raises errorCount from 0 to 1, which is below 2, so the
        // dual-SIM dialog appears. The second error makes it 2, and that error and every later one
        // get the generic failure dialog with the error-retry listener.
        errorCount++;

        if (errorCount < 2) {
            Dialog popup = new Dialog.DialogBuilder(this).noTitle().customView(R.layout.popup_generic_sub, true).positiveText(R.string.dialog_try_again).buttonColor(R.color.primary).onPositive(new AccessInAppDualSimRetryListener(this)).build();
            EventTracker.track("Authentication", "getError", "Pop Dual SIM");
            if (popup.getCustomView() != null) {
                ((ImageView) popup.getCustomView().findViewById(R.id.img_popup)).setImageResource(R.drawable.img_bestore_dualsim);
                ((TextView) popup.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.error_dual_sim);
                ((TextView) popup.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.error_dual_sim_message);
            }
            popup.show();
        } else {
            Dialog popup = new Dialog.DialogBuilder(this).noTitle().customView(R.layout.popup_generic_sub, true).positiveText(R.string.dialog_try_again).buttonColor(R.color.primary).onPositive(new AccessInAppErrorRetryListener(this)).build();
            EventTracker.track("Authentication", "getError", "Pop can't auth");
            if (popup.getCustomView() != null) {
                ((ImageView) popup.getCustomView().findViewById(R.id.img_popup)).setImageResource(R.drawable.img_failed);
                ((TextView) popup.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.error_oops);
                ((TextView) popup.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.error_connexion);
            }
            popup.show();
        }

    }

    public static void prepopulate(AccessInAppActivity activity) {
        // The flag is written only after loadModsFromCsv returns, so if loading throws, the flag
        // stays false and the next onCreate posts prepopulation again.
        ModApiClient.loadModsFromCsv(activity);
        activity.settings.edit().field("isPrepopulated").setTrue().apply();
    }

    public static void showConnectingPopup(AccessInAppActivity activity) {
        MainThreadPoster.post(AccessInAppStartCheckRunnable.create(activity));
        // The user cannot cancel or dismiss this progress dialog; it stays until onSubscribed or
        // onUserAuthenticated cancels it, or onDestroy dismisses it.
        activity.connectingPopup = new Dialog.DialogBuilder(activity).showProgress().setIndeterminate().disableCancel().noTitle().cancelable(false).disableDismiss().show();
    }

    public static void goHome(AccessInAppActivity activity) {
        // Brings the home screen forward in a new task; this activity is not finished.
        Intent mStartMain = new Intent(Intent.ACTION_MAIN);
        mStartMain.addCategory(Intent.CATEGORY_HOME);
        mStartMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mStartMain);
    }

    public static void finishWithTransition(AccessInAppActivity activity) {
        // On Lollipop and later the task is also removed from recents, while older versions only
        // finish; the fade transition then applies to leaving this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        } else {
            activity.finish();
        }

        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void finishTask(AccessInAppActivity activity) {
        // Same as finishWithTransition without the fade transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        } else {
            activity.finish();
        }
    }

    /**
     * Both retry helpers post their runnable to the main thread instead of checking right away.
     */
    public static void retryAfterDualSimError(AccessInAppActivity activity) {
        MainThreadPoster.post(AccessInAppDualSimRetryRunnable.create(activity));
    }

    public static void retryAfterAuthError(AccessInAppActivity activity) {
        MainThreadPoster.post(AccessInAppErrorRetryRunnable.create(activity));
    }

    /**
     * All three of these static methods lead to the same private checkAccess, which makes it
     * reachable from outside the class.
     */
    public static void startCheck(AccessInAppActivity activity) {
        activity.checkAccess();
    }

    public static void dualSimRetryCheck(AccessInAppActivity activity) {
        activity.checkAccess();
    }

    public static void authErrorRetryCheck(AccessInAppActivity activity) {
        activity.checkAccess();
    }

}
