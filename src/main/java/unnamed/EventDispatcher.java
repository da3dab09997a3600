package unnamed;

import de.greenrobot.event.EventBus;

/** The bus of the store's Be-App events (catalogue requests sent, answered, failed). */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /** A catalogue request's event, for the subscribers here: the router takes it. */
    public void publish(Object event) {
        eventBus.post(event);
    }

    /** Hands an event on to the app's default bus, so that the router here does not take it again. */
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return eventBus.isRegistered(subscriber);
    }
}
