/*
 * A lazily created singleton request processor that accepts every request: process returns
 * ResultCode.OK whatever context, record, app or user it is given.
 */
package unnamed;

import android.content.Context;

public final class AcceptingChecker implements RequestProcessor {
    private static AcceptingChecker instance;

    public static synchronized AcceptingChecker getInstance() {
        if (instance == null) {
            instance = new AcceptingChecker();
        }
        return instance;
    }

    @Override
    public final int process(Context context, RequestRecord requestRecord, RegisteredBeApp appInfo, User user) {
        return ResultCode.OK;
    }
}
