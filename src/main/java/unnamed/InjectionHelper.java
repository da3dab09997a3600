package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a screen's views once its content exists. While a screen is created its own helper is made
 * the current one (swap and its aliases return the previous one, to put back afterwards); the
 * screen registers with the current helper, and when its content is set the helper calls it back
 * with the views.
 */
public final class InjectionHelper {
    private static InjectionHelper current;

    private final List<ActivityInjectable> listeners = new ArrayList<>();

    /** Makes helper the current one and returns the one it replaces. */
    public static InjectionHelper swap(InjectionHelper helper) {
        InjectionHelper previous = current;
        current = helper;
        return previous;
    }

    public static InjectionHelper replace(InjectionHelper helper) {
        return swap(helper);
    }

    public static InjectionHelper replaceCurrent(InjectionHelper helper) {
        return swap(helper);
    }

    public static InjectionHelper capture(InjectionHelper helper) {
        return swap(helper);
    }

    public static void restore(InjectionHelper helper) {
        swap(helper);
    }

    /** Registers the screen with the current helper. */
    public static void register(ActivityInjectable listener) {
        if (current != null) {
            current.listeners.add(listener);
        }
    }

    public static void inject(ActivityInjectable listener) {
        register(listener);
    }

    /** Calls each registered screen back with the views of container. */
    public void injectViews(ViewContainer container) {
        for (ActivityInjectable listener : listeners) {
            listener.bindViews(container);
            listener.injectViews(container);
            listener.initViews(container);
            listener.onViewContainerReady(container);
        }
    }

    public <T extends ViewContainer & ActivityInjectable> void inject(T container) {
        injectViews(container);
    }

    public void notifyViewChanged(ViewContainer container) {
        injectViews(container);
    }

    public void bind(ViewContainer container) {
        injectViews(container);
    }
}
