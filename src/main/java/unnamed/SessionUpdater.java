package unnamed;

import android.content.Context;

/** Keeps the active user's credits as each response from the gateway reports them. */
public final class SessionUpdater {
    public static void updateCredits(Context context, Long credits) {
        UserStore store = DatabaseManager.getUserStore(context);
        User user = store.getActiveUser();
        if (credits != null && user != null) {
            user.credits = credits;
            store.updateUser(user);
        }
    }
}
