/*
 * Maps HeartRateMode objects to rows of HEART_RATE_MODE through greenDAO's AbstractDao, with a
 * Long key taken from dId. D_ID is declared INTEGER PRIMARY KEY and is therefore SQLite's rowid,
 * so each dId can have only one row. The two columns are bound at statement indexes 1 and 2 and
 * read at cursor offsets offset+0 and offset+1, and this order must agree with the Properties
 * ordinals.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HEART_RATE_MODE. One row per device (D_ID is the key), written with insertOrReplace.
*/
public class HeartRateModeDao extends AbstractDao<HeartRateMode, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "HEART_RATE_MODE";

    /**
     * Properties of entity HeartRateMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * true marks D_ID as the primary key; the ordinal equals the cursor offset used in
         * readEntity.
         */
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        public final static Property Mode = new Property(1, int.class, "mode", false, "MODE");
    };


    /**
     * Builds the DAO from its config only.
     */
    public HeartRateModeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO inside a DaoSession, handed on to AbstractDao.
     */
    public HeartRateModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table throws an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_MODE\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"MODE\" INTEGER NOT NULL );"); // 1: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_MODE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HeartRateMode entity) {
        // Clears bindings left on the reused statement by the previous entity.
        stmt.clearBindings();
 
        // dId is a primitive long and is always bound, so 0 is stored as key 0.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getMode());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, the same column that fills dId.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeartRateMode readEntity(Cursor cursor, int offset) {
        // Reads both columns relative to offset, the entity's first column in the cursor.
        HeartRateMode entity = new HeartRateMode( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1) // mode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartRateMode entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setMode(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HeartRateMode entity, long rowId) {
        // Since D_ID is the rowid, the rowId returned by the insert equals the bound dId and is
        // copied back unchanged.
        entity.setDId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartRateMode entity) {
        // Only a null entity yields a null key.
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
