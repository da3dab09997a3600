package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls a fragment back with its views once they exist. While the fragment is created its notifier
 * is the current one, with which it registers.
 */
public final class ViewChangeNotifier {
    private static ViewChangeNotifier current;

    private final List<ViewChangeListener> listeners = new ArrayList<>();

    /** Makes notifier the current one and returns the one it replaces. */
    public static ViewChangeNotifier replaceNotifier(ViewChangeNotifier notifier) {
        ViewChangeNotifier previous = current;
        current = notifier;
        return previous;
    }

    public static void registerListener(ViewChangeListener listener) {
        if (current != null) {
            current.listeners.add(listener);
        }
    }

    public void notifyViewChanged(ViewProvider views) {
        for (ViewChangeListener listener : listeners) {
            listener.onViewChanged(views);
        }
    }
}
