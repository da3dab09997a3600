package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Deferred task that calls AccessInAppActivity.authErrorRetryCheck on the held activity when run.
 */
public final class AccessInAppErrorRetryRunnable implements Runnable {
    private final AccessInAppActivity activity;

    private AccessInAppErrorRetryRunnable(AccessInAppActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AccessInAppActivity activity) {
        return new AccessInAppErrorRetryRunnable(activity);
    }

    @Override
    public final void run() {
        AccessInAppActivity.authErrorRetryCheck(this.activity);
    }
}
