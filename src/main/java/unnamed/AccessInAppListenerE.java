package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Dialog callback that calls requestPermissionsCancel on the held activity, whatever dialog or
 * action fired.
 */
public final class AccessInAppListenerE implements Dialog.DialogListener {
    private final AccessInAppActivity activity;

    public AccessInAppListenerE(AccessInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        AccessInAppActivity.requestPermissionsCancel(this.activity);
    }
}
