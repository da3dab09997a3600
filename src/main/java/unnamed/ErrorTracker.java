/*
 * A single shared instance comes from getInstance, and an enum pairs each failure cause with its
 * fixed text.
 */
package unnamed;

/** Names the causes of failed requests, for error reports. */
public final class ErrorTracker {
    private static final ErrorTracker INSTANCE = new ErrorTracker();

    public enum ErrorCause {
        TIMEOUT("timeout"),
        ERROR_PARSING_RESPONSE("response not parsable"),
        SERVER_INTERNAL_ERROR("server error"),
        SERVER_NOT_REACHABLE("server not reachable");

        /**
         * The report text, e.g. "timeout" for TIMEOUT.
         */
        public final String cause;

        ErrorCause(String cause) {
            this.cause = cause;
        }
    }

    public static ErrorTracker getInstance() {
        return INSTANCE;
    }
}
