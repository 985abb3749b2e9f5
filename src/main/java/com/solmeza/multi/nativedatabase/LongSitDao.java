/*
 * Maps LongSit objects to rows of the LONG_SIT table through the greenDAO base class, which calls
 * bindValues to fill insert and update statements and readEntity to build objects from query
 * cursors. The table has no primary key, so the key type is Void and readKey, getKey and
 * updateKeyAfterInsert all return null. One column order ties the pieces together: the Properties
 * ordinals, the CREATE TABLE column list, the bind indexes and the cursor offsets all follow the
 * same sequence from D_ID to REPETITIONS.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table LONG_SIT.
*/
public class LongSitDao extends AbstractDao<LongSit, Void> {

    public static final String TABLENAME = "LONG_SIT";

    /**
     * Properties of entity LongSit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 here is column 0 in createTable, bind index 1 in bindValues and cursor
         * offset+0 in readEntity; the false flag marks D_ID as no primary key, so several rows may
         * share a D_ID.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property StartHour = new Property(1, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(2, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(3, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(4, int.class, "endMinute", false, "END_MINUTE");
        public final static Property Interval = new Property(5, int.class, "interval", false, "INTERVAL");
        public final static Property Repetitions = new Property(6, int.class, "repetitions", false, "REPETITIONS");
    };


    public LongSitDao(DaoConfig config) {
        super(config);
    }
    
    public LongSitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "LONG_SIT" and
        // does nothing on an existing table; with false SQLite reports an error if the table
        // exists.
        db.execSQL("CREATE TABLE " + constraint + "\"LONG_SIT\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"START_HOUR\" INTEGER NOT NULL ," + // 1: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 2: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 3: endHour
                "\"END_MINUTE\" INTEGER NOT NULL ," + // 4: endMinute
                "\"INTERVAL\" INTEGER NOT NULL ," + // 5: interval
                "\"REPETITIONS\" INTEGER NOT NULL );"); // 6: repetitions
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LONG_SIT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LongSit entity) {
        // Bind indexes are 1-based, so each one is the Properties ordinal plus one; clearing first
        // drops values left from a previous entity on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getStartHour());
        stmt.bindLong(3, entity.getStartMinute());
        stmt.bindLong(4, entity.getEndHour());
        stmt.bindLong(5, entity.getEndMinute());
        stmt.bindLong(6, entity.getInterval());
        stmt.bindLong(7, entity.getRepetitions());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is no key to read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LongSit readEntity(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so a row whose LONG_SIT
        // columns do not start at 0 can still be read; e.g. offset 3 reads D_ID from column 3 and
        // REPETITIONS from column 9.
        LongSit entity = new LongSit( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1), // startHour
            cursor.getInt(offset + 2), // startMinute
            cursor.getInt(offset + 3), // endHour
            cursor.getInt(offset + 4), // endMinute
            cursor.getInt(offset + 5), // interval
            cursor.getInt(offset + 6) // repetitions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LongSit entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setStartHour(cursor.getInt(offset + 1));
        entity.setStartMinute(cursor.getInt(offset + 2));
        entity.setEndHour(cursor.getInt(offset + 3));
        entity.setEndMinute(cursor.getInt(offset + 4));
        entity.setInterval(cursor.getInt(offset + 5));
        entity.setRepetitions(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(LongSit entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LongSit entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
