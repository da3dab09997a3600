package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread after a delay in milliseconds. */
public final class DelayedRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(String id, Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void post(String id, Runnable task, long delayMillis) {
        postDelayed(id, task, delayMillis);
    }

    public static void runTask(String id, Runnable task, long delayMillis) {
        postDelayed(id, task, delayMillis);
    }
}
