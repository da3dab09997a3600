/*
 * Builds the column values of one request row. The constructor fills the id, description and sent
 * date from a RequestRecord. Each setter adds one more column and returns this, so calls can be
 * chained.
 */
package unnamed;

import com.belveren.core.provider.contract.RequestContract;

/** A row of RequestProvider: one request of a Be-App, as the usage screen lists it. */
public final class RequestResultValues extends ValuesBuilder {
    public RequestResultValues(RequestRecord request) {
        values.put(RequestContract.ID, request.id);
        values.put(RequestContract.DESCRIPTION, request.operationName);
        values.put(RequestContract.SENT_DATE, request.createdTime);
    }

    public RequestResultValues setBeAppPackageName(String packageName) {
        values.put(RequestContract.BE_APP_PACKAGE_NAME, packageName);
        return this;
    }

    public RequestResultValues setConnectivity(int connectivity) {
        values.put(RequestContract.CONNECTIVITY, connectivity);
        return this;
    }

    public RequestResultValues setReceivedDate(long receivedDate) {
        values.put(RequestContract.RECEIVED_DATE, receivedDate);
        return this;
    }

    /**
     * Booleans are stored as integers, 1 for true and 0 for false; setSuccess does the same.
     */
    public RequestResultValues setPending(boolean pending) {
        values.put(RequestContract.PENDING, pending ? 1 : 0);
        return this;
    }

    public RequestResultValues setSuccess(boolean success) {
        values.put(RequestContract.SUCCESS, success ? 1 : 0);
        return this;
    }

    public RequestResultValues setCreditsUsed(int creditsUsed) {
        values.put(RequestContract.CREDITS_USED, creditsUsed);
        return this;
    }
}
