/*
 * Maps HandParam objects to the HAND_PARAM SQLite table through greenDAO's AbstractDao, which
 * calls the overrides here while inserting, loading and updating rows. The static createTable and
 * dropTable build and remove the two-column table. bindValues writes an entity into a prepared
 * statement, and the two readEntity methods turn a cursor row back into one. D_ID is declared
 * INTEGER PRIMARY KEY, so it doubles as the SQLite rowid and is the Long key that readKey, getKey
 * and updateKeyAfterInsert all report.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HAND_PARAM. One row per device (D_ID is the key), written with insertOrReplace.
*/
public class HandParamDao extends AbstractDao<HandParam, Long> {

    public static final String TABLENAME = "HAND_PARAM";

    /**
     * Properties of entity HandParam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark dId as the primary key; the ordinals follow the column
         * order in createTable and the cursor offsets below.
         */
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        public final static Property Hand = new Property(1, int.class, "hand", false, "HAND");
    };


    public HandParamDao(DaoConfig config) {
        super(config);
    }
    
    public HandParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second call on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HAND_PARAM\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"HAND\" INTEGER NOT NULL );"); // 1: hand
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HAND_PARAM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HandParam entity) {
        stmt.clearBindings();
 
        // Statement indexes are 1-based, so column ordinal n binds at n+1.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getHand());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HandParam readEntity(Cursor cursor, int offset) {
        HandParam entity = new HandParam( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1) // hand
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HandParam entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setHand(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HandParam entity, long rowId) {
        // Because D_ID aliases the rowid, the rowid SQLite returns equals the dId that was bound:
        // inserting dId 7 gives rowId 7, so this write leaves the value unchanged.
        entity.setDId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HandParam entity) {
        // A null entity has no key, so null is returned here instead of a NullPointerException.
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
