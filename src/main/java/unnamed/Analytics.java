package unnamed;

import android.content.Context;

import stubs.AnalyticsService;

/** Tracks the screens the user sees and the events of the app, once started with a tracking id. */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private AnalyticsService.Tracker tracker;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String trackingId) {
        tracker = AnalyticsService.getTracker(context, trackingId);
    }

    public void trackScreen(String screenName) {
        if (tracker != null) {
            tracker.send("screen", screenName, null, null);
        }
    }

    public void send(Event event) {
        if (tracker != null) {
            tracker.send("event", event.category, event.action, event.label);
        }
    }
}
