package unnamed;

import android.content.Context;

/**
 * A singleton processor that accepts every request, whatever its arguments.
 */
public final class AcceptingChecker implements RequestProcessor {
    private static AcceptingChecker instance;

    public static synchronized AcceptingChecker getInstance() {
        AcceptingChecker acceptingChecker;
        synchronized (AcceptingChecker.class) {
            if (instance == null) {
                instance = new AcceptingChecker();
            }
            acceptingChecker = instance;
        }
        return acceptingChecker;
    }

    @Override
    public final int process(Context context, RequestRecord requestRecord, AppInfo2 appInfo, AppDetail appDetail) {
        return ResultCode.OK;
    }
}
