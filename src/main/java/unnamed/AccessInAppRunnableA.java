package unnamed;

import com.syvetec.android.bebound.activity.AccessInAppActivity;

/**
 * Deferred task that calls AccessInAppActivity.onPopulated on the held activity when run.
 */
public final class AccessInAppRunnableA implements Runnable {
    private final AccessInAppActivity activity;

    private AccessInAppRunnableA(AccessInAppActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AccessInAppActivity activity) {
        return new AccessInAppRunnableA(activity);
    }

    @Override
    public final void run() {
        AccessInAppActivity.onPopulated(this.activity);
    }
}
