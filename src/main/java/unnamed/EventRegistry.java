package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

/**
 * Allows the subscription of listeners to various types of events in a centralized way.
 *
 * @param <W> a TargetHolder subclass
 * @param <L> the listener class; the target of the TargetHolder wrappers
 * @see TargetHolder
 *
 */
public abstract class EventRegistry<W extends TargetHolder, L> {
    /**
     * One wrapper per register call: a listener registered twice gets two wrappers, and each
     * unregister call removes only the first match.
     */
    private ArrayList<W> listeners = new ArrayList<>();
    public EventBus eventBus;

    /**
     * Every registry shares one cached thread pool and the extra event class list from
     * RegistryDefaults. isSubscriptionEnabled() runs during construction, before subclass fields
     * are set, so overrides must not read them.
     */
    public EventRegistry() {
        EventBusBuilder builder = EventBus.builder()
                .executorService(RegistryDefaults.executor)
                .eventInheritance(true)
                .sendNoSubscriberEvent(true)
                .sendSubscriberExceptionEvent(true)
                .logNoSubscriberMessages(isSubscriptionEnabled())
                .logSubscriberExceptions(true)
                .throwSubscriberException(false);
        for (Class<?> extraClass : RegistryDefaults.extraEventClasses) {
            builder.skipMethodVerificationFor(extraClass);
        }
        eventBus = builder.build();
    }

    /**
     * Subscribes the listener to the event(s) defined in this registry.
     * @param listener the listener to subscribe
     */
    public void register(L listener) {
        W eventHandler = createSubscriber(listener);
        listeners.add(eventHandler);
        eventBus.register(eventHandler);
    }

    /** Unsubscribes the listener from the event(s) defined in this registry.
     * @param listener the listener to unsubscribe
     */
    public final void unregister(L listener) {

        W item = null;
        for (W i : listeners) {
            // Calls equals on each wrapper's target, so a wrapper holding a null target throws
            // here.
            if (i.target.equals(listener)){
                item = i;
                break;
            }
        }

        // A listener that was never registered, or was already removed, is ignored.
        if (item!=null) {
            eventBus.unregister(item);
            listeners.remove(item);
        }
    }

    /**
     * Creates a TargetHolder wrapper with the EventBus subscriber methods which will receive the events
     * @param listener the target of the TargetHolder
     * @return a new instance of a TargetHolder wrapper
     */
    public abstract W createSubscriber(L listener);

    // Passed to the event bus builder when the registry is created
    public boolean isSubscriptionEnabled() {
        return true;
    }

    static final class RegistryDefaults {
        private static final ExecutorService executor = Executors.newCachedThreadPool();
        private static final List<Class<?>> extraEventClasses = new ArrayList<>();
    }
}
