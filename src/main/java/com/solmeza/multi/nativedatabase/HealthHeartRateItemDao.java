/*
 * Maps HealthHeartRateItem objects to the HEALTH_HEART_RATE_ITEM SQLite table for greenDAO's
 * AbstractDao, which calls these overrides to insert, load and refresh rows. The table has five
 * NOT NULL INTEGER columns and no primary key, so the key type is Void and all the key hooks
 * return null. bindValues turns the boolean into 1 or 0 and the Date into milliseconds. The two
 * readEntity methods turn them back, reading columns from the given offset.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HEALTH_HEART_RATE_ITEM. No primary key: a day is replaced by delete and insert (DBHelper).
*/
public class HealthHeartRateItemDao extends AbstractDao<HealthHeartRateItem, Void> {

    public static final String TABLENAME = "HEALTH_HEART_RATE_ITEM";

    /**
     * Properties of entity HealthHeartRateItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give each column's place in createTable, its bind index minus one, and
         * its cursor offset.
         */
        public final static Property RateDataId = new Property(0, long.class, "rateDataId", false, "RATE_DATA_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property OffsetMinute = new Property(2, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        /**
         * Queries must use the column name HEART_RAVE_VALUE exactly as it is spelled here.
         */
        public final static Property HeartRaveValue = new Property(3, int.class, "heartRaveValue", false, "HEART_RAVE_VALUE");
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
    };


    public HealthHeartRateItemDao(DaoConfig config) {
        super(config);
    }
    
    public HealthHeartRateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating the table on a database that already has it makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HEART_RATE_ITEM\" (" + //
                "\"RATE_DATA_ID\" INTEGER NOT NULL ," + // 0: rateDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 2: offsetMinute
                "\"HEART_RAVE_VALUE\" INTEGER NOT NULL ," + // 3: heartRaveValue
                "\"DATE\" INTEGER NOT NULL );"); // 4: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HEART_RATE_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HealthHeartRateItem entity) {
        // Clears values left from the previous entity on the reused insert statement.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getRateDataId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getHeartRaveValue());
        // A null date throws NullPointerException here; otherwise its epoch millisecond count is
        // stored.
        stmt.bindLong(5, entity.getDate().getTime());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No primary key exists, so there is no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HealthHeartRateItem readEntity(Cursor cursor, int offset) {
        HealthHeartRateItem entity = new HealthHeartRateItem( //
            cursor.getLong(offset + 0), // rateDataId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getInt(offset + 2), // offsetMinute
            cursor.getInt(offset + 3), // heartRaveValue
            new java.util.Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthHeartRateItem entity, int offset) {
        // Uses the same column order as the constructor call above, applied to an entity the
        // caller already holds.
        entity.setRateDataId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setOffsetMinute(cursor.getInt(offset + 2));
        entity.setHeartRaveValue(cursor.getInt(offset + 3));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(HealthHeartRateItem entity, long rowId) {
        // The rowid from the insert is ignored, because the entity has no key field to receive it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HealthHeartRateItem entity) {
        // Returns null for any entity, so no row of this table has a key that greenDAO could use.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
