package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Calls its callback back on the main thread once a delay in milliseconds has passed. */
public final class DelayedCallbackTask {
    /** Called when the delay is over. */
    public interface Callback {
        void onComplete();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final int delayMillis;
    private final Callback callback;

    public DelayedCallbackTask(int delayMillis, Callback callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    public void submit() {
        HANDLER.postDelayed(callback::onComplete, delayMillis);
    }
}
