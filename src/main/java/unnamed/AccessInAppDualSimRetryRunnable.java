package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Deferred task that calls AccessInAppActivity.dualSimRetryCheck on the held activity when run.
 */
public final class AccessInAppDualSimRetryRunnable implements Runnable {
    private final AccessInAppActivity activity;

    private AccessInAppDualSimRetryRunnable(AccessInAppActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AccessInAppActivity activity) {
        return new AccessInAppDualSimRetryRunnable(activity);
    }

    @Override
    public final void run() {
        AccessInAppActivity.dualSimRetryCheck(this.activity);
    }
}
