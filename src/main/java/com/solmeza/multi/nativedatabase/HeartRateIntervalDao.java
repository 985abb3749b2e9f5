/*
 * Maps HeartRateInterval objects to rows of HEART_RATE_INTERVAL through greenDAO's AbstractDao,
 * with a Long key taken from dId. D_ID is declared INTEGER PRIMARY KEY, so in SQLite it is the
 * table's rowid, and a second insert with the same dId can only replace the existing row or fail.
 * Column order is shared by the Properties ordinals, the CREATE TABLE text and the bind and read
 * methods, so these must change together. Statement indexes start at 1 and cursor offsets at 0.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HEART_RATE_INTERVAL. One row per device (D_ID is the key), written with insertOrReplace.
*/
public class HeartRateIntervalDao extends AbstractDao<HeartRateInterval, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "HEART_RATE_INTERVAL";

    /**
     * Properties of entity HeartRateInterval.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * true in the fourth argument marks D_ID as the primary key; the first argument is the
         * cursor offset used in readEntity.
         */
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        public final static Property BurnFatThreshold = new Property(1, int.class, "burnFatThreshold", false, "BURN_FAT_THRESHOLD");
        public final static Property AerobicThreshold = new Property(2, int.class, "aerobicThreshold", false, "AEROBIC_THRESHOLD");
        public final static Property LimitThreshold = new Property(3, int.class, "limitThreshold", false, "LIMIT_THRESHOLD");
    };


    /**
     * Builds the DAO from its config only, with no session.
     */
    public HeartRateIntervalDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO inside a DaoSession, passed on to AbstractDao.
     */
    public HeartRateIntervalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table makes execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes D_ID an alias of SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_INTERVAL\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL ," + // 1: burnFatThreshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 2: aerobicThreshold
                "\"LIMIT_THRESHOLD\" INTEGER NOT NULL );"); // 3: limitThreshold
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_INTERVAL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HeartRateInterval entity) {
        // Clears bindings left on the reused statement by the previous entity.
        stmt.clearBindings();
 
        // dId is a primitive long, so it is always bound; a value of 0 is stored as key 0 and not
        // replaced by an auto-assigned key.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getBurnFatThreshold());
        stmt.bindLong(3, entity.getAerobicThreshold());
        stmt.bindLong(4, entity.getLimitThreshold());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, the same column readEntity reads into dId.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeartRateInterval readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, with offset as the first column of this entity
        // in the cursor.
        HeartRateInterval entity = new HeartRateInterval( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1), // burnFatThreshold
            cursor.getInt(offset + 2), // aerobicThreshold
            cursor.getInt(offset + 3) // limitThreshold
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartRateInterval entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor form.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setBurnFatThreshold(cursor.getInt(offset + 1));
        entity.setAerobicThreshold(cursor.getInt(offset + 2));
        entity.setLimitThreshold(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HeartRateInterval entity, long rowId) {
        // Because D_ID is the rowid, rowId equals the bound dId; for example, inserting dId 3
        // returns rowId 3 and the entity keeps 3.
        entity.setDId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartRateInterval entity) {
        // Only a null entity has no key; any other entity returns its dId boxed as a Long.
        if(entity != null) {
            return entity.getDId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
