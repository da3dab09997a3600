/*
 * Builds an Event from category, action and label and sends it through the Analytics singleton,
 * one call per event.
 */
package unnamed;

/**
 * Use this class to track events.
 */
public final class EventTracker {

    public static void track(String category, String action, String label) {
        Event event = new Event.Builder().
                category(category).
                action(action).
                label(label).
                build();
        Analytics.getInstance().send(event);
    }
}
