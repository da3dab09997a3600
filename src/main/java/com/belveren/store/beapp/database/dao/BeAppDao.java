package com.belveren.store.beapp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.BeApp;

/** Maps the store's Be-Apps to the BE_APP table of the catalogue database. */
public class BeAppDao extends AbstractDao<BeApp, Long> {
    public static final String TABLENAME = "BE_APP";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property ApkSize = new Property(3, Float.class, "apkSize", false, "APK_SIZE");
        public final static Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Category = new Property(5, String.class, "category", false, "CATEGORY");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property IconUrl = new Property(7, String.class, "iconUrl", false, "ICON_URL");
        public final static Property BannerUrl = new Property(8, String.class, "bannerUrl", false, "BANNER_URL");
        public final static Property IsInstalled = new Property(9, Boolean.class, "isInstalled", false, "IS_INSTALLED");
        public final static Property Order = new Property(10, Long.class, "order", false, "ORDER");
    }

    public BeAppDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE \"BE_APP\" (\"_id\" INTEGER PRIMARY KEY, \"NAME\" TEXT, \"VERSION\" TEXT,"
                + " \"APK_SIZE\" REAL, \"PACKAGE_NAME\" TEXT, \"CATEGORY\" TEXT, \"DESCRIPTION\" TEXT, \"ICON_URL\" TEXT,"
                + " \"BANNER_URL\" TEXT, \"IS_INSTALLED\" INTEGER, \"ORDER\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"BE_APP\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BeApp entity) {
        stmt.clearBindings();
        Object[] values = {entity.id, entity.name, entity.version, entity.apkSize, entity.packageName, entity.category,
                entity.description, entity.iconUrl, entity.bannerUrl, entity.isInstalled, entity.order};
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof Long) stmt.bindLong(i + 1, (Long) value);
            else if (value instanceof Float) stmt.bindDouble(i + 1, (Float) value);
            else if (value instanceof Boolean) stmt.bindLong(i + 1, (Boolean) value ? 1 : 0);
            else if (value != null) stmt.bindString(i + 1, (String) value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected BeApp readEntity(Cursor cursor, int offset) {
        BeApp entity = new BeApp();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, BeApp entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.name = cursor.getString(offset + 1);
        entity.version = cursor.getString(offset + 2);
        entity.apkSize = cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3);
        entity.packageName = cursor.getString(offset + 4);
        entity.category = cursor.getString(offset + 5);
        entity.description = cursor.getString(offset + 6);
        entity.iconUrl = cursor.getString(offset + 7);
        entity.bannerUrl = cursor.getString(offset + 8);
        entity.isInstalled = cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0;
        entity.order = cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
    }

    @Override
    protected Long updateKeyAfterInsert(BeApp entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(BeApp entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
