/*
 * Maps UpHandGestrue objects to rows of the UP_HAND_GESTRUE table through greenDAO's AbstractDao,
 * keyed by the long dId column. createTable and dropTable issue raw DDL. The base class calls
 * bindValues for writes, readEntity and readKey to rebuild objects from cursor rows, and
 * updateKeyAfterInsert after an insert. The boolean onOff has no SQLite type of its own, so it is
 * converted to an integer on the way in and back to a boolean on the way out. The three columns
 * keep the Properties ordinals 0 to 2 throughout.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table UP_HAND_GESTRUE.
 */
public class UpHandGestrueDao extends AbstractDao<UpHandGestrue, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "UP_HAND_GESTRUE";

    /**
     * Properties of entity UpHandGestrue.<br/> Can be used for QueryBuilder and for referencing
     * column names.
     */
    public static class Properties {

        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        /**
         * Declared as boolean.class although the column is INTEGER; the conversion happens in
         * bindValues and readEntity.
         */
        public final static Property OnOff = new Property(1, boolean.class, "onOff", false, "ON_OFF");
        public final static Property ShowSecond = new Property(2, int.class, "showSecond", false, "SHOW_SECOND");
    }


    public UpHandGestrueDao(DaoConfig config) {
        super(config);
    }

    public UpHandGestrueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op instead of an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UP_HAND_GESTRUE\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL ," + // 1: onOff
                "\"SHOW_SECOND\" INTEGER NOT NULL );"); // 2: showSecond
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UP_HAND_GESTRUE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UpHandGestrue entity) {
        // Clears bindings from a previous entity before the 1-based binds below.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // true is stored as 1 and false as 0.
        stmt.bindLong(2, entity.getOnOff() ? 1L : 0L);
        stmt.bindLong(3, entity.getShowSecond());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UpHandGestrue entity) {
        // Returns null only for a null entity.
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
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public UpHandGestrue readEntity(Cursor cursor, int offset) {
        // Values go positionally into the three-argument constructor in column order.
        UpHandGestrue entity = new UpHandGestrue( //
                cursor.getLong(offset + 0), // dId
                cursor.getShort(offset + 1) != 0, // onOff
                cursor.getInt(offset + 2) // showSecond
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UpHandGestrue entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        // Uses the same non-zero test as the constructor path, so both read paths agree on what
        // true means.
        entity.setOnOff(cursor.getShort(offset + 1) != 0);
        entity.setShowSecond(cursor.getInt(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(UpHandGestrue entity, long rowId) {
        // D_ID aliases the row id, so the id SQLite assigned on insert becomes dId.
        entity.setDId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset + 0.
        return cursor.getLong(offset + 0);
    }
}
