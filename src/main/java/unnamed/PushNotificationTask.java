package unnamed;

import android.content.Context;

/** Hands a push that came over the web to its Be-App, on the push pool. */
public final class PushNotificationTask extends BaseTask {
    private final Context context;
    private final String body;
    private final int messageId;
    private final boolean encrypted;

    public PushNotificationTask(Context context, String body, int messageId, boolean encrypted) {
        this.context = context;
        this.body = body;
        this.messageId = messageId;
        this.encrypted = encrypted;
    }

    @Override
    public void doWork() {
        new PushMessageDispatcher(context, messageId).dispatch(body, encrypted);
    }

    @Override
    public TaskExecutors.TaskType taskType() {
        return TaskExecutors.TaskType.PUSH;
    }
}
