/*
 * Maps DoNotDisturb objects to the DO_NOT_DISTURB SQLite table through greenDAO's AbstractDao,
 * with dId as the long key. The Properties list fixes each column's name and position; createTable
 * builds its SQL from those names, bindValues writes fields in that order at bind indices 1 to 6,
 * and readKey and the readEntity methods read cursor columns offset+0 to offset+5. A change to any
 * column therefore has to be made in all of these places.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DO_NOT_DISTURB.
 */
public class DoNotDisturbDao extends AbstractDao<DoNotDisturb, Long> {

    public static final String TABLENAME = "DO_NOT_DISTURB";

    /**
     * Properties of entity DoNotDisturb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
    	
    	/**
    	 * Each ordinal is the cursor column relative to the offset and one less than the bind
    	 * index, e.g. StartHour has ordinal 2, is read at offset+2 and bound at index 3.
    	 */
    	public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
    	public final static Property OnOFf = new Property(1, boolean.class, "onOFf", false, "ON_OFF");
    	public final static Property StartHour = new Property(2, int.class, "startHour", false, "START_HOUR");
    	public final static Property StartMinute = new Property(3, int.class, "startMinute", false, "START_MINUTE");
    	public final static Property EndHour = new Property(4, int.class, "endHour", false, "END_HOUR");
    	public final static Property EndMinute = new Property(5, int.class, "endMinute", false, "END_MINUTE");
    };

    /**
     * set the databaseConfig
     * 
     * @param config
     */
    public DoNotDisturbDao(DaoConfig config) {
        super(config);
    }

    /**
     * set the session
     * 
     * @param config
     * @param daoSession
     */
    public DoNotDisturbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** create a table in database */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists, and execSQL
        // throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\"" +
                " (\"" + DoNotDisturbDao.Properties.DId.columnName + "\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"" + DoNotDisturbDao.Properties.OnOFf.columnName + "\" INTEGER NOT NULL ," + // 1: onOFf
                "\"" + DoNotDisturbDao.Properties.StartHour.columnName + "\" INTEGER NOT NULL ," + // 2: startHour
                "\"" + DoNotDisturbDao.Properties.StartMinute.columnName + "\" INTEGER NOT NULL ," + // 3: startMinute
                "\"" + DoNotDisturbDao.Properties.EndHour.columnName + "\" INTEGER NOT NULL ," + // 4: endHour
                "\"" + DoNotDisturbDao.Properties.EndMinute.columnName + "\" INTEGER NOT NULL );"); // 5: endMinute
    }

    /** drop the table in database */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that isn't there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DoNotDisturb entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        // SQLite has no boolean type, so the flag is stored as 1 for on and 0 for off.
        stmt.bindLong(2, entity.getOnOFf() ? 1L : 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public DoNotDisturb readEntity(Cursor cursor, int offset) {
        // The offset lets this row be read from any position in a wider cursor; with offset 4, dId
        // is column 4 and endMinute is column 9.
        DoNotDisturb entity = new DoNotDisturb( //
            cursor.getLong(offset + 0), // did
            cursor.getShort(offset + 1) != 0, // onOFf
            cursor.getInt(offset + 2), // sh
            cursor.getInt(offset + 3), // sm
            cursor.getInt(offset + 4), // eh
            cursor.getInt(offset + 5) // em
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DoNotDisturb entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setOnOFf(cursor.getShort(offset + 1) != 0);
        entity.setStartHour(cursor.getInt(offset + 2));
        entity.setStartMinute(cursor.getInt(offset + 3));
        entity.setEndHour(cursor.getInt(offset + 4));
        entity.setEndMinute(cursor.getInt(offset + 5));
     }

    @Override
    protected Long updateKeyAfterInsert(DoNotDisturb entity, long rowId) {
        // D_ID is INTEGER PRIMARY KEY, so the rowid SQLite returns is the bound dId and writing it
        // back leaves the key unchanged, e.g. dId 3 in, rowId 3 out.
        entity.setDId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DoNotDisturb entity) {
        // dId is a primitive long, so any non-null entity has a key, 0 if it was never set.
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
