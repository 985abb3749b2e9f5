/*
 * Maps FindPhoneOnOff objects to the FIND_PHONE_ON_OFF table through greenDAO's AbstractDao, with
 * two columns: the D_ID key and the ON_OFF flag. createTable writes the column names as literals,
 * bindValues binds them at indices 1 and 2, and readKey and the readEntity methods read them at
 * offset+0 and offset+1. These methods and the Properties ordinals must therefore change together.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class FindPhoneOnOffDao extends AbstractDao<FindPhoneOnOff, Long> {

    public static final String TABLENAME = "FIND_PHONE_ON_OFF";

    public static class Properties{
    	
    	public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
    	public final static Property OnOff = new Property(1, boolean.class, "onOff", false, "ON_OFF");
    }

    public FindPhoneOnOffDao(DaoConfig config) {
        super(config);
    }

    /**
     * set the session
     * @param config
     * @param daoSession
     */
    public FindPhoneOnOffDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * create a table in database
     * @param db
     * @param ifNotExists
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\"" +
                " (\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL );"); // 1: onOff
    }

    /**
     * drop the table in database
     * @param db
     * @param ifExists
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FindPhoneOnOff entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        // The boolean is stored as an integer, 1 for on and 0 for off.
        stmt.bindLong(2, entity.getOnOff() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public FindPhoneOnOff readEntity(Cursor cursor, int offset) {
        FindPhoneOnOff entity = new FindPhoneOnOff( //
                cursor.getLong(offset + 0), // did
                cursor.getShort(offset + 1) != 0 // onoff
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FindPhoneOnOff entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setOnOff(cursor.getShort(offset + 1) != 0);
     }

    @Override
    protected Long updateKeyAfterInsert(FindPhoneOnOff entity, long rowId) {
        // Since D_ID is INTEGER PRIMARY KEY, the rowid SQLite returns is the dId that was bound,
        // so this set keeps the key consistent.
        entity.setDId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FindPhoneOnOff entity) {
        // A null entity has no key; otherwise the primitive dId is boxed, so the result is never
        // null.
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

}
