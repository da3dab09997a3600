/*
 * Persists SmsSent objects in the SmsSent table. Each row holds a destination, a request id, a
 * message id, content, an optional concatenation id and an optional sent time. bindValues writes
 * each field at parameter ordinal plus one, readEntity reads the cursor column at that ordinal,
 * and the key methods handle _id. Destination, requestId, messageId and content are required.
 */
package com.belveren.core.engine.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.DaoSession;
import de.greenrobot.dao.Property;
import unnamed.SmsSent;

public class SmsSentDao extends AbstractDao {

    public static final String TABLENAME = "SmsSent";

    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Destination = new Property(1, String.class, "destination", false, "DESTINATION");
        /**
         * RequestId and MessageId use primitive types, so the entity cannot hold null for them,
         * and their columns are NOT NULL.
         */
        public final static Property RequestId = new Property(2, long.class, "requestId", false, "REQUEST_ID");
        public final static Property MessageId = new Property(3, byte.class, "messageId", false, "MESSAGE_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property ConcatenationId = new Property(5, String.class, "concatenationId", false, "CONCATENATION_ID");
        public final static Property SentDate = new Property(6, java.util.Date.class, "sentDate", false, "SENT_DATE");
    } ;

    public SmsSentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // Only CONCATENATION_ID and SENT_DATE may be NULL; SENT_DATE holds epoch milliseconds as
        // an INTEGER.
        String sql = new StringBuilder().append("CREATE TABLE ").append("").append("\"SmsSent\"").append(" (").append(
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0:id
                        "\"DESTINATION\" TEXT NOT NULL ," + // 1:destination
                        "\"REQUEST_ID\" INTEGER NOT NULL ," + // 2:requestId
                        "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 3:messageId
                        "\"CONTENT\" TEXT NOT NULL ," + // 4:content
                        "\"CONCATENATION_ID\" TEXT," + // 5:concatenationId
                        "\"SENT_DATE\" INTEGER);"
        ).toString();
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(SQLiteStatement stmt, Object object) {
        SmsSent entity = (SmsSent) object;

        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // destination and content are bound without checks, so a null in either makes bindString
        // throw IllegalArgumentException. requestId and messageId are primitives and are always
        // bound.
        stmt.bindString(2, entity.destination);
        stmt.bindLong(3, entity.requestId);
        // The byte widens to a long and keeps its sign, so -3 is stored as -3.
        stmt.bindLong(4, entity.messageId);
        stmt.bindString(5, entity.content);

        String concatenationId = entity.concatenationId;
        if (concatenationId != null) {
            stmt.bindString(6, concatenationId);
        }

        // A null sentDate leaves parameter 7 NULL after clearBindings; otherwise its millisecond
        // value is stored.
        java.util.Date sentDate = entity.sentDate;
        if (sentDate != null) {
            stmt.bindLong(7, sentDate.getTime());
        }
    }

    @Override
    public final Object readKey(Cursor cursor) {
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object readEntity(Cursor cursor) {
        // messageId comes back through getShort and a byte cast, so a stored -3 returns as -3.
        // sentDate is rebuilt from milliseconds only when column 6 is not NULL. Arguments are
        // positional and must follow the SmsSent constructor order.
        return new SmsSent(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
                cursor.getString(1),
                cursor.getLong(2),
                (byte) cursor.getShort(3),
                cursor.getString(4),
                cursor.isNull(5) ? null : cursor.getString(5),
                cursor.isNull(6) ? null : new java.util.Date(cursor.getLong(6)));
    }

    @Override
    public final Object getKey(Object entity) {
        SmsSent smsSent = (SmsSent) entity;
        if (smsSent != null) {
            return smsSent.id;
        } else {
            return null;
        }
    }

    /**
     * Stores the SQLite rowid, which equals _id, in the entity and returns it.
     */
    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        SmsSent smsSent = (SmsSent) entity;
        smsSent.id = rowId;
        return rowId;
    }
}
