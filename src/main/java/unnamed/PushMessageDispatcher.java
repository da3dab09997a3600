package unnamed;

import android.content.Context;

import com.belveren.common.model.request.PushMessage;

/**
 * Respond the server with an allowance of the push message received.
 */
public final class PushMessageDispatcher extends MessageDispatcher<Object, PushResult> {
    /**message to ack*/
    private int notificationId;

    /**
     * Create a new dispatcher with the specified context and notification id.
     *
     * @param context context of operation
     * @param notificationId id of the notification
     */
    public PushMessageDispatcher(Context context, int notificationId) {
        super(context);
        // Kept so the failure ack can name the notification even when no task result exists.
        this.notificationId = notificationId;
    }

    /**
     * Create a new push task.
     *
     * @param payload payload to reconstruct
     * @param encrypted whether the payload must be deciphered
     * @return dispatch task
     */
    @Override
    public final PushResult createDispatch(Object payload, boolean encrypted) {
        String element = (String) payload;
        // The payload must be a String. The SMS path and the data path use different decoders.
        return encrypted ? new Base64InflatedDecoder(context, element) : new InflatedStringDecoder(context, element);
    }

    /**
     * When broadcasted, send also an acknowledgment to the server that the message was
     * successfully sent and received at the destination.
     *
     * @param message message to broadcast
     * @param module module to send to
     * @param messageId id reported by the dispatch task, acknowledged to the server
     */
    @Override
    protected final void broadcastPush(PushMessage message, RegisteredBeApp module, int messageId) {
        // The broadcast runs first. If it throws, dispatch routes to onFailed, so only the ERROR
        // ack is sent.
        super.broadcastPush(message, module, messageId);
        // The OK ack uses the id reported by the task. The ERROR ack in onFailed uses the id given
        // to the constructor.
        PushReporter.sendPushAck(context, messageId, PushReporter.AckStatus.OK);
    }

    /**
     * Send an acknowledgment to the server notifying that the push message was not
     * delivered at all.
     */
    @Override
    protected final void onFailed() {
        super.onFailed();
        PushReporter.sendPushAck(context, notificationId, PushReporter.AckStatus.ERROR);
    }
}
