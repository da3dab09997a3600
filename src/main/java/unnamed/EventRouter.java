/*
 * Holds a single listener and, through its onEvent overloads, turns each Be-App event into a
 * matching listener callback before posting the same event on. Sent, not-validated, timeout,
 * failed and error events each have their own callback, and a plain BeAppEvent goes to
 * onEventReceived. register must run before any event arrives, since every handler calls the
 * listener directly.
 */
package unnamed;

import com.belveren.store.beapp.event.BeAppEvent;

/**
 * A singleton that forwards each event published on the EventDispatcher to one listener, and hands
 * it on through the EventDispatcher's post.
 */
public final class EventRouter {
    private static EventRouter instance;
    private BetaDialogListener listener;

    public static synchronized EventRouter getInstance() {
        if (instance == null) {
            instance = new EventRouter();
        }
        return instance;
    }

    public final void register(BetaDialogListener betaDialogListener) {
        this.listener = betaDialogListener;
        // The isRegistered check keeps repeated register calls from subscribing this router twice;
        // a second call only swaps the listener.
        if (!EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().register(this);
        }
    }

    /** Lets go of the listener, if it is still this one. */
    public final void unregister(BetaDialogListener betaDialogListener) {
        if (this.listener == betaDialogListener) {
            this.listener = null;
        }
    }

    public final void onEvent(BeAppEvent.OnSentEvent onSentEvent) {
        this.listener.onSent();
        EventDispatcher.getInstance().post(onSentEvent);
    }

    public final void onEvent(BeAppEvent.ResponseNotValidatedEvent responseNotValidatedEvent) {
        this.listener.onNotValidated();
        EventDispatcher.getInstance().post(responseNotValidatedEvent);
    }

    public final void onEvent(BeAppEvent.TimeoutEvent timeoutEvent) {
        this.listener.onTimeout();
        EventDispatcher.getInstance().post(timeoutEvent);
    }

    public final void onEvent(BeAppEvent.FailedEvent failedEvent) {
        this.listener.onFailed();
        EventDispatcher.getInstance().post(failedEvent);
    }

    public final void onEvent(BeAppEvent.ErrorEvent errorEvent) {
        this.listener.onErrorReceived();
        EventDispatcher.getInstance().post(errorEvent);
    }

    public final void onEvent(BeAppEvent beAppEvent) {
        this.listener.onEventReceived();
        EventDispatcher.getInstance().post(beAppEvent);
    }
}
