/*
 * Wires greenDAO to two tables, Be-Apps and screenshots, at schema version 1. The master registers
 * both DAO classes and hands out StoreDaoSession instances that share its database and DAO
 * configs, and the open helper creates both tables on first open. The dev helper handles any
 * version change by dropping and recreating both tables, so stored rows are lost on upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belveren.store.beapp.database.dao.BeAppDao;
import com.belveren.store.beapp.database.dao.ScreenshotsDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {
    public DaoMaster(SQLiteDatabase database) {
        super(database, 1);
        registerDaoClass(BeAppDao.class);
        registerDaoClass(ScreenshotsDao.class);
    }

    @Override
    public StoreDaoSession newSession() {
        // The no-argument session uses the Session identity scope, so loading the same key twice
        // in that session returns the same object.
        return new StoreDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public StoreDaoSession newSession(IdentityScopeType type) {
        return new StoreDaoSession(db, type, daoConfigMap);
    }

    public abstract static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            BeAppDao.createTable(database);
            ScreenshotsDao.createTable(database);
        }
    }

    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            StringBuilder stringBuilder = new StringBuilder("Upgrading schema from version ");
            stringBuilder.append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            BeAppDao.dropTable(database);
            ScreenshotsDao.dropTable(database);
            onCreate(database);
        }
    }
}
