/*
 * A lazily created singleton request processor that lets a request through only when the app's
 * package is installed and built debuggable; otherwise it returns ResultCode.ERROR_REFUSED.
 */
package unnamed;

import android.content.Context;

public final class DebuggablePackageChecker implements RequestProcessor {
    private static DebuggablePackageChecker instance;

    public static synchronized DebuggablePackageChecker getInstance() {
        if (instance == null) {
            instance = new DebuggablePackageChecker();
        }
        return instance;
    }

    @Override
    public final int process(Context context, RequestRecord requestRecord, RegisteredBeApp appInfo, User user) {
        return AppPackageUtils.isDebuggablePackage(context, appInfo.packageName) ? ResultCode.OK : ResultCode.ERROR_REFUSED;
    }
}
