/*
 * Holds the views of the debug screen and fills them from a literal version string, a version
 * resource string, the stored "isSmsForce" preference and the active user record. Subclasses must
 * bind every view field and set preferences before calling populateDebugInfo or setForceSms.
 * setForceSms keeps the stored preference and the forced request type in step. The toolbar title
 * is the name of the current connectivity state.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DebugInfoBase extends ToolbarFragment {
    TextView version_name;
    TextView version_bc;
    TextView cname_app;
    TextView cname_be;
    TextView credits;
    TextView validity;
    TextView validity_human;
    TextView active;
    TextView iccid;
    TextView mccmnc;
    TextView phone;
    TextView charge;
    TextView is_sub;

    CheckBox checkbox_force;

    TextView button_copy;

    /**
     * Not created here. A subclass must assign it before populateDebugInfo or setForceSms runs.
     */
    protected AppPreferences preferences;

    public final void populateDebugInfo() {
        Analytics.getInstance().trackScreen("Debug");
        // The version shown is this literal, not a value read from the package.
        version_name.setText("3.0.2.1");
        version_bc.setText(getResources().getString(R.string.bebound_services_version));

        // The value is cast to Boolean and unboxed, so a stored null would throw a
        // NullPointerException here.
        if ((Boolean) preferences.getPreference("isSmsForce").getValue()) {
            checkbox_force.setChecked(true);
        } else {
            checkbox_force.setChecked(false);
        }

        User detail = DatabaseManager.getUserStore(getActivity()).getActiveUser();
        // With no active user, all user fields keep their layout text, and is_sub is not set.
        if (detail != null) {
            credits.setText(detail.credits + "");
            validity.setText(Long.toString(detail.creditsValidityDate));
            // DateFormat.format accepts the long as a Number of epoch milliseconds and formats it
            // in the device's default time zone; for example, 0 shows "1970-01-01 00:00" under
            // UTC.
            validity_human.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(detail.creditsValidityDate));
            active.setText(detail.active + "");
            iccid.setText(detail.iccid);
            mccmnc.setText(detail.mccMncSim + "");
            phone.setText(detail.phoneNumber);
            charge.setText(detail.charge + "");

            cname_be.setText(detail.serverCname);
            cname_app.setText("web");

            // Subscription state codes
            int subState = PartnerCodeResolver.getPartnerCode(getAppContext());
            // Codes other than the three listed fall to the default and show the same label as
            // 1984.
            switch (subState) {
                case 1984:
                    is_sub.setText("USER_IS_NOWHERE");
                    break;
                case 1983:
                    is_sub.setText("USER_IS_AUTHENTICATED");
                    break;
                case 1982:
                    is_sub.setText("USER_IS_SUBSCRIBED");
                    break;
                default:
                    is_sub.setText("USER_IS_NOWHERE");
            }
        }
    }

    public final void setForceSms(boolean isSms) {

        // The preference and the forced request type change together: true stores 3 and false
        // stores 0.
        if (isSms) {
            preferences.getPreference("isSmsForce").setValue(true);
            RequestUtils.setForcedRequestType(getActivity(), (short) 3);

        } else {
            preferences.getPreference("isSmsForce").setValue(false);
            RequestUtils.setForcedRequestType(getActivity(), (short) 0);
        }
    }

    @Override
    public final String getToolbarTitle() {
        // The title follows the connectivity state at the moment it is requested.
        return ConnectivityState.currentState().name();
    }

    /** The configuration of this build of the app. */
    public final AppConfig getApplicationConfig() {
        return BeBoundApp.instance.config;
    }
}
