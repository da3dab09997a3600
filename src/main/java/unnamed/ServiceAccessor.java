package unnamed;

import android.content.Context;

public final class ServiceAccessor {
	
	public static ServerRequest createMessage() {
        ServerRequest request = new ServerRequest();
		request.context = BeBoundApp.instance.application;
		return request;
	}
	
	public static boolean hasActiveRequest() {
		AppDetail appDetail = DatabaseManager.getLogStore(BeBoundApp.instance.application).getActiveUser();
		return appDetail != null && appDetail.serverToken != null;
	}
	
	public static int getProviderId() {
		Integer iconResId = BeBoundApp.instance.secondaryStore.getIconResId();
        return iconResId != null ? iconResId.intValue() : BeBoundApp.instance.primaryStore.updateCount;
	}
	
	public static String getOperatorName(Context context) {
		AppDetail appDetail = DatabaseManager.getLogStore(context).getActiveUser();
		
		if(appDetail != null) {
			return appDetail.serverCname;
		}
		
		return BeBoundApp.instance.secondaryStore.getName();
	}
	
}
