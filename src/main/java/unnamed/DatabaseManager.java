package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belveren.core.engine.database.dao.ConcatenationIdDao;
import com.belveren.core.engine.database.dao.MessageIdDao;

/**
 * Opens the core database (schema {@link DatabaseMaster#SCHEMA_VERSION}) once per application and
 * hands out its stores. A new database gets the message ids and concatenation references that
 * outgoing requests take in turn; an older one is migrated column by column.
 */
public final class DatabaseManager extends DatabaseMaster.DevOpenHelper {
    private static Context owner;
    private static DaoSession session;

    private DatabaseManager(Context context) {
        super(context, context.getPackageName() + ".core.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // Message ids up to 127 mark responses; the other byte values are the server's pushes.
        for (int messageId = 0; messageId <= 127; messageId++) {
            ContentValues values = new ContentValues();
            values.put(MessageIdDao.Properties.MessageId.columnName, messageId);
            db.insert(MessageIdDao.TABLENAME, null, values);
        }
        for (char reference = 'a'; reference <= 'z'; reference++) {
            ContentValues values = new ContentValues();
            values.put(ConcatenationIdDao.Properties.ConcatId.columnName, String.valueOf(reference));
            db.insert(ConcatenationIdDao.TABLENAME, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseMigrator.migrate(db, oldVersion, newVersion);
    }

    /** The session of the application that context belongs to, opening its database on first use. */
    public static synchronized DaoSession getSession(Context context) {
        Context application = context.getApplicationContext();
        if (session == null || owner != application) {
            SQLiteDatabase db = new DatabaseManager(application).getWritableDatabase();
            session = new DatabaseMaster(db).newSession();
            owner = application;
        }
        return session;
    }

    public static BeAppRepository getTaskStore(Context context) {
        return new BeAppRepository(getSession(context));
    }

    public static RequestStore getAccountStore(Context context) {
        return new RequestStore(getSession(context));
    }

    public static SmsSentStore getSettingsStore(Context context) {
        return new SmsSentStore(getSession(context));
    }

    public static UserStore getLogStore(Context context) {
        return new UserStore(getSession(context));
    }

    public static ConcatenatedSmsStore getCacheStore(Context context) {
        return new ConcatenatedSmsStore(getSession(context));
    }

    public static DestinationProviderRepository getDestinationStore(Context context) {
        return new DestinationProviderRepository(getSession(context));
    }

    /** Holds the message ids of outgoing requests. */
    public static SessionAware<MessageIdDao> getRecordStore(Context context) {
        return new SessionAware<MessageIdDao>(getSession(context)) {
        };
    }

    /** Holds the references of concatenated messages. */
    public static SessionAware<ConcatenationIdDao> getEventStore(Context context) {
        return new SessionAware<ConcatenationIdDao>(getSession(context)) {
        };
    }
}
