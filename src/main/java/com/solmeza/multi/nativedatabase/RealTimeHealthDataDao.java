/*
 * Maps RealTimeHealthData objects to rows of the REAL_TIME_HEALTH_DATA table through greenDAO's
 * AbstractDao, keyed by the long dId column. createTable and dropTable run raw DDL. The base class
 * then calls bindValues to fill insert and update statements, readEntity and readKey to turn
 * cursor rows back into objects, and updateKeyAfterInsert to copy SQLite's row id into the entity.
 * Column order is fixed by the Properties ordinals 0 to 5, and every binding and cursor read below
 * depends on that order. Adding or moving a column therefore means changing the DDL, Properties,
 * bindValues and both readEntity methods together.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table REAL_TIME_HEALTH_DATA.
 */
public class RealTimeHealthDataDao extends AbstractDao<RealTimeHealthData, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "REAL_TIME_HEALTH_DATA";

    /**
     * Properties of entity RealTimeHealthData.<br/> Can be used for QueryBuilder and for referencing
     * column names.
     */
    public static class Properties {

        /**
         * Ordinal 0 plus the true primary-key flag make dId the row key; the ordinals are the
         * column positions that the cursor offsets below rely on.
         */
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        public final static Property TotalStep = new Property(1, int.class, "totalStep", false, "TOTAL_STEP");
        public final static Property TotalCalories = new Property(2, int.class, "totalCalories", false, "TOTAL_CALORIES");
        public final static Property TotalDistances = new Property(3, int.class, "totalDistances", false, "TOTAL_DISTANCES");
        public final static Property TotalActiveTime = new Property(4, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        public final static Property HeartRate = new Property(5, int.class, "heartRate", false, "HEART_RATE");
    }


    public RealTimeHealthDataDao(DaoConfig config) {
        super(config);
    }

    public RealTimeHealthDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is NOT NULL, matching the primitive fields, and D_ID as INTEGER PRIMARY KEY
        // is an alias for SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_TIME_HEALTH_DATA\" (" +//
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"TOTAL_STEP\" INTEGER NOT NULL ," + // 1: totalStep
                "\"TOTAL_CALORIES\" INTEGER NOT NULL ," + // 2: totalCalories
                "\"TOTAL_DISTANCES\" INTEGER NOT NULL ," + // 3: totalDistances
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL ," + // 4: totalActiveTime
                "\"HEART_RATE\" INTEGER NOT NULL );"); // 5: heartRate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_TIME_HEALTH_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RealTimeHealthData entity) {
        // The statement may be reused between entities, so old bindings are cleared first;
        // parameters are 1-based, so ordinal n binds at n+1, dId at 1 and heartRate at 6.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getTotalStep());
        stmt.bindLong(3, entity.getTotalCalories());
        stmt.bindLong(4, entity.getTotalDistances());
        stmt.bindLong(5, entity.getTotalActiveTime());
        stmt.bindLong(6, entity.getHeartRate());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RealTimeHealthData entity) {
        // Returns null only when the entity itself is null.
        if (entity != null) {
            return entity.getDId();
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
    public RealTimeHealthData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which lets the same code
        // read a block inside a wider row; values are read in Properties order.
        RealTimeHealthData entity = new RealTimeHealthData( //
                cursor.getLong(offset + 0), // dId
                cursor.getInt(offset + 1), // totalStep
                cursor.getInt(offset + 2), // totalCalories
                cursor.getInt(offset + 3), // totalDistances
                cursor.getInt(offset + 4), // totalActiveTime
                cursor.getInt(offset + 5) // heartRate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RealTimeHealthData entity, int offset) {
        // Refills an existing instance in place with the same offsets as the constructor path,
        // without allocating a new object.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setTotalStep(cursor.getInt(offset + 1));
        entity.setTotalCalories(cursor.getInt(offset + 2));
        entity.setTotalDistances(cursor.getInt(offset + 3));
        entity.setTotalActiveTime(cursor.getInt(offset + 4));
        entity.setHeartRate(cursor.getInt(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(RealTimeHealthData entity, long rowId) {
        // Because D_ID aliases the row id, the value SQLite returns from the insert is the
        // entity's key and is written back into dId.
        entity.setDId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset + 0.
        return cursor.getLong(offset + 0);
    }
}
