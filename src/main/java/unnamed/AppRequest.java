/*
 * Holds one request of a Be-App as an immutable value: each field is final, set once by the
 * constructor and returned unchanged by its getter. The nested Builder has the same eight columns
 * as public, mutable fields with no logic, so they can be filled one at a time.
 */
package unnamed;

import java.util.Calendar;

/** A request of a Be-App as the usage screens list it. */
public final class AppRequest {
    private final Calendar sentDate;
    private final Calendar receivedDate;
    private final int credits;
    private final String packageName;
    /**
     * pending and success are two independent flags; nothing here checks that they agree.
     */
    private final boolean pending;
    private final boolean success;
    private final String description;
    private final int connectivity;

    public AppRequest(Calendar sentDate, Calendar receivedDate, int credits, String packageName, boolean pending,
            boolean success, String description, int connectivity) {
        // References are stored as given, so a caller that later changes one of the Calendar
        // objects changes this request's dates too.
        this.sentDate = sentDate;
        this.receivedDate = receivedDate;
        this.credits = credits;
        this.packageName = packageName;
        this.pending = pending;
        this.success = success;
        this.description = description;
        this.connectivity = connectivity;
    }

    public Calendar getSentDate() {
        return sentDate;
    }

    public Calendar getReceivedDate() {
        return receivedDate;
    }

    public int getCredits() {
        return credits;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getDescription() {
        return description;
    }

    /** 0 Wi-Fi, 1 mobile data, 2 SMS. */
    public int getConnectivity() {
        return connectivity;
    }

    /** The columns of a request row, read one by one. */
    public static final class Builder {
        public Calendar sentDate;
        public Calendar receivedDate;
        public int credits;
        public String packageName;
        public boolean pending;
        public boolean success;
        public String description;
        public int connectivity;
    }
}
