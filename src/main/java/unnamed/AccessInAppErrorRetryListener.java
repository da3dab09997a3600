package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Dialog callback that calls retryAfterAuthError on the held activity, whatever dialog or
 * action fired.
 */
public final class AccessInAppErrorRetryListener implements Dialog.DialogListener {
    private final AccessInAppActivity activity;

    public AccessInAppErrorRetryListener(AccessInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        AccessInAppActivity.retryAfterAuthError(this.activity);
    }
}
