/*
 * Declares, for ProviGen, the column names of the connectivity table as constants, each marked
 * with its SQLite type, plus the table's content URI. All twelve columns are INTEGER, so the dates
 * and durations are kept as whole numbers, as ConnectivityValues writes them.
 */
package unnamed;

import android.net.Uri;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * One row (connectivityId 1) with the connectivity state now, when each state was last left and how
 * long the device has spent in each.
 */
public interface ConnectivityContract extends ProviGenBaseContract {

    /**
     * The row key; ConnectivityValues writes 1 here in every builder.
     */
    @Column(Column.Type.INTEGER)
    String ID = "connectivityId";

    @Column(Column.Type.INTEGER)
    String CURRENT_CONNECTIVITY = "currentConnectivity";

    @Column(Column.Type.INTEGER)
    String LAST_WIFI_DATE = "lastWifiDate";

    @Column(Column.Type.INTEGER)
    String LAST_DATA_DATE = "lastDataDate";

    @Column(Column.Type.INTEGER)
    String LAST_GSM_DATE = "lastGsmDate";

    @Column(Column.Type.INTEGER)
    String LAST_AIRPLANE_DATE = "lastAirplaneDate";

    @Column(Column.Type.INTEGER)
    String LAST_OFFLINE_DATE = "lastOfflineDate";

    @Column(Column.Type.INTEGER)
    String TOTAL_WIFI_DURATION = "totalWifiDuration";

    @Column(Column.Type.INTEGER)
    String TOTAL_DATA_DURATION = "totalDataDuration";

    @Column(Column.Type.INTEGER)
    String TOTAL_GSM_DURATION = "totalGsmDuration";

    @Column(Column.Type.INTEGER)
    String TOTAL_AIRPLANE_DURATION = "totalAirplaneDuration";

    @Column(Column.Type.INTEGER)
    String TOTAL_OFFLINE_DURATION = "totalOfflineDuration";

    /**
     * The connectivity path under ConnectivityProvider's authority; this table is reached through
     * it.
     */
    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://com.belveren.core.provider.ConnectivityProvider/connectivity");
}
