/*
 * Maps ConcatenationId entities to the ConcatenationId table through greenDAO's AbstractDao.
 * createTable defines the schema. bindValues writes an entity into a prepared statement in column
 * order. readKey and readEntity rebuild values from a cursor row, and updateKeyAfterInsert stores
 * the generated row id back on the entity. The ordinal in each Property, the SQL column order, the
 * bind index (ordinal + 1) and the cursor index must stay aligned.
 */
package com.belveren.core.engine.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import unnamed.AbstractDao;
import unnamed.ConcatenationId;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.DaoSession;
import de.greenrobot.dao.Property;

public class ConcatenationIdDao extends AbstractDao<ConcatenationId, Long> {

	public static final String TABLENAME = "ConcatenationId";

	/**
	 * Properties of the ConcatenationId table.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is a nullable Long so that a new entity can be inserted without a key and have SQLite
		 * assign one.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property LastUsed = new Property(1, Date.class, "lastUsed", false, "LAST_USED");
		public final static Property ConcatId = new Property(2, String.class, "concatId", false, "CONCAT_ID");
	} ;


	public ConcatenationIdDao(DaoConfig config, DaoSession rootSession) {
        super(config, rootSession);
	}

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        String constraint = "";
        // With constraint empty, the statement starts plainly with CREATE TABLE. LAST_USED holds
        // epoch milliseconds, and the UNIQUE constraint on CONCAT_ID makes inserting a repeated
        // value fail.
        db.execSQL("CREATE TABLE " + constraint + "\"ConcatenationId\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LAST_USED\" INTEGER," + // 1: lastUsed
                "\"CONCAT_ID\" TEXT NOT NULL UNIQUE );"); // 2: concatId
    }

	@Override
	public Long getKey(ConcatenationId entity) {
		return entity != null ? entity.id : null;
	}

	// Reads the primary key of the current row.
	@Override
	public Long readKey(Cursor cursor) {
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ConcatenationId entity) {
		// Clearing first matters because parameters left unbound are NULL, so a null field must
		// not inherit a value bound for an earlier entity.
		stmt.clearBindings();

		Long id = entity.id;
		// A null id leaves parameter 1 as NULL, which for an INTEGER PRIMARY KEY lets SQLite pick
		// the next row id.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		java.util.Date lastUsed = entity.lastUsed;
		if (lastUsed != null) {
			stmt.bindLong(2, lastUsed.getTime());
		}
		// The entity's concatenationKey field fills the CONCAT_ID column; it is bound without a
		// null check because that column is NOT NULL.
		stmt.bindString(3, entity.concatenationKey);
	}

	@Override
	protected Long updateKeyAfterInsert(ConcatenationId entity, long rowId) {
		// Copies the generated row id onto the entity, so that later updates and deletes through
		// the DAO can find the row.
		entity.id = rowId;
		return rowId;
	}

	// Builds an entity from the current row.
	@Override
	public ConcatenationId readEntity(Cursor cursor) {
		// The isNull checks turn SQL NULL back into null, because getLong would return 0 for a
		// NULL column.
		return new ConcatenationId(
			cursor.isNull(0) ? null : cursor.getLong(0), // id
			cursor.isNull(1) ? null : new java.util.Date(cursor.getLong(1)), // lastUsed
			cursor.getString(2) // concatId
		);
	}

}
