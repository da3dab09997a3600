package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Deferred task that calls AccessInAppActivity.retryCheckSecond on the held activity when run.
 */
public final class AccessInAppRunnableD implements Runnable {
    private final AccessInAppActivity activity;

    private AccessInAppRunnableD(AccessInAppActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AccessInAppActivity activity) {
        return new AccessInAppRunnableD(activity);
    }

    @Override
    public final void run() {
        AccessInAppActivity.retryCheckSecond(this.activity);
    }
}
