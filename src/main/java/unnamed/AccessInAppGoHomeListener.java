/*
 * Dialog button callback that routes every click to AccessInAppActivity.goHome for the stored
 * activity, ignoring the dialog and the action passed in.
 */
package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

public final class AccessInAppGoHomeListener implements Dialog.DialogListener {
    private final AccessInAppActivity activity;

    public AccessInAppGoHomeListener(AccessInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        AccessInAppActivity.goHome(this.activity);
    }
}
