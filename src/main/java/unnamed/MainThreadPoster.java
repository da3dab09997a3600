package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after the current step has returned. */
public final class MainThreadPoster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void execute(Runnable task) {
        post(task);
    }

    /** A task with an id and a serial; run() calls execute(), either may be overridden. */
    public abstract static class NamedTask implements Runnable {
        public final String id;
        public final String serial;

        public NamedTask(String id, String serial) {
            this.id = id;
            this.serial = serial;
        }

        @Override
        public void run() {
            execute();
        }

        public void execute() {
        }
    }
}
