package unnamed;

import android.content.Context;

/**
 * A singleton processor that refuses every request, whatever its arguments.
 */
public final class RefusingChecker implements RequestProcessor {
    private static RefusingChecker instance;

    public static synchronized RefusingChecker getInstance() {
        RefusingChecker refusingChecker;
        synchronized (RefusingChecker.class) {
            if (instance == null) {
                instance = new RefusingChecker();
            }
            refusingChecker = instance;
        }
        return refusingChecker;
    }

    @Override
    public final int process(Context context, RequestRecord requestRecord, AppInfo2 appInfo, AppDetail appDetail) {
        return ResultCode.ERROR_REFUSED;
    }
}
