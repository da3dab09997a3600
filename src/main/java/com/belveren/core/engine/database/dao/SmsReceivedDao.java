/*
 * Persists SmsPart objects in the SmsReceived table, which has six columns with ordinals 0 to 5.
 * bindValues writes each field at parameter ordinal plus one, and readEntity reads it back from
 * the cursor column at that ordinal. The key methods handle _id alone. Content and receivedDate
 * are required, while the three concatenation fields are optional text.
 */
package com.belveren.core.engine.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.DaoSession;
import de.greenrobot.dao.Property;
import unnamed.SmsPart;

public class SmsReceivedDao extends AbstractDao {

    public static final String TABLENAME = "SmsReceived";

    /**
     * ReceivedDate is declared as java.util.Date but stored as an INTEGER of epoch milliseconds.
     */
    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property ReceivedDate = new Property(2, java.util.Date.class, "receivedDate", false, "RECEIVED_DATE");
        public final static Property ConcatenationId = new Property(3, String.class, "concatenationId", false, "CONCATENATION_ID");
        public final static Property ConcatenationPart = new Property(4, String.class, "concatenationPart", false, "CONCATENATION_PART");
        public final static Property ConcatenationTotal = new Property(5, String.class, "concatenationTotal", false, "CONCATENATION_TOTAL");
    } ;

    public SmsReceivedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // CONTENT and RECEIVED_DATE are NOT NULL, matching the unconditional binds and unchecked
        // reads below. The concatenation columns are TEXT, so part and total numbers are kept as
        // strings.
        String sql = new StringBuilder().append("CREATE TABLE ").append("").append("\"SmsReceived\"").append(" (").append(
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0:id
                        "\"CONTENT\" TEXT NOT NULL ," + // 1:content
                        "\"RECEIVED_DATE\" INTEGER NOT NULL ," + // 2:receivedDate
                        "\"CONCATENATION_ID\" TEXT," + // 3:concatenationId
                        "\"CONCATENATION_PART\" TEXT," + // 4:concatenationPart
                        "\"CONCATENATION_TOTAL\" TEXT);"
        ).toString();
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(SQLiteStatement stmt, Object object) {
        SmsPart entity = (SmsPart) object;

        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check. A null content makes bindString throw
        // IllegalArgumentException, and a null receivedDate throws NullPointerException at getTime
        // on the next line.
        stmt.bindString(2, entity.content);
        // getTime gives milliseconds since the epoch, so a Date at 1500 ms is stored as 1500 and
        // readEntity rebuilds the same instant.
        stmt.bindLong(3, entity.receivedDate.getTime());

        String concatenationId = entity.concatenationId;
        if (concatenationId != null) {
            stmt.bindString(4, concatenationId);
        }

        String concatenationPart = entity.concatenationPart;
        if (concatenationPart != null) {
            stmt.bindString(5, concatenationPart);
        }

        String concatenationTotal = entity.concatenationTotal;
        if (concatenationTotal != null) {
            stmt.bindString(6, concatenationTotal);
        }
    }

    @Override
    public final Object readKey(Cursor cursor) {
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object readEntity(Cursor cursor) {
        // Columns 1 and 2 are read without isNull because the schema forbids NULL there, and the
        // Date is rebuilt from the stored milliseconds. Arguments follow the SmsPart constructor
        // order by position.
        return new SmsPart(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
                cursor.getString(1),
                new java.util.Date(cursor.getLong(2)),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4),
                cursor.isNull(5) ? null : cursor.getString(5));
    }

    @Override
    public final Object getKey(Object entity) {
        SmsPart smsReceived = (SmsPart) entity;
        if (smsReceived != null) {
            return smsReceived.id;
        } else {
            return null;
        }
    }

    /**
     * Writes the SQLite-assigned rowid, which equals _id, back into the entity and returns it.
     */
    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        SmsPart smsReceived = (SmsPart) entity;
        smsReceived.id = rowId;
        return rowId;
    }
}
