package com.belveren.store.beapp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.ScreenshotEntity;

/** Maps the screenshots of the store's Be-Apps to the SCREENSHOTS table of the catalogue database. */
public class ScreenshotsDao extends AbstractDao<ScreenshotEntity, Long> {
    public static final String TABLENAME = "SCREENSHOTS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property IdBeapp = new Property(2, long.class, "beAppId", false, "ID_BEAPP");
    }

    public ScreenshotsDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE \"SCREENSHOTS\" (\"_id\" INTEGER PRIMARY KEY, \"URL\" TEXT, \"ID_BEAPP\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"SCREENSHOTS\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ScreenshotEntity entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.url != null) stmt.bindString(2, entity.url);
        stmt.bindLong(3, entity.beAppId);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ScreenshotEntity readEntity(Cursor cursor, int offset) {
        ScreenshotEntity entity = new ScreenshotEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ScreenshotEntity entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.url = cursor.getString(offset + 1);
        entity.beAppId = cursor.getLong(offset + 2);
    }

    @Override
    protected Long updateKeyAfterInsert(ScreenshotEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(ScreenshotEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
