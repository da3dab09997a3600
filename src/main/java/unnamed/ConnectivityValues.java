/*
 * Builds the content values of the single connectivity row: the constructor puts connectivityId 1,
 * and each setter puts one more column and returns this for chaining. Only the columns that are
 * set end up in the values, so a builder can carry just the fields that changed.
 */
package unnamed;

/** The connectivity row of ConnectivityProvider: there is one, connectivityId 1. */
public final class ConnectivityValues extends ValuesBuilder {
    /**
     * Every builder starts with ID 1, so all of them address the same row.
     */
    public ConnectivityValues() {
        values.put(ConnectivityContract.ID, 1);
    }

    /**
     * An int code of the present connectivity state.
     */
    public ConnectivityValues setCurrentConnectivity(int currentConnectivity) {
        values.put(ConnectivityContract.CURRENT_CONNECTIVITY, currentConnectivity);
        return this;
    }

    /**
     * Dates go in as the long values given; nothing here converts units.
     */
    public ConnectivityValues setLastWifiDate(long lastWifiDate) {
        values.put(ConnectivityContract.LAST_WIFI_DATE, lastWifiDate);
        return this;
    }

    public ConnectivityValues setLastDataDate(long lastDataDate) {
        values.put(ConnectivityContract.LAST_DATA_DATE, lastDataDate);
        return this;
    }

    public ConnectivityValues setLastGsmDate(long lastGsmDate) {
        values.put(ConnectivityContract.LAST_GSM_DATE, lastGsmDate);
        return this;
    }

    public ConnectivityValues setLastAirplaneDate(long lastAirplaneDate) {
        values.put(ConnectivityContract.LAST_AIRPLANE_DATE, lastAirplaneDate);
        return this;
    }

    public ConnectivityValues setLastOfflineDate(long lastOfflineDate) {
        values.put(ConnectivityContract.LAST_OFFLINE_DATE, lastOfflineDate);
        return this;
    }

    /**
     * The value given replaces the column; this setter does no adding, so a new total has to be
     * worked out before the call.
     */
    public ConnectivityValues setTotalWifiDuration(long totalWifiDuration) {
        values.put(ConnectivityContract.TOTAL_WIFI_DURATION, totalWifiDuration);
        return this;
    }

    public ConnectivityValues setTotalDataDuration(long totalDataDuration) {
        values.put(ConnectivityContract.TOTAL_DATA_DURATION, totalDataDuration);
        return this;
    }

    public ConnectivityValues setTotalGsmDuration(long totalGsmDuration) {
        values.put(ConnectivityContract.TOTAL_GSM_DURATION, totalGsmDuration);
        return this;
    }

    public ConnectivityValues setTotalAirplaneDuration(long totalAirplaneDuration) {
        values.put(ConnectivityContract.TOTAL_AIRPLANE_DURATION, totalAirplaneDuration);
        return this;
    }

    public ConnectivityValues setTotalOfflineDuration(long totalOfflineDuration) {
        values.put(ConnectivityContract.TOTAL_OFFLINE_DURATION, totalOfflineDuration);
        return this;
    }
}
