/*
 * Maps HealthSport objects to rows of HEALTH_SPORT and back through greenDAO's AbstractDao. Column
 * order is fixed in three places that must change together: the Properties ordinals, the CREATE
 * TABLE statement, and the bind and read methods. bindValues uses 1-based statement indexes and
 * readEntity uses 0-based cursor offsets, so column n is bound at index n+1 and read at offset+n.
 * The key type is Void, so every key hook returns null and rows cannot be looked up by key. Dates
 * are stored as epoch milliseconds and booleans as 0 or 1.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HEALTH_SPORT. No primary key: a day is replaced by delete and insert (DBHelper).
*/
public class HealthSportDao extends AbstractDao<HealthSport, Void> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "HEALTH_SPORT";

    /**
     * Properties of entity HealthSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used for the
         * same column in readEntity; the fourth argument, false on every property, means no column
         * is a primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property SportDataId = new Property(2, long.class, "sportDataId", false, "SPORT_DATA_ID");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property TotalStepCount = new Property(6, int.class, "totalStepCount", false, "TOTAL_STEP_COUNT");
        public final static Property TotalCalory = new Property(7, int.class, "totalCalory", false, "TOTAL_CALORY");
        public final static Property TotalDistance = new Property(8, int.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalActiveTime = new Property(9, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        public final static Property ItemCount = new Property(10, int.class, "itemCount", false, "ITEM_COUNT");
        public final static Property ItemInterval = new Property(11, int.class, "itemInterval", false, "ITEM_INTERVAL");
        /**
         * Declared as java.util.Date but kept in an INTEGER column as milliseconds since the
         * epoch.
         */
        public final static Property Date = new Property(12, java.util.Date.class, "date", false, "DATE");
    };


    /**
     * Builds the DAO from its config alone, with no session attached.
     */
    public HealthSportDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO inside a DaoSession, which is passed on to AbstractDao.
     */
    public HealthSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws an SQLException when the table already exists;
        // with true, creation is skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, so a row cannot be stored with any value left empty.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"SPORT_DATA_ID\" INTEGER NOT NULL ," + // 2: sportDataId
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"TOTAL_STEP_COUNT\" INTEGER NOT NULL ," + // 6: totalStepCount
                "\"TOTAL_CALORY\" INTEGER NOT NULL ," + // 7: totalCalory
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 8: totalDistance
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL ," + // 9: totalActiveTime
                "\"ITEM_COUNT\" INTEGER NOT NULL ," + // 10: itemCount
                "\"ITEM_INTERVAL\" INTEGER NOT NULL ," + // 11: itemInterval
                "\"DATE\" INTEGER NOT NULL );"); // 12: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HealthSport entity) {
        // The statement is reused for each insert, so old bindings are cleared before this
        // entity's values are bound.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getDId());
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getSportDataId());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getTotalStepCount());
        stmt.bindLong(8, entity.getTotalCalory());
        stmt.bindLong(9, entity.getTotalDistance());
        stmt.bindLong(10, entity.getTotalActiveTime());
        stmt.bindLong(11, entity.getItemCount());
        stmt.bindLong(12, entity.getItemInterval());
        // getDate() must not be null here, or getTime() throws a NullPointerException before the
        // row is written.
        stmt.bindLong(13, entity.getDate().getTime());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HealthSport readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code works when
        // its columns follow others in a joined query.
        HealthSport entity = new HealthSport( //
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getLong(offset + 2), // sportDataId
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // totalStepCount
            cursor.getInt(offset + 7), // totalCalory
            cursor.getInt(offset + 8), // totalDistance
            cursor.getInt(offset + 9), // totalActiveTime
            cursor.getInt(offset + 10), // itemCount
            cursor.getInt(offset + 11), // itemInterval
            new java.util.Date(cursor.getLong(offset + 12)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthSport entity, int offset) {
        // Fills an existing instance in place, in the same column order as the constructor form
        // above.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setSportDataId(cursor.getLong(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setTotalStepCount(cursor.getInt(offset + 6));
        entity.setTotalCalory(cursor.getInt(offset + 7));
        entity.setTotalDistance(cursor.getInt(offset + 8));
        entity.setTotalActiveTime(cursor.getInt(offset + 9));
        entity.setItemCount(cursor.getInt(offset + 10));
        entity.setItemInterval(cursor.getInt(offset + 11));
        // A new Date is built from the stored milliseconds; a stored 0 gives the epoch instant.
        entity.setDate(new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(HealthSport entity, long rowId) {
        // The SQLite rowId is dropped because the entity has no key field to take it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HealthSport entity) {
        // Returns null for every entity, so the framework cannot tell two HealthSport objects
        // apart by key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
