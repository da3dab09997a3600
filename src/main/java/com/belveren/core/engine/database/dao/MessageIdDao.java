/*
 * Persists MessageId entities, each pairing a one-byte message id with an optional last-used time,
 * through greenDAO's AbstractDao. bindValues writes id, time and byte in that order; readEntity
 * reads them back by cursor index; updateKeyAfterInsert keeps the row id SQLite assigns. The byte
 * is widened to a long on write and narrowed back on read.
 */
package com.belveren.core.engine.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import unnamed.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.DaoSession;
import unnamed.MessageId;
import de.greenrobot.dao.Property;

public class MessageIdDao extends AbstractDao<MessageId, Long> {

	public static final String TABLENAME = "MessageId";

	/**
	 * Properties of the MessageId table.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property LastUsed = new Property(1, Date.class, "lastUsed", false, "LAST_USED");
		/**
		 * Declared as a primitive byte, so every entity carries a message id; MESSAGE_ID is NOT
		 * NULL and UNIQUE.
		 */
		public final static Property MessageId = new Property(2, byte.class, "messageId", false, "MESSAGE_ID");
	} ;


	public MessageIdDao(DaoConfig config, DaoSession rootSession) {
        super(config, rootSession);
	}

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        String constraint = "";
        // LAST_USED holds epoch milliseconds. Because MESSAGE_ID is UNIQUE and values written from
        // a byte lie in -128..127, rows inserted through this DAO can hold at most 256 distinct
        // ids.
        db.execSQL("CREATE TABLE " + constraint + "\"MessageId\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LAST_USED\" INTEGER," + // 1: lastUsed
                "\"MESSAGE_ID\" INTEGER NOT NULL UNIQUE );"); // 2: messageId
    }

	@Override
	public Long getKey(MessageId entity) {
		return entity != null ? entity.id : null;
	}

	// Reads the primary key of the current row.
	@Override
	public Long readKey(Cursor cursor) {
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, MessageId entity) {
		// Resets all parameters so that an absent id or lastUsed is stored as NULL, not as a value
		// left over from an earlier bind.
		stmt.clearBindings();

		Long id = entity.id;
		if (id != null) {
			stmt.bindLong(1, id);
		}

		java.util.Date lastUsed = entity.lastUsed;
		if (lastUsed != null) {
			// A Date is stored as its getTime() millisecond count and is rebuilt with new
			// Date(millis) in readEntity.
			stmt.bindLong(2, lastUsed.getTime());
		}
		// The byte is sign-extended to a long, so a byte of -1 is stored as -1, not 255.
		stmt.bindLong(3, entity.messageId);
	}

	@Override
	protected Long updateKeyAfterInsert(MessageId entity, long rowId) {
		// Stores the generated key on the entity, which getKey then returns.
		entity.id = rowId;
		return rowId;
	}

	// Builds an entity from the current row.
	@Override
	public MessageId readEntity(Cursor cursor) {
		// The (byte) cast keeps the low 8 bits: a stored -1 reads back as -1, but an out-of-range
		// value such as 200 would read back as -56.
		return new MessageId(
			cursor.isNull(0) ? null : cursor.getLong(0), // id
			cursor.isNull(1) ? null : new java.util.Date(cursor.getLong(1)), // lastUsed
			(byte) cursor.getShort(2) // messageId
		);
	}

}
