/*
 * Maps HealthHeartRate objects to the HEALTH_HEART_RATE SQLite table through greenDAO's
 * AbstractDao, which calls these overrides when it inserts, loads and refreshes entities. The
 * table has fifteen NOT NULL INTEGER columns and no primary key, so the key type is Void and every
 * key hook returns null. Rows therefore have to be found by queries on the Properties columns
 * rather than by key. Booleans are stored as 1 or 0 and the Date as its millisecond count, and
 * readEntity reverses both conversions.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HEALTH_HEART_RATE. No primary key: a day is replaced by delete and insert (DBHelper).
*/
public class HealthHeartRateDao extends AbstractDao<HealthHeartRate, Void> {

    public static final String TABLENAME = "HEALTH_HEART_RATE";

    /**
     * Properties of entity HealthHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset in
         * readEntity; adding a column means shifting all three together.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * Every property, dId included, has a false key flag, matching a table with no primary
         * key.
         */
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property RateDataId = new Property(2, long.class, "rateDataId", false, "RATE_DATA_ID");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property SilentHeart = new Property(6, int.class, "silentHeart", false, "SILENT_HEART");
        public final static Property AvgHeart = new Property(7, int.class, "avgHeart", false, "AVG_HEART");
        public final static Property MaxHeart = new Property(8, int.class, "maxHeart", false, "MAX_HEART");
        public final static Property MinHeart = new Property(9, int.class, "minHeart", false, "MIN_HEART");
        public final static Property WarmUpMinutes = new Property(10, int.class, "warmUpMinutes", false, "WARM_UP_MINUTES");
        public final static Property BurnFatMinutes = new Property(11, int.class, "burnFatMinutes", false, "BURN_FAT_MINUTES");
        public final static Property AerobicMinutes = new Property(12, int.class, "aerobicMinutes", false, "AEROBIC_MINUTES");
        public final static Property LimitMinutes = new Property(13, int.class, "limitMinutes", false, "LIMIT_MINUTES");
        /**
         * Declared as java.util.Date but held in an INTEGER column as epoch milliseconds.
         */
        public final static Property Date = new Property(14, java.util.Date.class, "date", false, "DATE");
    };


    public HealthHeartRateDao(DaoConfig config) {
        super(config);
    }
    
    public HealthHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false, calling this on a database that already has the table makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HEART_RATE\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"RATE_DATA_ID\" INTEGER NOT NULL ," + // 2: rateDataId
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"SILENT_HEART\" INTEGER NOT NULL ," + // 6: silentHeart
                "\"AVG_HEART\" INTEGER NOT NULL ," + // 7: avgHeart
                "\"MAX_HEART\" INTEGER NOT NULL ," + // 8: maxHeart
                "\"MIN_HEART\" INTEGER NOT NULL ," + // 9: minHeart
                "\"WARM_UP_MINUTES\" INTEGER NOT NULL ," + // 10: warmUpMinutes
                "\"BURN_FAT_MINUTES\" INTEGER NOT NULL ," + // 11: burnFatMinutes
                "\"AEROBIC_MINUTES\" INTEGER NOT NULL ," + // 12: aerobicMinutes
                "\"LIMIT_MINUTES\" INTEGER NOT NULL ," + // 13: limitMinutes
                "\"DATE\" INTEGER NOT NULL );"); // 14: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Only this table is dropped; rows in HEALTH_HEART_RATE_ITEM stay.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HEART_RATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HealthHeartRate entity) {
        // The insert statement is reused between entities, so old bindings are cleared before the
        // fifteen new ones are bound.
        stmt.clearBindings();
 
        // SQLiteStatement indexes start at 1, so the property with ordinal n is bound at n+1.
        stmt.bindLong(1, entity.getDId());
        // true is written as 1 and false as 0.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getRateDataId());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getSilentHeart());
        stmt.bindLong(8, entity.getAvgHeart());
        stmt.bindLong(9, entity.getMaxHeart());
        stmt.bindLong(10, entity.getMinHeart());
        stmt.bindLong(11, entity.getWarmUpMinutes());
        stmt.bindLong(12, entity.getBurnFatMinutes());
        stmt.bindLong(13, entity.getAerobicMinutes());
        stmt.bindLong(14, entity.getLimitMinutes());
        // date must be non-null because getTime is called on it directly, and the column is NOT
        // NULL anyway; a Date 90,000 ms after the epoch is stored as 90000.
        stmt.bindLong(15, entity.getDate().getTime());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Without a primary key there is no key column to read, so this is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HealthHeartRate readEntity(Cursor cursor, int offset) {
        HealthHeartRate entity = new HealthHeartRate( //
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getLong(offset + 2), // rateDataId
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // silentHeart
            cursor.getInt(offset + 7), // avgHeart
            cursor.getInt(offset + 8), // maxHeart
            cursor.getInt(offset + 9), // minHeart
            cursor.getInt(offset + 10), // warmUpMinutes
            cursor.getInt(offset + 11), // burnFatMinutes
            cursor.getInt(offset + 12), // aerobicMinutes
            cursor.getInt(offset + 13), // limitMinutes
            new java.util.Date(cursor.getLong(offset + 14)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthHeartRate entity, int offset) {
        // Refills an existing entity from the row, using the same column order as the constructor
        // call above.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setRateDataId(cursor.getLong(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setSilentHeart(cursor.getInt(offset + 6));
        entity.setAvgHeart(cursor.getInt(offset + 7));
        entity.setMaxHeart(cursor.getInt(offset + 8));
        entity.setMinHeart(cursor.getInt(offset + 9));
        entity.setWarmUpMinutes(cursor.getInt(offset + 10));
        entity.setBurnFatMinutes(cursor.getInt(offset + 11));
        entity.setAerobicMinutes(cursor.getInt(offset + 12));
        entity.setLimitMinutes(cursor.getInt(offset + 13));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 14)));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(HealthHeartRate entity, long rowId) {
        // The rowid SQLite assigns is dropped, because no field of the entity holds a key.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HealthHeartRate entity) {
        // Returns null for every entity, null included, so no entity of this table has a key that
        // greenDAO could use.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
