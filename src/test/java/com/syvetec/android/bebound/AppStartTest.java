/*
 * Checks what starting the app sets up: the application is MainApplication, services are flagged
 * ready, a listener given to ServicesReadyBus runs at once, and the database is open at version 10
 * in the package-named file with all nine tables and at least one MessageId row.
 */
package com.syvetec.android.bebound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppTest;
import unnamed.BeBoundApp;
import unnamed.DatabaseManager;
import unnamed.PageHost;
import unnamed.ServicesReadyBus;

public class AppStartTest extends AppTest {

    @Test
    public void startOpensTheDatabaseAndSaysServicesAreReady() {
        Application app = (Application) context;
        assertTrue(app instanceof MainApplication);
        assertTrue(BeBoundApp.instance.servicesReady);

        final boolean[] told = {false};
        // With services already ready, delivery must call execute before returning; the
        // one-element array lets the anonymous class set the flag.
        ServicesReadyBus.getInstance().deliverServicesReady(new PageHost() {
            @Override
            public void execute() {
                told[0] = true;
            }
        });
        assertTrue(told[0]);

        SQLiteDatabase db = DatabaseManager.getSession(app).getDatabase();
        assertEquals(10, db.getVersion());
        // Debug's "Copy database" reads databases/<package>.db.
        assertEquals(app.getDatabasePath(app.getPackageName() + ".db").getPath(), db.getPath());
        // Counts how many of the nine expected names exist as tables, so any missing table shows
        // as a count below 9.
        Cursor tables = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name IN "
                + "('MessageId','DestinationProvider','OriginProvider','BeApp','User','SmsSent','ConcatenationId','Request','SmsReceived')", null);
        tables.moveToFirst();
        assertEquals(9, tables.getInt(0));
        tables.close();
        // unique on a one-row query gives that row, so null here means the MessageId table was
        // left empty at start.
        assertNotNull(DatabaseManager.getMessageIdStore(app).session.messageIdDao.queryBuilder().limit(1).unique());
    }
}
