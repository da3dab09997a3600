package unnamed;

import android.content.Context;

import stubs.PushService;

/**
 * Registers the device with the push service under the app's sender id, and keeps the
 * registration id it gets, so that the gateway can push to this device over the web.
 */
public final class PushRegistrationTask extends BaseTask {
    private final Context context;
    private final int attempt;

    public PushRegistrationTask(Context context, int attempt) {
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public void doWork() {
        String senderId = context.getString(AppResourceIds.StringIds.gcm_sender_id);
        String registrationId = PushService.register(context, senderId);
        if (registrationId != null) {
            HashedPrefs.forPackage(context).edit().putString("pushRegistrationId", registrationId).apply();
        } else if (attempt < 3) {
            new PushRegistrationTask(context, attempt + 1).submit();
        }
    }

    @Override
    public TaskExecutors.TaskType taskType() {
        return TaskExecutors.TaskType.PUSH;
    }
}
