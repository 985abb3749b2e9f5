/*
 * Maps HealthSportItem objects to rows of HEALTH_SPORT_ITEM and back through greenDAO's
 * AbstractDao. Column order is fixed in the Properties ordinals, the CREATE TABLE text and the
 * bind and read methods, which must change together. Statement indexes start at 1 while cursor
 * offsets start at 0, so column n is bound at n+1 and read at offset+n. The key type is Void:
 * every key hook returns null, and rows are found only by queries on their columns. Booleans are
 * stored as 0 or 1 and the date as epoch milliseconds.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HEALTH_SPORT_ITEM. No primary key: a day is replaced by delete and insert (DBHelper).
*/
public class HealthSportItemDao extends AbstractDao<HealthSportItem, Void> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "HEALTH_SPORT_ITEM";

    /**
     * Properties of entity HealthSportItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal passed first must equal the cursor offset for that column in readEntity;
         * false in the fourth argument means none of these is a primary key.
         */
        public final static Property SportDataId = new Property(0, long.class, "sportDataId", false, "SPORT_DATA_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        /**
         * This column holds the entity's offset field, not a cursor position.
         */
        public final static Property Offset = new Property(2, int.class, "offset", false, "OFFSET");
        public final static Property StepCount = new Property(3, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property Calory = new Property(4, int.class, "calory", false, "CALORY");
        public final static Property Distance = new Property(5, int.class, "distance", false, "DISTANCE");
        public final static Property Date = new Property(6, java.util.Date.class, "date", false, "DATE");
    };


    /**
     * Builds the DAO from its config only, with no session.
     */
    public HealthSportItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO inside a DaoSession, handed on to AbstractDao.
     */
    public HealthSportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table makes execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All seven columns are NOT NULL, so an item cannot be stored with any value missing.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT_ITEM\" (" + //
                "\"SPORT_DATA_ID\" INTEGER NOT NULL ," + // 0: sportDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"OFFSET\" INTEGER NOT NULL ," + // 2: offset
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 3: stepCount
                "\"CALORY\" INTEGER NOT NULL ," + // 4: calory
                "\"DISTANCE\" INTEGER NOT NULL ," + // 5: distance
                "\"DATE\" INTEGER NOT NULL );"); // 6: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HealthSportItem entity) {
        // Clears bindings left on the reused statement by the previous entity.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getSportDataId());
        // true is bound as 1 and false as 0, as SQLite has no boolean type.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffset());
        stmt.bindLong(4, entity.getStepCount());
        stmt.bindLong(5, entity.getCalory());
        stmt.bindLong(6, entity.getDistance());
        // getDate() must not be null, or getTime() throws a NullPointerException before the row is
        // written.
        stmt.bindLong(7, entity.getDate().getTime());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HealthSportItem readEntity(Cursor cursor, int offset) {
        // Here offset is the cursor column where this entity starts; the entity's own offset field
        // is read from offset + 2.
        HealthSportItem entity = new HealthSportItem( //
            cursor.getLong(offset + 0), // sportDataId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getInt(offset + 2), // offset
            cursor.getInt(offset + 3), // stepCount
            cursor.getInt(offset + 4), // calory
            cursor.getInt(offset + 5), // distance
            new java.util.Date(cursor.getLong(offset + 6)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthSportItem entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor form above.
        entity.setSportDataId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setOffset(cursor.getInt(offset + 2));
        entity.setStepCount(cursor.getInt(offset + 3));
        entity.setCalory(cursor.getInt(offset + 4));
        entity.setDistance(cursor.getInt(offset + 5));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(HealthSportItem entity, long rowId) {
        // The SQLite rowId is ignored, since the entity has no key field to receive it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HealthSportItem entity) {
        // Returns null for every entity, so items cannot be told apart by key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
