package unnamed;

/**
 * To subscribe a profile event, the specific {@link EventRegistry} may be used to trigger the registration of the handler.
 */
public interface ProfileListener {

    /**
     * Called when a subscription event is received.
     */
    void onSubscribed();

    /**
     * Called when a user authentication event is received.
     */
    void onUserAuthenticated();

    /**
     * Called when an authentication error event is received.
     */
    void onUserAuthError();


}
