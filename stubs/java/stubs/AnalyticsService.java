package stubs;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service, which can't be reached here. It keeps, per tracking id, the
 * hits the app sends it, in order, so that they can be read back.
 */
public final class AnalyticsService {
    private static final List<Tracker> TRACKERS = new ArrayList<>();

    public static synchronized Tracker getTracker(Context context, String trackingId) {
        for (Tracker tracker : TRACKERS) {
            if (tracker.trackingId.equals(trackingId)) {
                return tracker;
            }
        }
        Tracker tracker = new Tracker(trackingId);
        TRACKERS.add(tracker);
        return tracker;
    }

    /** The hits sent under one tracking id. */
    public static final class Tracker {
        public final String trackingId;
        private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

        Tracker(String trackingId) {
            this.trackingId = trackingId;
        }

        /** Records a hit as "type:value[/action][/label]". */
        public void send(String type, String value, String action, String label) {
            StringBuilder hit = new StringBuilder(type).append(':').append(value);
            if (action != null) hit.append('/').append(action);
            if (label != null) hit.append('/').append(label);
            hits.add(hit.toString());
        }

        public List<String> getHits() {
            return new ArrayList<>(hits);
        }
    }
}
