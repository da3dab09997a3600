package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Each status pairs a numeric code with its name. Codes 0 and 1 count as success: RequestBuilder
 * treats any code up to 1 as a successful response.
 */
public final class ResponseStatus {

    /**
     * Request status codes
     */
    public static final class StatusCodes {

        /**
         * Codes 0 and 1 are the success codes.
         */
        public static final Pair<Integer, String> OK = new Pair<>(0, "BB_OK");

        public static final Pair<Integer, String> OK_EMPTY_RESPONSE = new Pair<>(1, "BB_OK_EMPTY_RESPONSE");

        public static final Pair<Integer, String> ERROR_EOS = new Pair<>(2, "BB_ERROR_EOS");

        /**
         * The specified enumeration is unknown
         */
        public static final Pair<Integer, String> ERROR_INVAL_ENUM = new Pair<>(3, "BB_ERROR_INVAL_ENUM");

        /**
         * The specified command is unknown
         */
        public static final Pair<Integer, String> ERROR_INVAL_CMD = new Pair<>(4, "BB_ERROR_INVAL_CMD");

        /**
         * A code from an enumeration is invalid
         */
        public static final Pair<Integer, String> ERROR_INVAL_ENUM_CODE = new Pair<>(5, "BB_ERROR_INVAL_ENUM_CODE");

        /**
         * A value parameter is out of allowed range
         */
        public static final Pair<Integer, String> ERROR_INVAL_RANGE = new Pair<>(6, "BB_ERROR_INVAL_RANGE");

        /**
         * Missing mandatory parameter(s)
         */
        public static final Pair<Integer, String> ERROR_MISSING_PARAM = new Pair<>(7, "BB_ERROR_MISSING_PARAM");

        /**
         * Invalid number of elements in an array parameter
         */
        public static final Pair<Integer, String> ERROR_INVAL_ARRAY_COUNT = new Pair<>(8, "BB_ERROR_INVAL_ARRAY_COUNT");

        /**
         * The request cannot be transmitted
         */
        public static final Pair<Integer, String> ERROR_TRANSMIT = new Pair<>(9, "BB_ERROR_TRANSMIT");

        /**
         * The request failed
         */
        public static final Pair<Integer, String> ERROR_REQUEST_FAILED = new Pair<>(11, "BB_ERROR_REQUEST_FAILED");

        /**
         * Error occurred during Json conversion
         */
        public static final Pair<Integer, String> ERROR_JSON = new Pair<>(12, "BB_ERROR_JSON");

        /**
         * Requested module was not found
         */
        public static final Pair<Integer, String> ERROR_MODULE_NOT_FOUND = new Pair<>(13, "BB_ERROR_MODULE_NOT_FOUND");

        /**
         * The request was rejected
         */
        public static final Pair<Integer, String> ERROR_REQUEST_REJECTED = new Pair<>(14, "BB_ERROR_REQUEST_REJECTED");

        /**
         * Requested method was not found
         */
        public static final Pair<Integer, String> ERROR_METHOD_NOT_FOUND = new Pair<>(15, "BB_ERROR_METHOD_NOT_FOUND");

        /**
         * Unknown user specified error
         */
        public static final Pair<Integer, String> ERROR_UNKNOWN_USER_SPECIFIED_ERROR = new Pair<>(16, "BB_ERROR_UNKNOWN_USER_SPECIFIED_ERROR");

        /**
         * Logon error
         */
        public static final Pair<Integer, String> ERROR_LOGON = new Pair<>(17, "BB_ERROR_LOGON");

        /**
         * Database access error
         */
        public static final Pair<Integer, String> ERROR_DB_ACCESS = new Pair<>(18, "BB_ERROR_DB_ACCESS");

        /**
         * There is no code 10, and this one sits at 63, apart from the 0 to 18 run.
         */
        public static final Pair<Integer, String> ERROR_NOT_YET_IMPLEMENTED = new Pair<>(63, "BB_ERROR_NOT_YET_IMPLEMENTED");

        /**
         * Lists every code in ascending order, so a new code must also be added here. The
         * double-brace initializer makes an anonymous ArrayList subclass, and the list stays
         * mutable.
         */
        public static final List<Pair<Integer, String>> ALL = new ArrayList<Pair<Integer, String>>() {{
            add(OK);
            add(OK_EMPTY_RESPONSE);
            add(ERROR_EOS);
            add(ERROR_INVAL_ENUM);
            add(ERROR_INVAL_CMD);
            add(ERROR_INVAL_ENUM_CODE);
            add(ERROR_INVAL_RANGE);
            add(ERROR_MISSING_PARAM);
            add(ERROR_INVAL_ARRAY_COUNT);
            add(ERROR_TRANSMIT);
            add(ERROR_REQUEST_FAILED);
            add(ERROR_JSON);
            add(ERROR_MODULE_NOT_FOUND);
            add(ERROR_REQUEST_REJECTED);
            add(ERROR_METHOD_NOT_FOUND);
            add(ERROR_UNKNOWN_USER_SPECIFIED_ERROR);
            add(ERROR_LOGON);
            add(ERROR_DB_ACCESS);
            add(ERROR_NOT_YET_IMPLEMENTED);
        }};
    }
}
