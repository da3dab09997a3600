package unnamed;

import android.content.Context;

import com.belveren.store.StoreApplication;

/**
 * A singleton that routes a request to a processor chosen by its connectivity.
 */
public final class CreditPolicyDispatcher implements RequestProcessor {
    private static CreditPolicyDispatcher instance;

    public static synchronized CreditPolicyDispatcher getInstance() {
        if (instance == null) {
            instance = new CreditPolicyDispatcher();
        }
        return instance;
    }

    private static int handleResult(int result) {
        if (SettingsUtils.isStoreEnabled()) {
            StoreApplication.getInstance();
        }
        return result;
    }

    @Override
    public final int process(Context context, RequestRecord requestRecord, RegisteredBeApp appInfo, User user) {
        // Requests that are neither synchronous nor retryable return OK without being processed.
        if (requestRecord.synchronous || requestRecord.retryable) {
            // Connectivity 0 (Wi-Fi), 1 (mobile data) and 2 (SMS) each go to their own credit
            // policy. Any other connectivity is refused.
            switch (requestRecord.requestConnectivity) {
                case 0:
                    return StoreApplication.getInstance().getWifiCreditPolicy().process(context, requestRecord, appInfo, user);
                case 1:
                    return handleResult(StoreApplication.getInstance().getDataCreditPolicy().process(context, requestRecord, appInfo, user));
                case 2:
                    return handleResult(StoreApplication.getInstance().getSmsCreditPolicy().process(context, requestRecord, appInfo, user));
                default:
                    return ResultCode.ERROR_REFUSED;
            }
        }
        return ResultCode.OK;
    }
}
