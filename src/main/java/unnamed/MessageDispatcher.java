package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.belveren.common.model.request.PushMessage;

/**
 * Broadcast the given push message to submitted module.
 */
public abstract class MessageDispatcher<I, D extends PushResult> {
    /**operation environment*/
    Context context;

    /**
     * Create a new dispatcher object using the provided context.
     *
     * @param context context for operation
     */
    public MessageDispatcher(Context context) {
        this.context = context;
    }

    /**
     * Create a new de-composition task for the given payload and specify
     * whether the payload is encrypted.
     *
     * @param payload data of the push message
     * @param encrypted true when the payload must be deciphered before it is inflated
     * @return specified composition task
     */
    public abstract D createDispatch(I payload, boolean encrypted);

    /**
     * Build the task for the given payload and broadcast its result to the referred module.
     * On any failure {@link #onFailed()} is called instead.
     *
     * @param payload push element to broadcast using a composed data
     * @param encrypted true when the payload must be deciphered
     */
    public final void dispatch(I payload, boolean encrypted) {
        // Created outside the try, so an exception from createDispatch reaches the caller and
        // onFailed is not called.
        D dispatch = createDispatch(payload, encrypted);
        /*send back the task result*/
        try {
            // Any exception from getResult, from the module lookups or from an overridden
            // broadcastPush is swallowed and turned into onFailed.
            broadcastPush(dispatch.getResult(), dispatch.getModule(), dispatch.getMessageId());
        } catch (Exception ex) {
            onFailed();
        }
    }

    /**
     * Broadcast the task call with given id, message and thought given module.
     *
     * @param message message to be broadcasted
     * @param module module to send this message
     * @param messageId id reported by the dispatch task
     */
    protected void broadcastPush(PushMessage message, RegisteredBeApp module, int messageId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bebound.extras.PUSH_MESSAGE", message);
        // the application id is only passed when the module is this very package
        if (module.packageName.equals(context.getPackageName())) {
            bundle.putLong("bebound.extras.APP_ID", module.id);
        }
        // The broadcast is addressed to the module's own package.
        Broadcasts.sendBroadcast(context, module.packageName, "bebound.intent.action.internal.RECEIVE_PUSH", bundle);
    }

    /**
     * Perform a specific action when the framework fail or is unable to perform specified task.
     * Does nothing by default.
     */
    protected void onFailed() {
    }
}
