package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Deferred task that calls AccessInAppActivity.startCheck on the held activity when run.
 */
public final class AccessInAppStartCheckRunnable implements Runnable {
    private final AccessInAppActivity activity;

    private AccessInAppStartCheckRunnable(AccessInAppActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AccessInAppActivity activity) {
        return new AccessInAppStartCheckRunnable(activity);
    }

    @Override
    public final void run() {
        AccessInAppActivity.startCheck(this.activity);
    }
}
