/*
 * Stores DestinationProvider rows through greenDAO's AbstractDao, one Java field per column. On
 * insert, bindValues fills parameters 1 to 9 from the entity. readEntity and readKey read columns
 * 0 to 8 back from a cursor, and updateKeyAfterInsert writes the new row id into the entity.
 * Optional text and Boolean fields travel as SQL NULL when absent, and the Booleans are stored as
 * INTEGER 0 or 1.
 */
package com.belveren.core.engine.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.AbstractDao;
import unnamed.DestinationProvider;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.DaoSession;
import de.greenrobot.dao.Property;

/**
 * Maps DestinationProvider entities to the DestinationProvider table. NAME and PHONE_NUMBER are each UNIQUE, so an insert that
 * repeats either value fails the constraint.
 */
public class DestinationProviderDao extends AbstractDao<DestinationProvider, Long> {

	public static final String TABLENAME = "DestinationProvider";

	/**
	 * Properties of the DestinationProvider table.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Property ordinals 0 to 8 match the cursor column indexes used in readEntity; bind
		 * indexes are one higher.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property CountryOrigin = new Property(2, String.class, "countryOrigin", false, "COUNTRY_ORIGIN");
		public final static Property PhoneNumber = new Property(3, String.class, "phoneNumber", false, "PHONE_NUMBER");
		public final static Property Prefix = new Property(4, String.class, "prefix", false, "PREFIX");
		public final static Property CountryRestriction = new Property(5, String.class, "countryRestriction", false, "COUNTRY_RESTRICTION");
		public final static Property MccMncRestriction = new Property(6, String.class, "mccMncRestriction", false, "MCC_MNC_RESTRICTION");
		/**
		 * These two flags are Boolean objects, not booleans, so a third state, null, can be stored
		 * as SQL NULL.
		 */
		public final static Property BinarySmsEnabled = new Property(7, Boolean.class, "binarySmsEnabled", false, "BINARY_SMS_ENABLED");
		public final static Property NativeConcatEnabled = new Property(8, Boolean.class, "nativeConcatEnabled", false, "NATIVE_CONCAT_ENABLED");
	} ;


	public DestinationProviderDao(DaoConfig config, DaoSession rootSession) {
        super(config, rootSession);
	}

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        String constraint = "";
        // Only _id, NAME, COUNTRY_ORIGIN and PHONE_NUMBER get a value check; the last five columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DestinationProvider\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT NOT NULL UNIQUE ," + // 1: name
                "\"COUNTRY_ORIGIN\" TEXT NOT NULL ," + // 2: countryOrigin
                "\"PHONE_NUMBER\" TEXT NOT NULL UNIQUE ," + // 3: phoneNumber
                "\"PREFIX\" TEXT," + // 4: prefix
                "\"COUNTRY_RESTRICTION\" TEXT," + // 5: countryRestriction
                "\"MCC_MNC_RESTRICTION\" TEXT," + // 6: mccMncRestriction
                "\"BINARY_SMS_ENABLED\" INTEGER," + // 7: binarySmsEnabled
                "\"NATIVE_CONCAT_ENABLED\" INTEGER);"); // 8: nativeConcatEnabled
    }

	@Override
	public Long getKey(DestinationProvider entity) {
		return entity != null ? entity.id : null;
	}

	// Reads the primary key of the current row.
	@Override
	public Long readKey(Cursor cursor) {
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, DestinationProvider entity) {
		// Without clearing, a parameter skipped for a null field would keep the value bound for
		// the previous entity.
		stmt.clearBindings();

		Long id = entity.id;
		// Leaving the id unbound inserts NULL into the AUTOINCREMENT key, so SQLite assigns a
		// fresh id.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Bound with no null check because these three columns are NOT NULL; Android's bindString
		// throws IllegalArgumentException on a null value.
		stmt.bindString(2, entity.name);
		stmt.bindString(3, entity.countryOrigin);
		stmt.bindString(4, entity.phoneNumber);

		// Each optional string is bound only when present; otherwise its parameter stays NULL
		// after clearBindings.
		String prefix = entity.prefix;
		if (prefix != null) {
			stmt.bindString(5, prefix);
		}

		String countryRestriction = entity.countryRestriction;
		if (countryRestriction != null) {
			stmt.bindString(6, countryRestriction);
		}

		String mccMncRestriction = entity.mccMncRestriction;
		if (mccMncRestriction != null) {
			stmt.bindString(7, mccMncRestriction);
		}

		Boolean binarySmsEnabled = entity.binarySmsEnabled;
		if (binarySmsEnabled != null) {
			// Encodes true as 1 and false as 0 in the INTEGER column.
			stmt.bindLong(8, binarySmsEnabled ? 1l: 0l);
		}

		Boolean nativeConcatEnabled = entity.nativeConcatEnabled;
		if (nativeConcatEnabled != null) {
			stmt.bindLong(9, nativeConcatEnabled ? 1l: 0l);
		}
	}

	@Override
	protected Long updateKeyAfterInsert(DestinationProvider entity, long rowId) {
		// The id assigned by SQLite is stored on the entity and returned as the DAO key.
		entity.id = rowId;
		return rowId;
	}

	// Builds an entity from the current row.
	@Override
	public DestinationProvider readEntity(Cursor cursor) {
		// The NOT NULL columns are read directly; nullable ones check isNull first, because
		// getString would return null but getShort would return 0. A flag column holding 1 reads
		// as true, 0 as false, and NULL as null.
		return new DestinationProvider(
			cursor.isNull(0) ? null : cursor.getLong(0), // id
			cursor.getString(1), // name
			cursor.getString(2), // countryOrigin
			cursor.getString(3), // phoneNumber
			cursor.isNull(4) ? null : cursor.getString(4), // prefix
			cursor.isNull(5) ? null : cursor.getString(5), // countryRestriction
			cursor.isNull(6) ? null : cursor.getString(6), // mccMncRestriction
			cursor.isNull(7) ? null : cursor.getShort(7) != 0, // binarySmsEnabled
			cursor.isNull(8) ? null : cursor.getShort(8) != 0 // nativeConcatEnabled
		);
	}

}
