/*
 * Keeps one row of connectivity statistics: for each connectivity kind, the time it was last left
 * and the total time spent in it. recordConnectivityChange reads the row through readTotals,
 * inserting a zeroed row first if none exists. It then charges the time since the most recent
 * recorded change to the state being left and writes that back to connectivityId 1. Queries pass
 * through BaseContentProvider and get a cursor only for this app's package or a package found in
 * the be-app store.
 */
package com.belveren.core.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.RemoteException;

import com.tjeannin.provigen.ProviGenOpenHelper;

import java.util.Date;

import unnamed.RequestProviderClient;
import unnamed.BeBoundApp;
import unnamed.DatabaseManager;
import unnamed.ConnectivityValues;
import unnamed.ConnectivityContract;

public class ConnectivityProvider extends BaseContentProvider {

    private static Class[] contractList = {ConnectivityContract.class};

    /**
     * Returns null for no cursor, an empty cursor or a RemoteException, so callers treat all three
     * as "no row yet". Otherwise it builds Totals from the first row. On both non-exception paths
     * the cursor is closed and the provider client released.
     */
    private static Totals readTotals(Context context) {
        Cursor cursor = null;
        Totals totals = null;
        try {
            RequestProviderClient providerClient = new RequestProviderClient(context, ConnectivityContract.CONTENT_URI);
            cursor = providerClient.queryRequests(ConnectivityContract.CONTENT_URI);
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                providerClient.release();
            } else {
                totals = new Totals(cursor);
                cursor.close();
                providerClient.release();
            }
        } catch (RemoteException e) {
            totals = null;
        }
        return totals;
    }

    public static void recordConnectivityChange(Context context, int oldConnectivity, int newConnectivity) {
        Totals totals;
        // Loops until a row can be read. Each pass that still finds none inserts a row with
        // connectivity -1 and every date and total at zero, so a later pass can read it.
        while ((totals = readTotals(context)) == null) {
            if (readTotals(context) == null) {
                ConnectivityValues values = new ConnectivityValues();
                values.setCurrentConnectivity(-1);
                values.setLastAirplaneDate(0L);
                values.setLastDataDate(0L);
                values.setLastGsmDate(0L);
                values.setLastOfflineDate(0L);
                values.setLastWifiDate(0L);
                values.setTotalAirplaneDuration(0L);
                values.setTotalDataDuration(0L);
                values.setTotalGsmDuration(0L);
                values.setTotalOfflineDuration(0L);
                values.setTotalWifiDuration(0L);
                context.getContentResolver().insert(ConnectivityContract.CONTENT_URI, values.getValues());
            }
        }

        // The values start with the new connectivity; the switch below adds only the date and
        // total of the state being left.
        ConnectivityValues connectivityValues = new ConnectivityValues()
                .setCurrentConnectivity(newConnectivity);
        long newDate = new Date().getTime();

        // lastDate becomes the latest of the five last-left dates, i.e. when the previous change
        // was recorded. Example: lastWifiDate 1000, all others lower, and now 5000 give a duration
        // of 4000.
        long lastDate = totals.lastOfflineDate;
        if (totals.lastAirplaneDate > lastDate) {
            lastDate = totals.lastAirplaneDate;
        }
        if (totals.lastGsmDate > lastDate) {
            lastDate = totals.lastGsmDate;
        }
        if (totals.lastDataDate > lastDate) {
            lastDate = totals.lastDataDate;
        }
        if (totals.lastWifiDate > lastDate) {
            lastDate = totals.lastWifiDate;
        }
        long duration = newDate - lastDate;
        // All dates at zero is the freshly inserted row with no change recorded yet, so no time is
        // charged.
        if (lastDate == 0L) {
            duration = 0L;
        }

        // Elapsed time goes to the state being left; -1, the initial value written above, counts
        // as offline just like 0. Continuing the example, old state 4 adds 4000 to
        // totalWifiDuration and sets lastWifiDate to 5000. Any other value matches no case, and
        // then only the current connectivity is written.
        switch (oldConnectivity) {
            case -1:
            case 0:
                connectivityValues.setLastOfflineDate(newDate);
                connectivityValues.setTotalOfflineDuration(totals.totalOfflineDuration + duration);
                break;
            case 1:
                connectivityValues.setLastAirplaneDate(newDate);
                connectivityValues.setTotalAirplaneDuration(totals.totalAirplaneDuration + duration);
                break;
            case 2:
                connectivityValues.setLastGsmDate(newDate);
                connectivityValues.setTotalGsmDuration(totals.totalGsmDuration + duration);
                break;
            case 3:
                connectivityValues.setLastDataDate(newDate);
                connectivityValues.setTotalDataDuration(totals.totalDataDuration + duration);
                break;
            case 4:
                connectivityValues.setLastWifiDate(newDate);
                connectivityValues.setTotalWifiDuration(totals.totalWifiDuration + duration);
                break;
        }

        // The row is addressed by the literal condition connectivityId=1, with no selection
        // arguments.
        context.getContentResolver().update(ConnectivityContract.CONTENT_URI,
                connectivityValues.getValues(), "connectivityId=1", null);
    }

    @Override
    public SQLiteOpenHelper openHelper(Context context) {
        return new ProviGenOpenHelper(getContext(),
                context.getPackageName() + ".connectivity.provider.db" , null, 1, contractList);
    }

    /**
     * Returns null, meaning no cursor, when the package name is missing or matches neither this
     * application's package nor an entry found by findByPackageName. Otherwise it falls through to
     * the default ProviGen query.
     */
    @Override
    public final Cursor queryInternal(String packageName, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        if (packageName == null || (!packageName.equals(BeBoundApp.instance.application.getPackageName()) &&
                DatabaseManager.getBeAppStore(BeBoundApp.instance.application).findByPackageName(packageName) == null)) {
            return null;
        } else {
            return super.queryInternal(packageName, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
        }
    }

    @Override
    public Class[] contractClasses() {
        return contractList;
    }

    /**
     * Snapshot of the stored row. The outer class reads even the private date fields, which Java
     * allows for a nested class.
     */
    final static class Totals {
        private long lastWifiDate;
        private long lastDataDate;
        private long lastGsmDate;
        private long lastAirplaneDate;
        private long lastOfflineDate;

        long totalWifiDuration;
        long totalDataDuration;
        long totalGsmDuration;
        long totalAirplaneDuration;
        long totalOfflineDuration;

        /**
         * Relies on readTotals having checked that the cursor is non-empty. Columns are found by
         * name, and the cursor is left open for the caller to close.
         */
        private Totals(Cursor cursor) {
            cursor.moveToFirst();
            lastWifiDate = cursor.getLong(cursor.getColumnIndex("lastWifiDate"));
            lastDataDate = cursor.getLong(cursor.getColumnIndex("lastDataDate"));
            lastGsmDate = cursor.getLong(cursor.getColumnIndex("lastGsmDate"));
            lastAirplaneDate = cursor.getLong(cursor.getColumnIndex("lastAirplaneDate"));
            lastOfflineDate = cursor.getLong(cursor.getColumnIndex("lastOfflineDate"));
            totalWifiDuration = cursor.getLong(cursor.getColumnIndex("totalWifiDuration"));
            totalDataDuration = cursor.getLong(cursor.getColumnIndex("totalDataDuration"));
            totalGsmDuration = cursor.getLong(cursor.getColumnIndex("totalGsmDuration"));
            totalAirplaneDuration = cursor.getLong(cursor.getColumnIndex("totalAirplaneDuration"));
            totalOfflineDuration = cursor.getLong(cursor.getColumnIndex("totalOfflineDuration"));
        }
    }
}
