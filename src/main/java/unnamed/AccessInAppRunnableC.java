package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Deferred task that calls AccessInAppActivity.retryCheck on the held activity when run.
 */
public final class AccessInAppRunnableC implements Runnable {
    private final AccessInAppActivity activity;

    private AccessInAppRunnableC(AccessInAppActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AccessInAppActivity activity) {
        return new AccessInAppRunnableC(activity);
    }

    @Override
    public final void run() {
        AccessInAppActivity.retryCheck(this.activity);
    }
}
