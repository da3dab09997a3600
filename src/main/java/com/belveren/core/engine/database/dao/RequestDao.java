/*
 * Maps RequestRecord objects to rows of the Request SQLite table and back. Properties lists 29
 * columns with ordinals 0 to 28, and createTable creates them in the same order. bindValues copies
 * each entity field into the SQLiteStatement parameter at ordinal plus one, and readEntity
 * rebuilds an entity from the cursor column at the same ordinal. readKey, getKey and
 * updateKeyAfterInsert deal only with the _id key. No column carries NOT NULL and every entity
 * field is boxed, so a null field is left unbound on write and comes back as null on read.
 */
package com.belveren.core.engine.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.DaoSession;
import de.greenrobot.dao.Property;
import unnamed.RequestRecord;

/**
 * Subclass of the imported AbstractDao that overrides its per-table methods. If a column is added
 * or moved, the Properties ordinals, the createTable column order, the bind indexes and the cursor
 * indexes must all shift together.
 */
public class RequestDao extends AbstractDao {

    /**
     * Must equal the quoted table name in createTable; none of the methods shown here read this
     * constant.
     */
    public static final String TABLENAME = "Request";

    /**
     * Each Property takes an ordinal, the Java type, the entity property name, a primary-key flag
     * and the column name. The ordinal is the cursor column index that readEntity uses. Only Id
     * has the primary-key flag set.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as Byte; bindValues widens it to a long and readEntity narrows it back with a
         * byte cast.
         */
        public final static Property MessageId = new Property(1, Byte.class, "messageId", false, "MESSAGE_ID");
        public final static Property BeAppId = new Property(2, Long.class, "beAppId", false, "BE_APP_ID");
        public final static Property BeAppVersion = new Property(3, Long.class, "beAppVersion", false, "BE_APP_VERSION");
        /**
         * Several property names differ from the entity fields that bindValues reads. Type comes
         * from requestType, StatusCode from requestStatusCode, Operation from operationName and
         * Parameters from parametersBase64, so renaming either side needs both updated.
         */
        public final static Property Type = new Property(4, Short.class, "type", false, "TYPE");
        public final static Property StatusCode = new Property(5, Short.class, "statusCode", false, "STATUS_CODE");
        public final static Property StatusMessage = new Property(6, String.class, "statusMessage", false, "STATUS_MESSAGE");
        /**
         * Boolean properties, here and at ordinals 16, 23, 27 and 28, are stored as INTEGER 1 or 0
         * and read back as true for any non-zero value.
         */
        public final static Property Cancelled = new Property(7, Boolean.class, "cancelled", false, "CANCELLED");
        public final static Property Priority = new Property(8, Short.class, "priority", false, "PRIORITY");
        public final static Property Operation = new Property(9, String.class, "operation", false, "OPERATION");
        public final static Property Parameters = new Property(10, String.class, "parameters", false, "PARAMETERS");
        public final static Property Token = new Property(11, Long.class, "token", false, "TOKEN");
        public final static Property BeAppCreatedTime = new Property(12, Long.class, "beAppCreatedTime", false, "BE_APP_CREATED_TIME");
        public final static Property BeCoreReceivedTime = new Property(13, Long.class, "beCoreReceivedTime", false, "BE_CORE_RECEIVED_TIME");
        public final static Property BeCoreCompiledTime = new Property(14, Long.class, "beCoreCompiledTime", false, "BE_CORE_COMPILED_TIME");
        public final static Property BeCoreSentTime = new Property(15, Long.class, "beCoreSentTime", false, "BE_CORE_SENT_TIME");
        public final static Property Piggable = new Property(16, Boolean.class, "piggable", false, "PIGGABLE");
        public final static Property Tag = new Property(17, String.class, "tag", false, "TAG");
        public final static Property Description = new Property(18, String.class, "description", false, "DESCRIPTION");
        public final static Property UserCreditAtRequest = new Property(19, Long.class, "userCreditAtRequest", false, "USER_CREDIT_AT_REQUEST");
        public final static Property SmsUsedForRequest = new Property(20, Integer.class, "smsUsedForRequest", false, "SMS_USED_FOR_REQUEST");
        public final static Property Timeout = new Property(21, Integer.class, "timeout", false, "TIMEOUT");
        public final static Property SpecificPhonenumber = new Property(22, String.class, "specificPhonenumber", false, "SPECIFIC_PHONENUMBER");
        public final static Property SpecificPhonenumberBinaryEnabled = new Property(23, Boolean.class, "specificPhonenumberBinaryEnabled", false, "SPECIFIC_PHONENUMBER_BINARY_ENABLED");
        public final static Property UniqueRequestIdentifier = new Property(24, String.class, "uniqueRequestIdentifier", false, "UNIQUE_REQUEST_IDENTIFIER");
        public final static Property RequestConnectivity = new Property(25, Integer.class, "requestConnectivity", false, "REQUEST_CONNECTIVITY");
        public final static Property FallbackSmsTimeout = new Property(26, Integer.class, "fallbackSmsTimeout", false, "FALLBACK_SMS_TIMEOUT");
        public final static Property IsFallbackRequest = new Property(27, Boolean.class, "isFallbackRequest", false, "IS_FALLBACK_REQUEST");
        public final static Property EncryptionEnabled = new Property(28, Boolean.class, "encryptionEnabled", false, "ENCRYPTION_ENABLED");
    } ;


    /**
     * Passes the config and session straight to the base class; no table-specific setup happens
     * here.
     */
    public RequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db) {
        // The statement is built from fixed strings only. Column order must follow the Properties
        // ordinals, because readEntity reads by position. There is no IF NOT EXISTS, so running
        // this on a database that already has the table makes execSQL throw an SQLException.
        String sql = new StringBuilder().append("CREATE TABLE ").append("").append("\"Request\"").append(" (").append(
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0:id
                        "\"MESSAGE_ID\" INTEGER," + // 1:messageId
                        "\"BE_APP_ID\" INTEGER," + // 2:beAppId
                        "\"BE_APP_VERSION\" INTEGER," + // 3:beAppVersion
                        "\"TYPE\" INTEGER," + // 4:type
                        "\"STATUS_CODE\" INTEGER," + // 5:statusCode
                        "\"STATUS_MESSAGE\" TEXT," + // 6:statusMessage
                        "\"CANCELLED\" INTEGER," + // 7:cancelled
                        "\"PRIORITY\" INTEGER," + // 8:priority
                        "\"OPERATION\" TEXT," + // 9:operation
                        "\"PARAMETERS\" TEXT," + // 10:parameters
                        "\"TOKEN\" INTEGER," + // 11:token
                        "\"BE_APP_CREATED_TIME\" INTEGER," + // 12:beAppCreatedTime
                        "\"BE_CORE_RECEIVED_TIME\" INTEGER," + // 13:beCoreReceivedTime
                        "\"BE_CORE_COMPILED_TIME\" INTEGER," + // 14:beCoreCompiledTime
                        "\"BE_CORE_SENT_TIME\" INTEGER," + // 15:beCoreSentTime
                        "\"PIGGABLE\" INTEGER," + // 16:piggable
                        "\"TAG\" TEXT," + // 17:tag
                        "\"DESCRIPTION\" TEXT," + // 18:description
                        "\"USER_CREDIT_AT_REQUEST\" INTEGER," + // 19:userCreditAtRequest
                        "\"SMS_USED_FOR_REQUEST\" INTEGER," + // 20:smsUsedForRequest
                        "\"TIMEOUT\" INTEGER," + // 21:timeout
                        "\"SPECIFIC_PHONENUMBER\" TEXT," + // 22:specificPhonenumber
                        "\"SPECIFIC_PHONENUMBER_BINARY_ENABLED\" INTEGER," + // 23:specificPhonenumberBinaryEnabled
                        "\"UNIQUE_REQUEST_IDENTIFIER\" TEXT," + // 24:uniqueRequestIdentifier
                        "\"REQUEST_CONNECTIVITY\" INTEGER," + // 25:requestConnectivity
                        "\"FALLBACK_SMS_TIMEOUT\" INTEGER," + // 26:fallbackSmsTimeout
                        "\"IS_FALLBACK_REQUEST\" INTEGER," + // 27:isFallbackRequest
                        "\"ENCRYPTION_ENABLED\" INTEGER);"  // 28:encryptionEnabled
        ).toString();
        db.execSQL(sql);
    }


    /**
     * Writes one RequestRecord into a prepared statement whose parameters follow the column order,
     * so parameter n holds column ordinal n minus 1. For example, token has ordinal 11 and is
     * bound at index 12. Each field is bound only when it is non-null.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Object object) {
        // The cast throws ClassCastException for any other entity type.
        RequestRecord entity = (RequestRecord) object;

        // The bindings are reset first because the statement may be reused. A field skipped below
        // for being null must end up as SQL NULL, not as the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves parameter 1 as NULL, so SQLite picks the next AUTOINCREMENT key on
        // insert; updateKeyAfterInsert then stores that key back in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Byte messageId = entity.messageId;
        if (messageId != null) {
            // The Byte widens to a long and keeps its sign, so -5 is stored as -5.
            stmt.bindLong(2, messageId);
        }

        Long beAppId = entity.beAppId;
        if (beAppId != null) {
            stmt.bindLong(3, beAppId);
        }

        Long beAppVersion = entity.beAppVersion;
        if (beAppVersion != null) {
            stmt.bindLong(4, beAppVersion);
        }

        Short type = entity.requestType;
        if (type != null) {
            stmt.bindLong(5, type);
        }

        Short statusCode = entity.requestStatusCode;
        if (statusCode != null) {
            stmt.bindLong(6, statusCode);
        }

        String statusMessage = entity.requestStatusMessage;
        if (statusMessage != null) {
            stmt.bindString(7, statusMessage);
        }

        Boolean cancelled = entity.cancelled;
        if (cancelled != null) {
            // The ternary unboxes cancelled, which the null check above makes safe.
            stmt.bindLong(8, cancelled ? 1L : 0L);
        }

        Short priority = entity.priority;
        if (priority != null) {
            stmt.bindLong(9, priority);
        }

        String operation = entity.operationName;
        if (operation != null) {
            stmt.bindString(10, operation);
        }

        // PARAMETERS is filled from parametersBase64 as plain TEXT, with no conversion here.
        String parameters = entity.parametersBase64;
        if (parameters != null) {
            stmt.bindString(11, parameters);
        }

        Long token = entity.token;
        if (token != null) {
            stmt.bindLong(12, token);
        }

        // The four time columns take createdTime, receivedTime, compiledTime and sentTime from the
        // entity, in that order, as longs with no unit conversion.
        Long beAppCreatedTime = entity.createdTime;
        if (beAppCreatedTime != null) {
            stmt.bindLong(13, beAppCreatedTime);
        }

        Long beCoreReceivedTime = entity.receivedTime;
        if (beCoreReceivedTime != null) {
            stmt.bindLong(14, beCoreReceivedTime);
        }

        Long beCoreCompiledTime = entity.compiledTime;
        if (beCoreCompiledTime != null) {
            stmt.bindLong(15, beCoreCompiledTime);
        }

        Long beCoreSentTime = entity.sentTime;
        if (beCoreSentTime != null) {
            stmt.bindLong(16, beCoreSentTime);
        }

        Boolean piggable = entity.piggable;
        if (piggable != null) {
            stmt.bindLong(17, piggable ? 1L : 0L);
        }

        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(18, tag);
        }

        String description = entity.description;
        if (description != null) {
            stmt.bindString(19, description);
        }

        Long userCreditAtRequest = entity.userCreditAtRequest;
        if (userCreditAtRequest != null) {
            stmt.bindLong(20, userCreditAtRequest);
        }

        Integer smsUsedForRequest = entity.smsUsedForRequest;
        if (smsUsedForRequest != null) {
            stmt.bindLong(21, smsUsedForRequest);
        }

        Integer timeout = entity.timeout;
        if (timeout != null) {
            stmt.bindLong(22, timeout);
        }

        String specificPhonenumber = entity.specificPhonenumber;
        if (specificPhonenumber != null) {
            stmt.bindString(23, specificPhonenumber);
        }

        Boolean specificPhonenumberBinaryEnabled = entity.specificPhonenumberBinaryEnabled;
        if (specificPhonenumberBinaryEnabled != null) {
            stmt.bindLong(24, specificPhonenumberBinaryEnabled ? 1L : 0L);
        }

        String uniqueRequestIdentifier = entity.uniqueRequestIdentifier;
        if (uniqueRequestIdentifier != null) {
            stmt.bindString(25, uniqueRequestIdentifier);
        }

        Integer requestConnectivity = entity.requestConnectivity;
        if (requestConnectivity != null) {
            stmt.bindLong(26, requestConnectivity);
        }

        Integer fallbackSmsTimeout = entity.fallbackSmsTimeout;
        if (fallbackSmsTimeout != null) {
            stmt.bindLong(27, fallbackSmsTimeout);
        }

        Boolean isFallbackRequest = entity.isFallbackRequest;
        if (isFallbackRequest != null) {
            stmt.bindLong(28, isFallbackRequest ? 1L : 0L);
        }

        Boolean encryptionEnabled = entity.encryptionEnabled;
        if (encryptionEnabled != null) {
            // Index 29 is the last parameter, matching ordinal 28 and the 29 columns of
            // createTable.
            stmt.bindLong(29, encryptionEnabled ? 1L : 0L);
        }
    }

    @Override
    public final Object readKey(Cursor cursor) {
        // Reads only column 0, the _id key, boxing it as a Long or returning null when it is NULL.
        // The cursor's first column must therefore be _id.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object readEntity(Cursor cursor) {
        // Arguments are passed positionally in column order 0 to 28, so they must line up with the
        // RequestRecord constructor parameters. Each column is checked with isNull first, because
        // the getters return primitives and cannot report NULL. messageId comes back through
        // getShort and a byte cast, which restores any value bindValues wrote from a Byte.
        // Booleans come back true for any non-zero value.
        return new RequestRecord(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
                cursor.isNull(1) ? null : Byte.valueOf((byte) cursor.getShort(1)),
                cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2)),
                cursor.isNull(3) ? null : Long.valueOf(cursor.getLong(3)),
                cursor.isNull(4) ? null : Short.valueOf(cursor.getShort(4)),
                cursor.isNull(5) ? null : Short.valueOf(cursor.getShort(5)),
                cursor.isNull(6) ? null : cursor.getString(6),
                cursor.isNull(7) ? null : Boolean.valueOf(cursor.getShort(7) != 0),
                cursor.isNull(8) ? null : Short.valueOf(cursor.getShort(8)),
                cursor.isNull(9) ? null : cursor.getString(9),
                cursor.isNull(10) ? null : cursor.getString(10),
                cursor.isNull(11) ? null : Long.valueOf(cursor.getLong(11)),
                cursor.isNull(12) ? null : Long.valueOf(cursor.getLong(12)),
                cursor.isNull(13) ? null : Long.valueOf(cursor.getLong(13)),
                cursor.isNull(14) ? null : Long.valueOf(cursor.getLong(14)),
                cursor.isNull(15) ? null : Long.valueOf(cursor.getLong(15)),
                cursor.isNull(16) ? null : Boolean.valueOf(cursor.getShort(16) != 0),
                cursor.isNull(17) ? null : cursor.getString(17),
                cursor.isNull(18) ? null : cursor.getString(18),
                cursor.isNull(19) ? null : Long.valueOf(cursor.getLong(19)),
                cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20)),
                cursor.isNull(21) ? null : Integer.valueOf(cursor.getInt(21)),
                cursor.isNull(22) ? null : cursor.getString(22),
                cursor.isNull(23) ? null : Boolean.valueOf(cursor.getShort(23) != 0),
                cursor.isNull(24) ? null : cursor.getString(24),
                cursor.isNull(25) ? null : Integer.valueOf(cursor.getInt(25)),
                cursor.isNull(26) ? null : Integer.valueOf(cursor.getInt(26)),
                cursor.isNull(27) ? null : Boolean.valueOf(cursor.getShort(27) != 0),
                cursor.isNull(28) ? null : Boolean.valueOf(cursor.getShort(28) != 0));
    }

    /**
     * Returns the entity's id, or null when given a null entity or one whose id is still unset.
     */
    @Override
    public final Object getKey(Object entity) {
        RequestRecord request = (RequestRecord) entity;
        if (request != null) {
            return request.id;
        } else {
            return null;
        }
    }

    /**
     * Stores rowId in the entity's id and returns it boxed as a Long. Because _id is an INTEGER
     * PRIMARY KEY, SQLite's rowid and _id are the same value.
     */
    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        RequestRecord entityObject = (RequestRecord) entity;
        entityObject.id = rowId;
        return rowId;
    }
}
