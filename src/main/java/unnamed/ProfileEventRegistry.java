/*
 * Singleton registry whose bus wraps each ProfileListener in a ProfileEventHandler and delivers
 * the three posted profile events to it by type. The instance is created when the class loads.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.event.profile.ErrorUserAuthEvent;
import com.belveren.common.event.profile.SubscriptionEvent;
import com.belveren.common.event.profile.UserAuthEvent;

public final class ProfileEventRegistry extends EventRegistry {
    private static ProfileEventRegistry instance = new ProfileEventRegistry();

    @Override
    public final TargetHolder createSubscriber(Object o) {
        // A listener that is not a ProfileListener fails here with a ClassCastException.
        return new ProfileEventHandler((ProfileListener) o);
    }

    public static ProfileEventRegistry getInstance() {
        return instance;
    }

    public final void postSubscription(Context context) {
        eventBus.post(new SubscriptionEvent(context));
    }

    public final void postUserAuth(Context context) {
        eventBus.post(new UserAuthEvent(context));
    }

    public final void postUserAuthError(Context context, int errorCode) {
        // The error code travels in the event, but the handler does not pass it on.
        eventBus.post(new ErrorUserAuthEvent(context, errorCode));
    }

}
