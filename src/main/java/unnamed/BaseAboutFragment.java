/*
 * Base behaviour for the About screen: the toolbar title, runtime permission checks, and the
 * profile callbacks that end the developer-mode authentication started from the version label. It
 * registers as a ProfileListener in onCreate, and onDestroy unregisters it and dismisses open
 * dialogs. On success it sets the isDeveloper preference, shows a confirmation and refreshes the
 * drawer. The first error offers a dual SIM retry; later errors offer a plain retry.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.AbsDrawerActivity;

public class BaseAboutFragment extends ToolbarFragment implements ProfileListener {

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.item_about);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ProfileEventRegistry.getInstance().register(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    final void checkPermissions(String... permissions) {
        boolean permissionMissing = false;
        // The loop stops at the first permission not granted. If any is missing, all given
        // permissions are requested together with request code 1993; otherwise nothing is
        // requested or logged.
        for (int i = 0; i < permissions.length; i++) {
            if (getActivity().checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionMissing = true;
                break;
            }
        }
        if (permissionMissing) {
            EventTracker.track("Authentication", "getPermission", "Android > API 23");

            requestPermissions(permissions, 1993);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        ProfileEventRegistry.getInstance().unregister(this);

        if(pendingDialog != null) {
            pendingDialog.dismiss();
        }

        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onSubscribed() {
        EventTracker.track("Authentication", "getSuccess", "User subscribed");
        // This is the spinner that AuthDialogListener creates; it stays null on the
        // partner-code-1983 path, which skips creating it.
        if(dialog != null) {
            dialog.cancel();
        }

    }

    @Override
    public final void onUserAuthenticated() {

        EventTracker.track("Authentication", "getSuccess", "User authenticated");
        if(dialog != null) {
            dialog.cancel();
        }

        // Setting isDeveloper stops the version-label tap counter, so further taps no longer
        // reopen the auth dialog.
        preferences.getPreference("isDeveloper").setValue(true);

        // The local success dialog here shadows the field cancelled above. It and the drawer
        // refresh are skipped when there is no activity, and the cast needs an AbsDrawerActivity
        // host.
        if(this.getActivity() != null) {
            Dialog dialog = new Dialog.DialogViewHolder(getActivity()).noTitle().customView(R.layout.popup_generic, false).positiveText(R.string.dialog_ok).positiveColorRes(R.color.primary_dark).cancelable(true).build();
            if (dialog.getCustomView() != null) {
                ((ImageView) dialog.getCustomView().findViewById(R.id.img_popup)).setImageResource(R.drawable.ic_free_request);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.main_success);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.main_success_message);
            }

            dialog.show();

            ((AbsDrawerActivity) this.getActivity()).refreshDeveloperItems();
        }
    }

    @Override
    public final void onUserAuthError() {
        // Nothing here resets errorCount. The first error (count 1) shows the dual SIM dialog,
        // whose retry posts DualSimRetryRunnable. Every later error shows the generic failure
        // dialog, whose retry posts SignInRunnable.
        errorCount++;
        if (errorCount < 2) {
            Dialog dialog = new Dialog.DialogViewHolder(getActivity()).noTitle().customView(R.layout.popup_generic_sub, true)
                    .positiveText(R.string.dialog_try_again).positiveColorRes(R.color.primary)
                    .onPositive(new DualSimDialogListener(this)).build();

            EventTracker.track("Authentication", "getError", "Pop Dual SIM");

            if (dialog.getCustomView() != null) {
                ((ImageView) dialog.getCustomView().findViewById(R.id.img_popup)).setImageResource(R.drawable.img_bestore_dualsim);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.error_dual_sim);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.error_dual_sim_message);
            }
            dialog.show();
        } else {
            Dialog dialog = new Dialog.DialogViewHolder(getActivity()).noTitle().customView(R.layout.popup_generic_sub, true)
                    .positiveText(R.string.dialog_try_again).positiveColorRes(R.color.primary)
                    .onPositive(new AuthFailedDialogListener(this)).build();

            // Add an Event and send it.
            EventTracker.track("Authentication", "getError", "Pop can't auth");

            if (dialog.getCustomView() != null) {
                ((ImageView) dialog.getCustomView().findViewById(R.id.img_popup)).setImageResource(R.drawable.img_failed);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.error_oops);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.error_connexion);
            }
            dialog.show();
        }
    }

    TextView versionLabel;
    TextView termsLabel;

    public AppPreferences preferences;

    /**
     * Counts version-label taps while the user is not a developer; the listener acts from 6
     * upward.
     */
    int developerTapCount = 0;

    Toast devModeToast;

    /**
     * Progress dialog set by AuthDialogListener, cancelled on success and dismissed in onDestroy.
     */
    Dialog dialog;

    private Dialog pendingDialog;

    private int errorCount = 0;
}
