/*
 * Dialog button callback that, on any click, calls AccessInAppActivity.finishTask on the stored
 * activity; neither the dialog nor the chosen action changes what happens.
 */
package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

public final class AccessInAppFinishTaskListener implements Dialog.DialogListener {
    private final AccessInAppActivity activity;

    public AccessInAppFinishTaskListener(AccessInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        AccessInAppActivity.finishTask(this.activity);
    }
}
