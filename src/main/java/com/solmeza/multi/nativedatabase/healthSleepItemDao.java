/*
 * Maps healthSleepItem objects to and from the HEALTH_SLEEP_ITEM SQLite table through greenDAO's
 * AbstractDao. Properties lists the five fields with ordinals 0 to 4, createTable builds the
 * columns in that order, bindValues writes them to statement positions 1 to 5, and both readEntity
 * methods read cursor columns offset+0 to offset+4. isUpload is stored as 1 or 0 and date as epoch
 * milliseconds, both in INTEGER columns. The key type is Void and all three key methods return
 * null, so no key is tracked for these rows.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class healthSleepItemDao extends AbstractDao<healthSleepItem, Void> {

    public static final String TABLENAME = "HEALTH_SLEEP_ITEM";

    /**
     * Properties of entity healthSleepItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to bind position 1 and cursor offset+0; none of the five properties is
         * flagged as the primary key.
         */
        public final static Property SleepDataId = new Property(0, long.class, "sleepDataId", false, "SLEEP_DATA_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property OffsetMinute = new Property(2, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property SleepStatus = new Property(3, int.class, "sleepStatus", false, "SLEEP_STATUS");
        /**
         * A java.util.Date property, kept in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
    }


    public healthSleepItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but attached to a DaoSession.
     */
    public healthSleepItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a second call does
        // not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All five columns are INTEGER NOT NULL; the boolean and the Date are converted to
        // integers in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP_ITEM\" (" + //
                "\"SLEEP_DATA_ID\" INTEGER NOT NULL ," + // 0: sleepDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 2: offsetMinute
                "\"SLEEP_STATUS\" INTEGER NOT NULL ," + // 3: sleepStatus
                "\"DATE\" INTEGER NOT NULL );"); // 4: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, healthSleepItem entity) {
        // Clears values left from an earlier use of the same compiled statement.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getSleepDataId());
        // Stores true as 1 and false as 0, since SQLite has no boolean type.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getSleepStatus());
        // Stores epoch milliseconds, so a date one second after the epoch is stored as 1000; a
        // null date, as left by the no-argument constructor, throws NullPointerException here.
        stmt.bindLong(5, entity.getDate().getTime());
    }

    /** @inheritdoc */
    @Override
    public Void getKey(healthSleepItem entity) {
        // With no key column there is no key value to return.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class run update operations on these entities.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public healthSleepItem readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so with offset 0 sleepDataId is column 0 and date
        // is column 4.
        healthSleepItem entity = new healthSleepItem( //
            cursor.getLong(offset + 0), // sleepDataId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getInt(offset + 2), // offsetMinute
            cursor.getInt(offset + 3), // sleepStatus
            new java.util.Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, healthSleepItem entity, int offset) {
        entity.setSleepDataId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setOffsetMinute(cursor.getInt(offset + 2));
        entity.setSleepStatus(cursor.getInt(offset + 3));
        // Fills an existing entity in place, rebuilding the Date from the stored milliseconds.
        entity.setDate(new java.util.Date(cursor.getLong(offset + 4)));
     }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column in the cursor to read.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(healthSleepItem entity, long rowId) {
        // The SQLite row id from the insert is not copied into the entity.
        return null;
    }
    
}
