package unnamed;

import com.belveren.common.event.profile.ErrorUserAuthEvent;
import com.belveren.common.event.profile.SubscriptionEvent;
import com.belveren.common.event.profile.UserAuthEvent;

/**
 * Null events are ignored; each overload notifies the listener of one event type.
 */
public final class ProfileEventHandler extends TargetHolder<ProfileListener> {

    public ProfileEventHandler(ProfileListener listener) {
        super(listener);
    }

    public final void onEvent(SubscriptionEvent subscriptionEvent) {
        if (subscriptionEvent!=null) {
            target.onSubscribed();
        }
    }

    public final void onEvent(UserAuthEvent userAuthEvent) {
        if (userAuthEvent!=null) {
            target.onUserAuthenticated();
        }
    }

    /**
     * If the event's value is null, intValue() below throws and onUserAuthError is never called.
     */
    public final void onEvent(ErrorUserAuthEvent errorUserAuthEvent) {
        if (errorUserAuthEvent!=null) {
            // the error code is unboxed but not passed to the listener
            errorUserAuthEvent.value.intValue();
            target.onUserAuthError();
        }
    }
}
