/*
 * Maps UserDeivce objects to rows of the USER_DEIVCE table through greenDAO's AbstractDao, keyed
 * by the nullable _id column. Unlike tables with primitive fields, every column here except the
 * key may hold NULL, so each write and read checks for null. bindValues leaves null fields
 * unbound, readEntity and readKey test isNull before reading a value, and updateKeyAfterInsert
 * puts the generated row id back on the entity. Column order is fixed by the Properties ordinals 0
 * to 3 and must stay the same in the DDL, the bindings and the cursor offsets.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_DEIVCE.
 */
public class UserDeivceDao extends AbstractDao<UserDeivce, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_DEIVCE";

    /**
     * Properties of entity UserDeivce.<br/> Can be used for QueryBuilder and for referencing column
     * names.
     */
    public static class Properties {

        /**
         * Long.class rather than long.class lets an unsaved entity carry a null key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property BindStatus = new Property(3, Integer.class, "bindStatus", false, "BIND_STATUS");
    }


    public UserDeivceDao(DaoConfig config) {
        super(config);
    }

    public UserDeivceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so inserting NULL there makes SQLite assign
        // the next row id; the other columns have no NOT NULL and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEIVCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"BIND_STATUS\" INTEGER);"); // 3: bindStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DEIVCE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserDeivce entity) {
        // clearBindings resets every parameter to NULL, and each null field below is simply
        // skipped, so it is written as NULL; an entity with a null id and a macAddress inserts
        // with _id NULL, and SQLite picks the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            // The MAC address is the only text column, so it is bound with bindString instead of
            // bindLong.
            stmt.bindString(3, macAddress);
        }

        Integer bindStatus = entity.getBindStatus();
        if (bindStatus != null) {
            stmt.bindLong(4, bindStatus);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UserDeivce entity) {
        // Returns null for a null entity and also for an entity whose id has not been assigned.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserDeivce readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a NULL becomes a null field
        // rather than whatever the getter would return for NULL.
        UserDeivce entity = new UserDeivce( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // bindStatus
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserDeivce entity, int offset) {
        // Refills an existing instance using the same null checks and offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBindStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(UserDeivce entity, long rowId) {
        // This is how an entity inserted with a null id gets its key: the row id SQLite generated
        // is written back to id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null instead of a number when the key column in the cursor holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
