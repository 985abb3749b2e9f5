/*
 * Maps ActivityData objects to rows of the ACTIVITY_DATA table through greenDAO's AbstractDao.
 * createTable and dropTable build the table's SQL. bindValues writes an entity's three fields to
 * statement slots 1 to 3, and both readEntity methods read the same fields from cursor columns
 * offset to offset+2. The table has no primary key: the key type is Void and each key method
 * returns null.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ACTIVITY_DATA".
 */
public class ActivityDataDao extends AbstractDao<ActivityData, Void> {

    public static final String TABLENAME = "ACTIVITY_DATA";

    /**
     * Properties of entity ActivityData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The first argument is the column's ordinal and must match the slot and cursor order used
         * in bindValues and readEntity. The false argument marks none of these columns as the
         * primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property ActivityData = new Property(2, String.class, "activityData", false, "ACTIVITY_DATA");

    }


    public ActivityDataDao(DaoConfig config) {
        super(config);
    }

    public ActivityDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing if the table already exists. When it is false, execSQL fails on an existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_DATA\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"ACTIVITY_DATA\" TEXT);"); // 2: activityData
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActivityData entity) {
        // The statement is reused, so it must be cleared first. Otherwise a null activityData
        // would leave the previous entity's string bound in slot 3 instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDate());

        String activityData = entity.getActivityData();
        // A null string is left unbound, so slot 3 stays NULL after clearBindings; the TEXT column
        // allows NULL.
        if (activityData != null) {
            stmt.bindString(3, activityData);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(ActivityData entity) {
        // The table has no key, so null is returned for every entity.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public ActivityData readEntity(Cursor cursor, int offset) {
        // Column offset+2 is checked with isNull so that a NULL ACTIVITY_DATA becomes a null
        // field. The two long columns are NOT NULL and are read directly.
        ActivityData entity = new ActivityData( //
                cursor.getLong(offset + 0), // dId
                cursor.getLong(offset + 1), // date
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // activityData
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ActivityData entity, int offset) {
        // Fills an existing entity in place, using the same column order as the other readEntity.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setActivityData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(ActivityData entity, long rowId) {
        // The insert's rowId is not stored, because the entity has no key field to receive it.
        return null; // Unsupported or missing PK type
    }


}
