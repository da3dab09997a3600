/*
 * Static shortcuts into the application's BeBoundApp instance and its active user.
 */
package unnamed;

import android.content.Context;

public final class ServiceAccessor {
	
	public static ServerRequest createRequest() {
        ServerRequest request = new ServerRequest();
		// Each request gets the application's context rather than a caller's context.
		request.context = BeBoundApp.instance.application;
		return request;
	}
	
	public static boolean isUserSignedIn() {
		User user = DatabaseManager.getUserStore(BeBoundApp.instance.application).getActiveUser();
		return user != null && user.serverToken != null;
	}
	
	public static int getProviderId() {
		Integer iconResId = BeBoundApp.instance.config.getIconResId();
        return iconResId != null ? iconResId.intValue() : BeBoundApp.instance.syncState.updateCount;
	}
	
	public static String getOperatorName(Context context) {
		User user = DatabaseManager.getUserStore(context).getActiveUser();
		
		if(user != null) {
			// With an active user this returns serverCname even when that field is null; the
			// configured name is used only when no user is active.
			return user.serverCname;
		}
		
		return BeBoundApp.instance.config.getName();
	}
	
}
