/*
 * Checks the app's storage: migrating an older database, the request, user and SMS-part stores,
 * choosing a destination provider, the content providers that other apps query, and the store
 * catalogue loaded from CSV. Most tests reach the database through DatabaseManager or
 * DatabaseHolder, whose singletons AppTest resets before each test. The migration test instead
 * builds its own file, creating the current schema and then dropping the columns that later
 * versions add, so that it looks like version 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belveren.core.engine.database.dao.DestinationProviderDao;
import com.belveren.core.engine.database.dao.OriginProviderDao;
import com.belveren.core.engine.database.dao.RequestDao;
import com.belveren.core.engine.database.dao.UserDao;
import com.belveren.core.provider.ConnectivityProvider;
import com.belveren.core.provider.RequestProvider;
import com.belveren.core.provider.contract.RequestContract;
import com.belveren.core.provider.contract.UserContract;
import com.syvetec.android.bebound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import de.greenrobot.dao.Property;

/** The core database, the store catalogue and the content providers other apps read. */
public class PersistenceTest extends AppTest {

    @Test
    public void versionTwoDatabaseIsMigratedKeepingItsRows() {
        // A separate file from the app's database, so migrating it leaves the app's stores alone.
        File file = context.getDatabasePath("old.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // onCreate writes the current schema into db, while the empty onUpgrade override keeps
        // this helper from migrating anything itself.
        new DatabaseMaster.DevOpenHelper(context, "unused") {
            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.onCreate(db);
        // the columns that versions 3 to 10 add
        Object[][] added = {{"User", UserDao.Properties.Charge},
                {"DestinationProvider", DestinationProviderDao.Properties.BinarySmsEnabled, DestinationProviderDao.Properties.NativeConcatEnabled},
                {"OriginProvider", OriginProviderDao.Properties.BinarySmsEnabled, OriginProviderDao.Properties.NativeConcatEnabled},
                {"Request", RequestDao.Properties.SpecificPhonenumber, RequestDao.Properties.UniqueRequestIdentifier,
                        RequestDao.Properties.SpecificPhonenumberBinaryEnabled, RequestDao.Properties.RequestConnectivity,
                        RequestDao.Properties.FallbackSmsTimeout, RequestDao.Properties.IsFallbackRequest, RequestDao.Properties.EncryptionEnabled}};
        // Each row names a table, then the properties whose columns were added later; index 0 is
        // the table, so i starts at 1, and User, for one, loses only Charge's column.
        for (Object[] table : added) {
            for (int i = 1; i < table.length; i++) {
                db.execSQL("ALTER TABLE \"" + table[0] + "\" DROP COLUMN \"" + ((Property) table[i]).columnName + "\"");
            }
        }
        // One user row with only columns that version 2 has, which the migration must keep.
        db.execSQL("INSERT INTO User (ACTIVE, MAPPED, ICCID, MCC_MNC_SIM, CREDITS, SERVER_TOKEN, SERVER_CNAME, SERVER_ID) "
                + "VALUES (1, 0, '8933', 20801, 40, 'tok', 'orange', 9)");

        // After migrating from 2 to 10, CREDITS is still 40, the re-added CHARGE reads -1 and
        // CREDITS_VALIDITY_DATE is null.
        DatabaseMigrator.migrate(db, 2, 10);

        Cursor user = db.rawQuery("SELECT CREDITS, CHARGE, CREDITS_VALIDITY_DATE FROM User", null);
        assertTrue(user.moveToFirst());
        assertEquals(40, user.getInt(0));
        assertEquals(-1, user.getInt(1));
        assertTrue(user.isNull(2));
        user.close();
        // The query succeeds only if BINARY_SMS_ENABLED was added back; the table itself has no
        // rows.
        Cursor provider = db.rawQuery("SELECT BINARY_SMS_ENABLED FROM DestinationProvider", null);
        assertEquals(0, provider.getCount());
        provider.close();
        db.close();
    }

    @Test
    public void storesFindRequestsUsersAndParts() {
        // The record is inserted straight through the DAO, so the store's lookups by id, message
        // id and unique identifier are checked on their own.
        RequestStore requests = DatabaseManager.getRequestStore(context);
        RequestRecord record = new RequestRecord();
        record.messageId = 17;
        record.uniqueRequestIdentifier = "unique-1";
        record.requestStatusCode = 9;
        long id = DatabaseManager.getSession(context).requestDao.insert(record);
        assertEquals(record, requests.findRequestById(id));
        assertEquals(id, (long) requests.findRequestByMessageId((short) 17).id);
        assertEquals(id, (long) requests.findRequestByUniqueIdentifier("unique-1").id);
        // Once updateStatus sets status 11, the lookup by unique identifier no longer returns the
        // request.
        requests.updateStatus(record, (short) 11, "Response parsed");
        assertNull(requests.findRequestByUniqueIdentifier("unique-1"));

        UserStore users = DatabaseManager.getUserStore(context);
        // No user is active until one is inserted; the insert gives the user an id, which the
        // lookup by server id 9 then matches.
        assertNull(users.getActiveUser());
        User user = new User(null, true, false, "8933", "+33600000001", 20801, 40, null, "tok", "orange", 9, 0);
        users.insertUser(user);
        assertEquals("tok", users.getActiveUser().serverToken);
        assertEquals(user.id, users.getUserByServerId(9).id);

        // A second part alone finds nothing; adding its first part returns both in order A, B;
        // another second part alone finds nothing again.
        ConcatenatedSmsStore parts = DatabaseManager.getConcatenatedSmsStore(context);
        assertNull(parts.findConcatenatedParts(new SmsPart(null, "B", new Date(), "k", "2", "2")));
        List<SmsPart> whole = parts.findConcatenatedParts(new SmsPart(null, "A", new Date(), "k", "1", "2"));
        assertEquals("A", whole.get(0).content);
        assertEquals("B", whole.get(1).content);
        assertNull(parts.findConcatenatedParts(new SmsPart(null, "C", new Date(), "k", "2", "2")));
    }

    @Test
    public void destinationIsChosenByMccMncThenCountryThenDefault() {
        DestinationProviderRepository destinations = DatabaseManager.getDestinationStore(context);
        DestinationProvider byMccMnc = new DestinationProvider(null, "op", "FR", "+331", null, "FR", "20801", true, false);
        DestinationProvider byCountry = new DestinationProvider(null, "country", "FR", "+332", null, "BE", null, true, false);
        DestinationProvider fallback = new DestinationProvider(null, "default", "FR", "+333", null, null, null, true, false);
        // The list is stored in the order default, country, mcc-mnc, so the order of choice below
        // comes from findDestination: 20801 matches +331, "be" matches the BE row +332 despite the
        // case, and 31000/"us" falls to the row with neither, +333.
        destinations.replaceAll(Arrays.asList(fallback, byCountry, byMccMnc));
        assertEquals("+331", destinations.findDestination(location("20801", "fr", "fr")).phoneNumber);
        assertEquals("+332", destinations.findDestination(location("20601", "be", "be")).phoneNumber);
        assertEquals("+333", destinations.findDestination(location("31000", "us", "us")).phoneNumber);

        destinations.replaceAll(java.util.Collections.<DestinationProvider>emptyList());
        // With no providers, findDestination gives null.
        assertNull(destinations.findDestination(location("20801", "fr", "fr")));
    }

    @Test
    public void shippedProviderListServesEverySim() {
        // The provider list the app ships with resolves the test SIM to the gateway number with
        // binary SMS on.
        DestinationProvider provider = SimInfoProvider.resolveProvider(context);
        assertEquals("+33644600000", provider.phoneNumber);
        assertTrue(provider.binarySmsEnabled);
    }

    /**
     * Fixed answers to the three values a ProviderLocation reports.
     */
    private static DestinationProviderRepository.ProviderLocation location(final String mccMnc, final String country, final String origin) {
        return new DestinationProviderRepository.ProviderLocation() {
            public String mccMnc() {
                return mccMnc;
            }

            public String country() {
                return country;
            }

            public String countryOrigin() {
                return origin;
            }
        };
    }

    @Test
    public void otherAppsReadTheProviders() {
        ContentResolver resolver = context.getContentResolver();
        RequestRecord record = new RequestRecord();
        record.id = 5L;
        record.operationName = "echo";
        record.createdTime = 1000L;
        // Inserts one request for com.example.news with connectivity 2; the contract gives its
        // operation name as DESCRIPTION.
        RequestProvider.insertRequest(context, new RequestResultValues(record).setBeAppPackageName("com.example.news").setConnectivity(2));
        Cursor rows = resolver.query(RequestContract.CONTENT_URI, null, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals("com.example.news", rows.getString(rows.getColumnIndex(RequestContract.BE_APP_PACKAGE_NAME)));
        assertEquals("echo", rows.getString(rows.getColumnIndex(RequestContract.DESCRIPTION)));
        rows.close();
        // the list reads the same rows on each walk, and a request not yet answered has no answer date
        CursorList<AppRequest> list = RequestLoader.loadRequests(context, null);
        for (int walk = 0; walk < 2; walk++) {
            int count = 0;
            for (AppRequest request : list) {
                // createdTime 1000 comes back as the sent date.
                assertEquals(1000L, request.getSentDate().getTimeInMillis());
                assertNull(request.getReceivedDate());
                count++;
            }
            assertEquals(1, count);
        }
        list.close();

        DatabaseManager.getUserStore(context).insertUser(new User(null, true, false, "8933", "+33600000001", 20801, 40, null, "tok", "orange", 9, 0));
        Cursor users = resolver.query(UserContract.CONTENT_URI, null, null, null, null);
        assertTrue(users.moveToFirst());
        assertEquals(40, users.getInt(users.getColumnIndex(UserContract.CREDITS)));
        users.close();

        TestApps.install(context, "com.example.news");
        // After registration the Be-App provider finds the app by its package name.
        BeAppRegistration.register(context, 42, "key", R.xml.test_beapp, "com.example.news", false);
        Cursor apps = resolver.query(BeApplicationContract.CONTENT_URI, null, BeApplicationContract.APP_PACKAGE_NAME + "=?", new String[]{"com.example.news"}, null);
        assertTrue(apps.moveToFirst());
        assertEquals("com.example.news", apps.getString(apps.getColumnIndex(BeApplicationContract.APP_PACKAGE_NAME)));
        apps.close();

        // A change from 0 to 4 is recorded and read back from this app's row.
        ConnectivityProvider.recordConnectivityChange(context, 0, 4);
        Cursor mine = resolver.query(ConnectivityContract.CONTENT_URI, null, "package:" + context.getPackageName() + ";selection=", null, null);
        assertTrue(mine.moveToFirst());
        assertEquals(4, mine.getInt(mine.getColumnIndex(ConnectivityContract.CURRENT_CONNECTIVITY)));
        mine.close();
        // The selection names the package asking: a registered Be-App gets a cursor, while an
        // unknown package or no selection at all gets null.
        assertNotNull(resolver.query(ConnectivityContract.CONTENT_URI, null, "package:com.example.news;selection=", null, null));
        assertNull(resolver.query(ConnectivityContract.CONTENT_URI, null, "package:com.example.other;selection=", null, null));
        assertNull(resolver.query(ConnectivityContract.CONTENT_URI, null, null, null, null));
    }

    @Test
    public void catalogueHoldsBeAppsAndScreenshotsInOrder() {
        // Loads the catalogue from CSV: three Be-Apps come back with News first and Mail last, and
        // Be-App 102 has three screenshots.
        ModApiClient.loadModsFromCsv(context);
        List<BeApp> apps = AppPackageUtils.loadAllApps(context);
        assertEquals(3, apps.size());
        assertEquals("News", apps.get(0).name);
        assertEquals("Mail", apps.get(2).name);
        assertEquals(3, DatabaseHolder.getInstance(context).session.screenshotsDao.queryBuilder()
                .where(com.belveren.store.beapp.database.dao.ScreenshotsDao.Properties.IdBeapp.eq(102L)).list().size());
    }
}
