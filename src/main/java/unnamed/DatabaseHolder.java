/*
 * Keeps one process-wide greenDAO session over a writable database named after the app package
 * plus .beapp.db. getInstance builds it lazily, and the database is opened, or created, during
 * construction.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DatabaseHolder {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built holder; only
     * the first caller's context is kept and later ones are ignored.
     */
    private static volatile DatabaseHolder instance;
    private final Context context;
    private final DaoMaster.DevOpenHelper helper;
    public StoreDaoSession session;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;

    private DatabaseHolder(Context context) {
        this.context = context;
        this.helper = new DaoMaster.DevOpenHelper(this.context, context.getPackageName() + ".beapp.db");
        this.database = this.helper.getWritableDatabase();
        this.daoMaster = new DaoMaster(this.database);
        DaoMaster daoMaster = this.daoMaster;
        this.session = daoMaster.newSession(IdentityScopeType.Session);
    }

    public static DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null) {
                    instance = new DatabaseHolder(context);
                }
            }
        }
        return instance;
    }
}
