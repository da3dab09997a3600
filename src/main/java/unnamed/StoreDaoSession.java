/*
 * A greenDAO session holding one DAO each for Be-Apps and screenshots. Each DAO gets a clone of
 * the master's config with a fresh identity scope of the requested type, so sessions keep separate
 * entity caches. registerDao maps each entity class to its DAO for the session's generic entity
 * methods.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.belveren.store.beapp.database.dao.BeAppDao;
import com.belveren.store.beapp.database.dao.ScreenshotsDao;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public final class StoreDaoSession extends AbstractDaoSession {
    public final BeAppDao beAppDao;
    public final ScreenshotsDao screenshotsDao;
    private final DaoConfig beAppScope;
    private final DaoConfig screenshotsScope;

    public StoreDaoSession(SQLiteDatabase database, IdentityScopeType scope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);
        // Cloned so that initIdentityScope does not alter the config the master shares with other
        // sessions.
        this.beAppScope = map.get(BeAppDao.class).clone();
        this.beAppScope.initIdentityScope(scope);
        this.screenshotsScope = map.get(ScreenshotsDao.class).clone();
        this.screenshotsScope.initIdentityScope(scope);
        this.beAppDao = new BeAppDao(this.beAppScope, this);
        this.screenshotsDao = new ScreenshotsDao(this.screenshotsScope, this);
        registerDao(BeApp.class, this.beAppDao);
        registerDao(ScreenshotEntity.class, this.screenshotsDao);
    }
}
