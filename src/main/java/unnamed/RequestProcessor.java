package unnamed;

import android.content.Context;

/**
 * Implementations of this interface process a request and return a result code.
 */
public interface RequestProcessor
{
    /**
     * Processes the passed request.
     *
     * @param context Context: of this application.
     * @param request RequestRecord: representing the request to be processed
     * @param appInfo RegisteredBeApp: the application entry of the request.
     * @param user User: the user entry of the request.
     * @return int: one of the {@link ResultCode} values.
     */
    int process(Context context, RequestRecord request, RegisteredBeApp appInfo, User user);

    final class ResultCode
    {
        public static final int OK = 1;
        public static final int ERROR_NO_CREDIT = 2;
        public static final int ERROR_CREDIT_NOT_VALID = 3;
        public static final int ERROR_REFUSED = 4;
        public static final int USER_NOT_AUTHENTICATED = 5;

        private static final int[] allCodes = {
                OK, ERROR_NO_CREDIT, ERROR_CREDIT_NOT_VALID, ERROR_REFUSED, USER_NOT_AUTHENTICATED
        };

        public static int[] values()
        {
            return (int[]) allCodes.clone();
        }

        protected ResultCode()
        {
        }
    }
}
