/*
 * Sets up the schema for the nine entity DAOs and hands out DaoSession objects. The constructor
 * registers each DAO class, which fills the inherited daoConfigMap. Both newSession methods pass
 * that map to a new DaoSession, which clones it per session. DevOpenHelper creates all tables when
 * a database is first created.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belveren.core.engine.database.dao.BeAppDao;
import com.belveren.core.engine.database.dao.ConcatenationIdDao;
import com.belveren.core.engine.database.dao.DestinationProviderDao;
import com.belveren.core.engine.database.dao.MessageIdDao;
import com.belveren.core.engine.database.dao.OriginProviderDao;
import com.belveren.core.engine.database.dao.RequestDao;
import com.belveren.core.engine.database.dao.SmsReceivedDao;
import com.belveren.core.engine.database.dao.SmsSentDao;
import com.belveren.core.engine.database.dao.UserDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Registers the DAO classes of the database schema.
 */
public final class DatabaseMaster extends AbstractDaoMaster {
    /**
     * This value is passed both to SQLiteOpenHelper and to the master. Raising it makes
     * SQLiteOpenHelper call onUpgrade on databases created with a lower version.
     */
    public static final int SCHEMA_VERSION = 10;

    /**
     * It is abstract because SQLiteOpenHelper.onUpgrade is left to subclasses; only onCreate is
     * supplied here.
     */
    public static abstract class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        /** Creates the underlying database tables using the DAOs. */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // This runs only when the database has no schema yet, so existing databases never
            // reach these calls.
            MessageIdDao.createTable(db);
            DestinationProviderDao.createTable(db);
            OriginProviderDao.createTable(db);
            BeAppDao.createTable(db);
            UserDao.createTable(db);
            SmsSentDao.createTable(db);
            ConcatenationIdDao.createTable(db);
            RequestDao.createTable(db);
            SmsReceivedDao.createTable(db);
        }
    }

    public DatabaseMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // register each DAO class with the master
        registerDaoClass(MessageIdDao.class);
        registerDaoClass(DestinationProviderDao.class);
        registerDaoClass(OriginProviderDao.class);
        registerDaoClass(BeAppDao.class);
        // The raw Class casts only satisfy the generic bound of registerDaoClass at compile time
        // and do nothing at run time.
        registerDaoClass((Class) UserDao.class);
        registerDaoClass((Class) SmsSentDao.class);
        registerDaoClass(ConcatenationIdDao.class);
        registerDaoClass((Class) RequestDao.class);
        registerDaoClass((Class) SmsReceivedDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The no-argument form uses a Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
