/*
 * Fills one BeApplicationProvider row through chained setters, each writing one
 * BeApplicationContract column.
 */
package unnamed;

import java.util.Calendar;

/** A row of BeApplicationProvider: a registered Be-App. */
public final class BeApplicationValues extends ValuesBuilder {
    public BeApplicationValues setAppPackageName(String packageName) {
        values.put(BeApplicationContract.APP_PACKAGE_NAME, packageName);
        return this;
    }

    public BeApplicationValues setLastRequestDate(Calendar date) {
        // Stored as epoch milliseconds; a null date throws NullPointerException.
        values.put(BeApplicationContract.LAST_REQUEST_DATE, date.getTimeInMillis());
        return this;
    }
}
