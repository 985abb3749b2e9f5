/*
 * Maps MusicOnoff objects to the two-column MUSIC_ONOFF table for greenDAO, with dId as a Long
 * primary key; bindValues writes D_ID and ON_OFF in that order and both readEntity methods read
 * them back from the same positions.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MUSIC_ONOFF.
*/
public class MusicOnoffDao extends AbstractDao<MusicOnoff, Long> {

    public static final String TABLENAME = "MUSIC_ONOFF";

    /**
     * Properties of entity MusicOnoff.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        public final static Property OnOff = new Property(1, boolean.class, "onOff", false, "ON_OFF");
    };


    public MusicOnoffDao(DaoConfig config) {
        super(config);
    }
    
    public MusicOnoffDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_ONOFF\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL );"); // 1: onOff
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_ONOFF\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MusicOnoff entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    protected Long updateKeyAfterInsert(MusicOnoff entity, long rowId) {
        // Because D_ID is the rowid, rowId equals the D_ID of the new row, and copying it back
        // keeps the entity in step with its row.
        entity.setDId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MusicOnoff entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public MusicOnoff readEntity(Cursor cursor, int offset) {
        MusicOnoff entity = new MusicOnoff( //
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0 // onOff
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MusicOnoff entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setOnOff(cursor.getShort(offset + 1) != 0);
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    
}
