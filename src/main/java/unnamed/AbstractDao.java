package unnamed;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Base of the core DAOs, which read a row with one-argument methods, from the cursor's first
 * column on.
 */
public abstract class AbstractDao<T, K> extends de.greenrobot.dao.AbstractDao<T, K> {
    public AbstractDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public abstract K readKey(Cursor cursor);

    public abstract T readEntity(Cursor cursor);

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        return readEntity(cursor);
    }

    @Override
    protected K readKey(Cursor cursor, int offset) {
        return readKey(cursor);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        throw new UnsupportedOperationException("refresh is not used");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
