package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.StoreActivity_;

/** A screen shown while the user waits, which then takes the user back to the store. */
public abstract class WaitFragment extends BaseFragment {
    protected AppPreferences store;

    /** Opens the store over this screen's activity, which closes. */
    public void scheduleNavigation() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, StoreActivity_.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }
}
