package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Dialog callback that calls retryAfterDualSimError on the held activity, whatever dialog or
 * action fired.
 */
public final class AccessInAppDualSimRetryListener implements Dialog.DialogListener {
    private final AccessInAppActivity activity;

    public AccessInAppDualSimRetryListener(AccessInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        AccessInAppActivity.retryAfterDualSimError(this.activity);
    }
}
