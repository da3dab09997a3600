package com.belveren.core.engine.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.AbstractDao;
import unnamed.RegisteredBeApp;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.DaoSession;
import de.greenrobot.dao.Property;

/**
 * Maps RegisteredBeApp to the BeApp table. Every column is NOT NULL, so all fields are bound and read
 * with no null checks.
 */
public class BeAppDao extends AbstractDao<RegisteredBeApp, Long> {

	public static final String TABLENAME = "BeApp";

	/**
	 * Properties of the BeApp table.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal here is the cursor column index, and ordinal + 1 is the bind index.
		 */
		public final static Property Id = new Property(0, long.class, "id", true, "ID");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
		public final static Property ManifestId = new Property(3, int.class, "manifestId", false, "MANIFEST_ID");
		public final static Property SessionToken = new Property(4, String.class, "sessionToken", false, "SESSION_TOKEN");
		public final static Property Version = new Property(5, long.class, "version", false, "VERSION");
	} ;


	public BeAppDao(DaoConfig config, DaoSession rootSession) {
        super(config, rootSession);
	}

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "\"BeApp\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"PACKAGE_NAME\" TEXT NOT NULL ," + // 2: packageName
                "\"MANIFEST_ID\" INTEGER NOT NULL ," + // 3: manifestId
                "\"SESSION_TOKEN\" TEXT NOT NULL ," + // 4: sessionToken
                "\"VERSION\" INTEGER NOT NULL );"); // 5: version
    }

	@Override
	public Long getKey(RegisteredBeApp entity) {
		// A null entity gives a null key. Otherwise the primitive id is boxed.
		return entity != null ? entity.id : null;
	}

	// Reads the primary key of the current row.
	@Override
	public Long readKey(Cursor cursor) {
		return cursor.getLong(0);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, RegisteredBeApp entity) {
		stmt.clearBindings();
		// The id is always bound, so an insert uses the entity's own id instead of one assigned by
		// SQLite.
		stmt.bindLong(1, entity.id);
		stmt.bindString(2, entity.name);
		stmt.bindString(3, entity.packageName);
		// The int manifestId is widened to long for binding.
		stmt.bindLong(4, entity.manifestId);
		stmt.bindString(5, entity.sessionToken);
		stmt.bindLong(6, entity.version);
	}

	@Override
	protected Long updateKeyAfterInsert(RegisteredBeApp entity, long rowId) {
		// Writes the row id back so that getKey returns it afterwards.
		entity.id = rowId;
		return rowId;
	}

	// Builds an entity from the current row.
	@Override
	public RegisteredBeApp readEntity(Cursor cursor) {
		return new RegisteredBeApp(
			cursor.getLong(0), // id
			cursor.getString(1), // name
			cursor.getString(2), // packageName
			cursor.getInt(3), // manifestId
			cursor.getString(4), // sessionToken
			cursor.getLong(5) // version
		);
	}

}
