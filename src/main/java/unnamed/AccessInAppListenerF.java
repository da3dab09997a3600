package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Dialog callback that calls requestPermissionsDeny on the held activity, whatever dialog or
 * action fired.
 */
public final class AccessInAppListenerF implements Dialog.DialogListener {
    private final AccessInAppActivity activity;

    public AccessInAppListenerF(AccessInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        AccessInAppActivity.requestPermissionsDeny(this.activity);
    }
}
