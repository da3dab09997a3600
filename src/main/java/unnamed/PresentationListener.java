/*
 * Dialog button callback that sends every click to PresentationActivity.goHome for the stored
 * activity, ignoring which dialog and action triggered it.
 */
package unnamed;

import com.syvetec.android.bebound.activity.PresentationActivity;

public final class PresentationListener implements Dialog.DialogListener {
    private final PresentationActivity activity;

    public PresentationListener(PresentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        PresentationActivity.goHome(this.activity);
    }
}
