package unnamed;

import android.content.Context;

public final class ServiceAccessor {
	
	public static ServerRequest createMessage() {
        ServerRequest request = new ServerRequest();
		request.applicationContext = AppHolder.instance.application;
		return request;
	}
	
	public static boolean hasActiveRequest() {
		AppDetail appDetail = DatabaseManager.getLogStore(AppHolder.instance.application).getDetail();
		return appDetail != null && appDetail.info != null;
	}
	
	public static int getProviderId() {
		Integer iconResId = AppHolder.instance.secondaryStore.getIconResId();
        return iconResId != null ? iconResId.intValue() : AppHolder.instance.primaryStore.updateCount;
	}
	
	public static String getOperatorName(Context context) {
		AppDetail appDetail = DatabaseManager.getLogStore(context).getDetail();
		
		if(appDetail != null) {
			return appDetail.operatorName;
		}
		
		return AppHolder.instance.secondaryStore.getName();
	}
	
}
