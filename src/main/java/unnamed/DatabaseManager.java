/*
 * Extends the generated greenDAO open helper so that creating the database also seeds three
 * tables, and any upgrade is handed to DatabaseMigrator. getSession keeps one static DaoSession,
 * tied to the application context it was opened for. Each get...Store method wraps that shared
 * session in a new store object. Both static fields change together under the class lock, so
 * callers on different threads get the same session.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;

import com.belveren.core.engine.database.dao.ConcatenationIdDao;
import com.belveren.core.engine.database.dao.DestinationProviderDao;
import com.belveren.core.engine.database.dao.MessageIdDao;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

import de.greenrobot.dao.Property;

/**
 * Opens the core database (schema {@link DatabaseMaster#SCHEMA_VERSION}) once per application and
 * hands out its stores. A new database gets the message ids and concatenation references that
 * outgoing requests take in turn, and the gateways of the shipped provider list; an older one is
 * migrated column by column.
 */
public final class DatabaseManager extends DatabaseMaster.DevOpenHelper {
    private static Context owner;
    private static DaoSession session;

    /**
     * Provider attributes are matched to these properties by name; attributes not listed are
     * dropped.
     */
    private static final Property[] PROVIDER_COLUMNS = {DestinationProviderDao.Properties.Name,
            DestinationProviderDao.Properties.CountryOrigin, DestinationProviderDao.Properties.PhoneNumber,
            DestinationProviderDao.Properties.Prefix, DestinationProviderDao.Properties.CountryRestriction,
            DestinationProviderDao.Properties.MccMncRestriction, DestinationProviderDao.Properties.BinarySmsEnabled,
            DestinationProviderDao.Properties.NativeConcatEnabled};

    private final Context context;

    private DatabaseManager(Context context) {
        // The file is named after the package, so a package a.b uses a.b.db.
        super(context, context.getPackageName() + ".db");
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The inserts below need the tables that the parent's onCreate creates.
        super.onCreate(db);
        // Message ids up to 127 mark responses; the other byte values are the server's pushes.
        for (int messageId = 0; messageId <= 127; messageId++) {
            ContentValues values = new ContentValues();
            values.put(MessageIdDao.Properties.MessageId.columnName, messageId);
            db.insert(MessageIdDao.TABLENAME, null, values);
        }
        // 26 references, a to z, each stored as a one-character string.
        for (char reference = 'a'; reference <= 'z'; reference++) {
            ContentValues values = new ContentValues();
            values.put(ConcatenationIdDao.Properties.ConcatId.columnName, String.valueOf(reference));
            db.insert(ConcatenationIdDao.TABLENAME, null, values);
        }
        // SQLiteOpenHelper runs onCreate in one transaction, so if the provider list fails to
        // parse, the whole creation rolls back, seeded ids included.
        loadDestinationProviders(db);
    }

    /** Fills the gateways from the provider list the app ships (FixedResourceIds.StoreIds.provider_list_1). */
    private void loadDestinationProviders(SQLiteDatabase db) {
        XmlResourceParser parser = context.getResources().getXml(FixedResourceIds.StoreIds.provider_list_1);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags named provider become rows; text, end tags and other tags are
                // skipped.
                if (event != XmlPullParser.START_TAG || !"provider".equals(parser.getName())) {
                    continue;
                }
                ContentValues values = new ContentValues();
                for (Map.Entry<String, String> attribute : AttributeReader.readAttributes(parser).entrySet()) {
                    for (Property property : PROVIDER_COLUMNS) {
                        if (property.name.equals(attribute.getKey())) {
                            // Boolean columns take 1 or 0: "true" in any letter case gives 1, and
                            // anything else, such as "yes", gives 0; other columns keep the
                            // attribute text.
                            values.put(property.columnName, property.type == Boolean.class
                                    ? (Boolean.parseBoolean(attribute.getValue()) ? "1" : "0") : attribute.getValue());
                        }
                    }
                }
                db.insert(DestinationProviderDao.TABLENAME, null, values);
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse errors are rethrown unchecked, since onCreate can't throw checked exceptions.
            throw new IllegalStateException(e);
        } finally {
            // Closed whether parsing succeeded or failed.
            parser.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change goes to DatabaseMigrator; the parent's onUpgrade is not called.
        DatabaseMigrator.migrate(db, oldVersion, newVersion);
    }

    /** The session of the application that context belongs to, opening its database on first use. */
    public static synchronized DaoSession getSession(Context context) {
        // Keyed on the application context, so every activity or service of the same app gets the
        // same session and no activity is kept alive by the static field.
        Context application = context.getApplicationContext();
        // A new session is opened when none exists or a different application context asks; the
        // old one is simply replaced.
        if (session == null || owner != application) {
            // getWritableDatabase runs onCreate on a new file or onUpgrade on an older schema
            // before returning.
            SQLiteDatabase db = new DatabaseManager(application).getWritableDatabase();
            session = new DatabaseMaster(db).newSession();
            owner = application;
        }
        return session;
    }

    /**
     * Each store method builds a new store over the shared session.
     */
    public static BeAppRepository getBeAppStore(Context context) {
        return new BeAppRepository(getSession(context));
    }

    public static RequestStore getRequestStore(Context context) {
        return new RequestStore(getSession(context));
    }

    public static SmsSentStore getSmsSentStore(Context context) {
        return new SmsSentStore(getSession(context));
    }

    public static UserStore getUserStore(Context context) {
        return new UserStore(getSession(context));
    }

    public static ConcatenatedSmsStore getConcatenatedSmsStore(Context context) {
        return new ConcatenatedSmsStore(getSession(context));
    }

    public static DestinationProviderRepository getDestinationStore(Context context) {
        return new DestinationProviderRepository(getSession(context));
    }

    /** Holds the message ids of outgoing requests. */
    public static SessionAware<MessageIdDao> getMessageIdStore(Context context) {
        // The empty braces make an anonymous subclass of SessionAware with no members of its own.
        return new SessionAware<MessageIdDao>(getSession(context)) {
        };
    }

    /** Holds the references of concatenated messages. */
    public static SessionAware<ConcatenationIdDao> getConcatenationIdStore(Context context) {
        return new SessionAware<ConcatenationIdDao>(getSession(context)) {
        };
    }
}
