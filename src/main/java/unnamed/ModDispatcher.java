package unnamed;

import android.content.Context;

import com.belveren.store.StoreApplication;

/**
 * A singleton that routes a request to a processor chosen by its segment count.
 */
public final class ModDispatcher implements RequestProcessor {
    private static ModDispatcher instance;

    public static synchronized ModDispatcher getInstance() {
        ModDispatcher modDispatcher;
        synchronized (ModDispatcher.class) {
            if (instance == null) {
                instance = new ModDispatcher();
            }
            modDispatcher = instance;
        }
        return modDispatcher;
    }

    private static int handleResult(int result) {
        if (SettingsUtils.isStoreEnabled()) {
            StoreApplication.getInstance();
        }
        return result;
    }

    @Override
    public final int process(Context context, RequestRecord requestRecord, AppInfo2 appInfo, AppDetail appDetail) {
        // Requests that are neither synchronous nor retryable return OK without being processed.
        if (requestRecord.synchronous || requestRecord.retryable) {
            StoreApplication.getInstance();
            // Count 0 goes to the default processor, 1 to the secondary and 2 to the primary. Any
            // other count is refused.
            switch (requestRecord.segmentCount) {
                case 0:
                    return StoreApplication.getInstance().getProdConfig().process(context, requestRecord, appInfo, appDetail);
                case 1:
                    return handleResult(StoreApplication.getInstance().getDevConfig().process(context, requestRecord, appInfo, appDetail));
                case 2:
                    return handleResult(StoreApplication.getInstance().getOptionalConfig().process(context, requestRecord, appInfo, appDetail));
                default:
                    return ResultCode.ERROR_REFUSED;
            }
        }
        return ResultCode.OK;
    }
}
