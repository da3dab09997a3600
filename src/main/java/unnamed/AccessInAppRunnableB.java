package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Deferred task that calls AccessInAppActivity.retryCheckThird on the held activity when run.
 */
public final class AccessInAppRunnableB implements Runnable {
    private final AccessInAppActivity activity;

    private AccessInAppRunnableB(AccessInAppActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AccessInAppActivity activity) {
        return new AccessInAppRunnableB(activity);
    }

    @Override
    public final void run() {
        AccessInAppActivity.retryCheckThird(this.activity);
    }
}
