/*
 * Base authentication screen. On create it registers for profile events, logs the loading screen
 * and, while isPrepopulated is false, posts a prepopulate task. Success or subscription swaps in
 * SuccessFragment, and errors show a retry dialog whose button calls onAuthResult. Depending on
 * the partner code, onAuthResult refreshes the connection or closes the activity.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

public class BaseAuthenticationFragment extends ToolbarFragment implements ProfileListener {

    private static final String TAG = AuthenticationFragment.class.getName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Pairs with the unregister in onDestroy, so profile callbacks are tied to the fragment's
        // lifetime.
        ProfileEventRegistry.getInstance().register(this);
        Analytics.getInstance().trackScreen("Loading page");
        // The subclass must already have set preferences. Only prepopulate sets the flag to true,
        // so each create posts the task again until it has run once.
        if (!(Boolean) preferences.getPreference("isPrepopulated").getValue()) {
            MainThreadPoster.post(PrepopulateRunnable.create(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProfileEventRegistry.getInstance().unregister(this);
    }

    public void onAuthResult() {
        // Partner code 1984 keeps the screen open and refreshes the network connection; any other
        // code finishes the hosting activity.
        if (PartnerCodeResolver.getPartnerCode(getAppContext()) == 1984) {
            NetworkStatusHelper.refreshConnection();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public final void onSubscribed() {
        EventTracker.track("Authentication", "getSuccess", "User subscribed");
        // Both success callbacks replace the content of R.id.container with a new SuccessFragment,
        // removing this screen.
        getFragmentManager().beginTransaction().replace(R.id.container, new SuccessFragment()).commit();
    }

    @Override
    public final void onUserAuthenticated() {
        EventTracker.track("Authentication", "getSuccess", "User authenticated");
        getFragmentManager().beginTransaction().replace(R.id.container, new SuccessFragment()).commit();
    }

    @Override
    public final void onUserAuthError() {
        // The first failure (count 1) shows the dual SIM dialog with RetryDialogListener; later
        // failures show the failure dialog with FinishDialogListener. Both buttons call
        // onAuthResult, so only the message differs.
        this.failureCount++;
        if (this.failureCount < 2) {
            Dialog dialog = new Dialog.DialogViewHolder(getActivity()).noTitle().customView(R.layout.popup_generic_sub, true)
                    .positiveText(R.string.dialog_try_again).positiveColorRes(R.color.primary)
                    .onPositive(new RetryDialogListener(this)).build();

            if (dialog.getCustomView() != null) {
                ((ImageView) dialog.getCustomView().findViewById(R.id.img_popup)).setImageResource(R.drawable.img_bestore_dualsim);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.error_dual_sim);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.error_dual_sim_message);
            }

            EventTracker.track("Authentication", "getError", "Pop Dual SIM");

            dialog.show();
        } else {
            Dialog dialog = new Dialog.DialogViewHolder(getActivity()).noTitle().customView(R.layout.popup_generic_sub, true)
                    .positiveText(R.string.dialog_try_again).positiveColorRes(R.color.primary)
                    .onPositive(new FinishDialogListener(this)).build();

            if (dialog.getCustomView() != null) {
                ((ImageView) dialog.getCustomView().findViewById(R.id.img_popup)).setImageResource(R.drawable.img_failed);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.error_oops);
                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.error_connexion);
            }

            // Add an Event and send it.
            EventTracker.track("Authentication", "getError", "Pop can't auth");

            dialog.show();
        }
    }

    public void prepopulate() {
        // Loads mods from the CSV, then records that it is done.
        ModApiClient.loadModsFromCsv(getActivity());
        preferences.edit().field("isPrepopulated").setTrue().apply();
    }

    protected AppPreferences preferences;

    private int failureCount = 0;
}
