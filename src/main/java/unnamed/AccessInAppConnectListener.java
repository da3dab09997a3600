/*
 * Dialog button callback that, whenever a button is clicked, asks the held AccessInAppActivity to
 * show its connecting popup, whatever dialog action fired.
 */
package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

public final class AccessInAppConnectListener implements Dialog.DialogListener {
    private final AccessInAppActivity activity;

    public AccessInAppConnectListener(AccessInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog, DialogAction dialogAction) {
        AccessInAppActivity.showConnectingPopup(this.activity);
    }
}
