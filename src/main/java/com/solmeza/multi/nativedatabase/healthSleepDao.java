/*
 * Maps healthSleep objects to and from the HEALTH_SLEEP SQLite table through greenDAO's
 * AbstractDao. Properties lists the fifteen fields with ordinals 0 to 14, createTable builds the
 * columns in that order, bindValues writes them to statement positions 1 to 15, and both
 * readEntity methods read cursor columns offset+0 to offset+14. Two fields change form on the way:
 * isUpload is stored as 1 or 0, and date is stored as epoch milliseconds, both in INTEGER columns.
 * The key type is Void and getKey, readKey and updateKeyAfterInsert all return null, so the DAO
 * tracks no key for these rows. The order of the fields must stay the same in all four places.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class healthSleepDao extends AbstractDao<healthSleep, Void> {

    public static final String TABLENAME = "HEALTH_SLEEP";

    /**
     * Properties of entity healthSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to bind position 1 and cursor offset+0; the false argument means the
         * property is not flagged as the primary key, and none here are.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property SleepDataId = new Property(2, long.class, "sleepDataId", false, "SLEEP_DATA_ID");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property SleepEndedTimeH = new Property(6, int.class, "sleepEndedTimeH", false, "SLEEP_ENDED_TIME_H");
        public final static Property SleepEndedTimeM = new Property(7, int.class, "sleepEndedTimeM", false, "SLEEP_ENDED_TIME_M");
        public final static Property TotalSleepMinutes = new Property(8, int.class, "totalSleepMinutes", false, "TOTAL_SLEEP_MINUTES");
        public final static Property LightSleepCount = new Property(9, int.class, "lightSleepCount", false, "LIGHT_SLEEP_COUNT");
        public final static Property DeepSleepCount = new Property(10, int.class, "deepSleepCount", false, "DEEP_SLEEP_COUNT");
        public final static Property AwakeCount = new Property(11, int.class, "awakeCount", false, "AWAKE_COUNT");
        public final static Property LightSleepMinutes = new Property(12, int.class, "lightSleepMinutes", false, "LIGHT_SLEEP_MINUTES");
        public final static Property DeepSleepMinutes = new Property(13, int.class, "deepSleepMinutes", false, "DEEP_SLEEP_MINUTES");
        /**
         * A java.util.Date property, kept in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property Date = new Property(14, java.util.Date.class, "date", false, "DATE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public healthSleepDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but attached to a DaoSession.
     */
    public healthSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a second call on
        // the same database does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All fifteen columns are INTEGER NOT NULL, including IS_UPLOAD and DATE, which bindValues
        // converts before storing.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"SLEEP_DATA_ID\" INTEGER NOT NULL ," + // 2: sleepDataId
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"SLEEP_ENDED_TIME_H\" INTEGER NOT NULL ," + // 6: sleepEndedTimeH
                "\"SLEEP_ENDED_TIME_M\" INTEGER NOT NULL ," + // 7: sleepEndedTimeM
                "\"TOTAL_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 8: totalSleepMinutes
                "\"LIGHT_SLEEP_COUNT\" INTEGER NOT NULL ," + // 9: lightSleepCount
                "\"DEEP_SLEEP_COUNT\" INTEGER NOT NULL ," + // 10: deepSleepCount
                "\"AWAKE_COUNT\" INTEGER NOT NULL ," + // 11: awakeCount
                "\"LIGHT_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 12: lightSleepMinutes
                "\"DEEP_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 13: deepSleepMinutes
                "\"DATE\" INTEGER NOT NULL );"); // 14: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, healthSleep entity) {
        // Clears values left from an earlier use of the same compiled statement.
        stmt.clearBindings();
 
        // Bind positions are ordinal + 1, so dId (ordinal 0) goes to position 1 and date (ordinal
        // 14) to position 15.
        stmt.bindLong(1, entity.getDId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getSleepDataId());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getSleepEndedTimeH());
        stmt.bindLong(8, entity.getSleepEndedTimeM());
        stmt.bindLong(9, entity.getTotalSleepMinutes());
        stmt.bindLong(10, entity.getLightSleepCount());
        stmt.bindLong(11, entity.getDeepSleepCount());
        stmt.bindLong(12, entity.getAwakeCount());
        stmt.bindLong(13, entity.getLightSleepMinutes());
        stmt.bindLong(14, entity.getDeepSleepMinutes());
        // The Date is stored as epoch milliseconds, so a date one second after the epoch is stored
        // as 1000; a null date throws NullPointerException here.
        stmt.bindLong(15, entity.getDate().getTime());
    }

    /** @inheritdoc */
    @Override
    public Void getKey(healthSleep entity) {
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
    public healthSleep readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so with offset 0 dId is column 0 and date is column
        // 14.
        healthSleep entity = new healthSleep( //
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getLong(offset + 2), // sleepDataId
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // sleepEndedTimeH
            cursor.getInt(offset + 7), // sleepEndedTimeM
            cursor.getInt(offset + 8), // totalSleepMinutes
            cursor.getInt(offset + 9), // lightSleepCount
            cursor.getInt(offset + 10), // deepSleepCount
            cursor.getInt(offset + 11), // awakeCount
            cursor.getInt(offset + 12), // lightSleepMinutes
            cursor.getInt(offset + 13), // deepSleepMinutes
            new java.util.Date(cursor.getLong(offset + 14)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, healthSleep entity, int offset) {
        // Fills an existing entity in place with the same column offsets and conversions as the
        // constructor path above.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setSleepDataId(cursor.getLong(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setSleepEndedTimeH(cursor.getInt(offset + 6));
        entity.setSleepEndedTimeM(cursor.getInt(offset + 7));
        entity.setTotalSleepMinutes(cursor.getInt(offset + 8));
        entity.setLightSleepCount(cursor.getInt(offset + 9));
        entity.setDeepSleepCount(cursor.getInt(offset + 10));
        entity.setAwakeCount(cursor.getInt(offset + 11));
        entity.setLightSleepMinutes(cursor.getInt(offset + 12));
        entity.setDeepSleepMinutes(cursor.getInt(offset + 13));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 14)));
     }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column in the cursor to read.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(healthSleep entity, long rowId) {
        // The SQLite row id from the insert is not copied into the entity.
        return null;
    }
    
}
