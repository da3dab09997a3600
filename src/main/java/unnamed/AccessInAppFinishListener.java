/*
 * Dialog button callback that hands every click to AccessInAppActivity.finishWithTransition for
 * the activity given at construction; the dialog and action arguments are ignored.
 */
package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

public final class AccessInAppFinishListener implements Dialog.DialogListener {
    private final AccessInAppActivity activity;

    public AccessInAppFinishListener(AccessInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        AccessInAppActivity.finishWithTransition(this.activity);
    }
}
