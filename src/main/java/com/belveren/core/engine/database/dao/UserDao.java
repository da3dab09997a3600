/*
 * Persists User objects in the User table. Its twelve columns hold two flags, a unique iccid, a
 * phone number, a mccMncSim integer, credits and creditsValidityDate, server token, cname and id
 * fields, and a charge. Statement parameters sit one above the column ordinal, so charge, ordinal
 * 11, binds at 12. Most fields are primitives or required strings and are bound unconditionally.
 * Only id, iccid, phoneNumber and creditsValidityDate may be null.
 */
package com.belveren.core.engine.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.AbstractDao;
import unnamed.User;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.DaoSession;
import de.greenrobot.dao.Property;

/**
 * DAO for the "User" table, which holds User entities. Column order is shared by Properties,
 * createTable, bindValues and readEntity.
 */
public class UserDao extends AbstractDao {

    public static final String TABLENAME = "User";

    /**
     * Primitive types mark NOT NULL columns. The boxed Long and the Strings iccid and phoneNumber
     * are the nullable ones, while serverToken and serverCname are Strings declared NOT NULL in
     * createTable.
     */
    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Active = new Property(1, boolean.class, "active", false, "ACTIVE");
        public final static Property Mapped = new Property(2, boolean.class, "mapped", false, "MAPPED");
        public final static Property Iccid = new Property(3, String.class, "iccid", false, "ICCID");
        public final static Property PhoneNumber = new Property(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property MccMncSim = new Property(5, int.class, "mccMncSim", false, "MCC_MNC_SIM");
        public final static Property Credits = new Property(6, long.class, "credits", false, "CREDITS");
        public final static Property CreditsValidityDate = new Property(7, Long.class, "creditsValidityDate", false, "CREDITS_VALIDITY_DATE");
        public final static Property ServerToken = new Property(8, String.class, "serverToken", false, "SERVER_TOKEN");
        public final static Property ServerCname = new Property(9, String.class, "serverCname", false, "SERVER_CNAME");
        public final static Property ServerId = new Property(10, long.class, "serverId", false, "SERVER_ID");
        public final static Property Charge = new Property(11, int.class, "charge", false, "CHARGE");
    } ;

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // ICCID is UNIQUE, so inserting a second row with the same non-null ICCID fails with a
        // constraint error, while SQLite lets several rows keep ICCID NULL. ACTIVE and MAPPED are
        // stored as INTEGER 0 or 1.
        String sql = new StringBuilder().append("CREATE TABLE ").append("").append("\"User\"").append(" (").append(
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0:id
                        "\"ACTIVE\" INTEGER NOT NULL ," + // 1:active
                        "\"MAPPED\" INTEGER NOT NULL ," + // 2:mapped
                        "\"ICCID\" TEXT UNIQUE ," + // 3:iccid
                        "\"PHONE_NUMBER\" TEXT," + // 4:phoneNumber
                        "\"MCC_MNC_SIM\" INTEGER NOT NULL ," + // 5:mccMncSim
                        "\"CREDITS\" INTEGER NOT NULL ," + // 6:credits
                        "\"CREDITS_VALIDITY_DATE\" INTEGER," + // 7:creditsValidityDate
                        "\"SERVER_TOKEN\" TEXT NOT NULL ," + // 8:serverToken
                        "\"SERVER_CNAME\" TEXT NOT NULL ," + // 9:serverCname
                        "\"SERVER_ID\" INTEGER NOT NULL ," + // 10:serverId
                        "\"CHARGE\" INTEGER NOT NULL );"
        ).toString();
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(SQLiteStatement stmt, Object object) {
        User entity = (User) object;

        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive flags are bound as 1 or 0 on every call, so these columns are never NULL.
        stmt.bindLong(2, entity.active ? 1L : 0L);
        stmt.bindLong(3, entity.mapped ? 1L: 0L);

        String iccid = entity.iccid;
        if (iccid != null) {
            stmt.bindString(4, iccid);
        }

        String phoneNumber = entity.phoneNumber;
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        stmt.bindLong(6, entity.mccMncSim);
        stmt.bindLong(7, entity.credits);

        Long creditsValidityDate = entity.creditsValidityDate;
        if (creditsValidityDate != null) {
            stmt.bindLong(8, creditsValidityDate);
        }
        // serverToken and serverCname are bound without checks; a null in either makes bindString
        // throw IllegalArgumentException, matching their NOT NULL columns.
        stmt.bindString(9, entity.serverToken);
        stmt.bindString(10, entity.serverCname);
        stmt.bindLong(11, entity.serverId);
        // charge is an int bound as a long and read back with getInt, so any value within int
        // range round-trips; for example, 250 stays 250.
        stmt.bindLong(12, entity.charge);
    }

    @Override
    public final Object readKey(Cursor cursor) {
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object readEntity(Cursor cursor) {
        // Flags are rebuilt as getShort(n) != 0, so a stored 1 reads true and 0 reads false.
        // Columns declared NOT NULL are read without isNull, and the others with it. Arguments are
        // positional and must match the User constructor order.
        return new User(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
                cursor.getShort(1) != 0,
                cursor.getShort(2) != 0,
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4),
                cursor.getInt(5),
                cursor.getLong(6),
                cursor.isNull(7) ? null : Long.valueOf(cursor.getLong(7)),
                cursor.getString(8),
                cursor.getString(9),
                cursor.getLong(10),
                cursor.getInt(11));
    }

    /**
     * Returns the entity's id, or null for a null entity or one whose id is still unset.
     */
    @Override
    public final Object getKey(Object entity) {
        User user = (User) entity;
        if (user != null) {
            return user.id;
        } else {
            return null;
        }
    }

    /**
     * Writes the SQLite rowid, which is the _id value, into the entity and returns it boxed.
     */
    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        User user = (User) entity;
        user.id = rowId;
        return rowId;
    }
}
