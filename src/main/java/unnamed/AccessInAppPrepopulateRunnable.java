package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Deferred task that calls AccessInAppActivity.prepopulate on the held activity when run.
 */
public final class AccessInAppPrepopulateRunnable implements Runnable {
    private final AccessInAppActivity activity;

    private AccessInAppPrepopulateRunnable(AccessInAppActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AccessInAppActivity activity) {
        return new AccessInAppPrepopulateRunnable(activity);
    }

    @Override
    public final void run() {
        AccessInAppActivity.prepopulate(this.activity);
    }
}
