/*
 * Maps DisplayMode objects to the DISPLAY_MODE SQLite table through greenDAO's AbstractDao, keyed
 * by a long dId. The static createTable and dropTable manage the schema, bindValues writes an
 * entity into a compiled statement, and readKey and the two readEntity methods read it back from a
 * cursor row. Column positions are shared by all these methods: dId is column 0 (bind index 1) and
 * mode is column 1 (bind index 2).
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DisplayModeDao extends AbstractDao<DisplayMode, Long> {

    public static final String TABLENAME = "DISPLAY_MODE";

    public static class Properties{

    	/**
    	 * Each ordinal is the column position that bindValues and readEntity rely on, so
    	 * reordering these means changing those methods too.
    	 */
    	public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
    	public final static Property Mode = new Property(1, int.class, "mode", false, "MODE");
    };

    /**
     * set the databaseConfig
     * @param config
     */
    public DisplayModeDao(DaoConfig config) {
        super(config);
    }

    /**
     * set the session
     * @param config
     * @param daoSession
     */
    public DisplayModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * create a table in database
     * @param db
     * @param ifNotExists
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The column names here are literals, so they must stay equal to the columnName of each
        // Property above.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\"" +
                " (\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"MODE\" INTEGER NOT NULL );"); // 1: mode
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
    protected void bindValues(SQLiteStatement stmt, DisplayMode entity) {
        // Clearing first removes any value left on a reused statement before both slots are bound
        // again.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public DisplayMode readEntity(Cursor cursor, int offset) {
        DisplayMode entity = new DisplayMode( //
                cursor.getLong(offset + 0), // did
                cursor.getInt(offset + 1) // mode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DisplayMode entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setMode(cursor.getInt(offset + 1));
     }

    @Override
    protected Long updateKeyAfterInsert(DisplayMode entity, long rowId) {
        // D_ID is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and rowId equals
        // the dId that was bound; inserting dId 7 returns 7.
        entity.setDId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DisplayMode entity) {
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
