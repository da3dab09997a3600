/*
 * Runnable, obtained through create(), whose only work is calling
 * PresentationActivity.enableFinishButton on the stored activity, so the timing depends on when
 * the caller runs it.
 */
package unnamed;

import com.syvetec.android.bebound.activity.PresentationActivity;

public final class PresentationRunnable implements Runnable {
    private final PresentationActivity activity;

    private PresentationRunnable(PresentationActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PresentationActivity activity) {
        return new PresentationRunnable(activity);
    }

    @Override
    public final void run() {
        PresentationActivity.enableFinishButton(this.activity);
    }
}
