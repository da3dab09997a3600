/*
 * A lazily created singleton request processor that refuses every request: process returns
 * ResultCode.ERROR_REFUSED, ignoring the context, record, app and user it receives.
 */
package unnamed;

import android.content.Context;

public final class RefusingChecker implements RequestProcessor {
    private static RefusingChecker instance;

    public static synchronized RefusingChecker getInstance() {
        if (instance == null) {
            instance = new RefusingChecker();
        }
        return instance;
    }

    @Override
    public final int process(Context context, RequestRecord requestRecord, RegisteredBeApp appInfo, User user) {
        return ResultCode.ERROR_REFUSED;
    }
}
