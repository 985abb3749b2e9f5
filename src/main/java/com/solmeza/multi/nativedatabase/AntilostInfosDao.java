/*
 * Maps AntilostInfos entities to rows of the ANTILOST_INFOS SQLite table for greenDAO, which calls
 * these overrides when it inserts, loads, updates and refreshes entities. The nested Properties
 * constants, the column list in createTable, the bind indexes in bindValues and the cursor offsets
 * in both readEntity methods all follow one fixed order of eight columns, with D_ID first as the
 * long primary key. bindValues turns an entity into statement parameters, readEntity and readKey
 * turn cursor rows back into entities and keys, and updateKeyAfterInsert copies the row id SQLite
 * assigned back into the entity.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ANTILOST_INFOS".
 */
public class AntilostInfosDao extends AbstractDao<AntilostInfos, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write out themselves.
     */
    public static final String TABLENAME = "ANTILOST_INFOS";

    /**
     * Properties of entity AntilostInfos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, equal to the cursor offset used in readEntity
         * and one less than the bind index in bindValues; true marks D_ID as the primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        public final static Property Mode = new Property(1, int.class, "mode", false, "MODE");
        public final static Property Rss = new Property(2, int.class, "rss", false, "RSS");
        public final static Property Anti_delay = new Property(3, int.class, "anti_delay", false, "ANTI_DELAY");
        public final static Property BattStatus = new Property(4, int.class, "battStatus", false, "BATT_STATUS");
        public final static Property Is_disconnect_anti = new Property(5, int.class, "is_disconnect_anti", false, "IS_DISCONNECT_ANTI");
        public final static Property Anti_disconnect_delay = new Property(6, int.class, "anti_disconnect_delay", false, "ANTI_DISCONNECT_DELAY");
        public final static Property Repetitions = new Property(7, int.class, "repetitions", false, "REPETITIONS");
    };


    public AntilostInfosDao(DaoConfig config) {
        super(config);
    }
    
    public AntilostInfosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is INTEGER NOT NULL; D_ID declared INTEGER PRIMARY KEY is SQLite's alias
        // for the rowid, which is why an insert yields the key that updateKeyAfterInsert stores.
        db.execSQL("CREATE TABLE " + constraint + "\"ANTILOST_INFOS\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"MODE\" INTEGER NOT NULL ," + // 1: mode
                "\"RSS\" INTEGER NOT NULL ," + // 2: rss
                "\"ANTI_DELAY\" INTEGER NOT NULL ," + // 3: anti_delay
                "\"BATT_STATUS\" INTEGER NOT NULL ," + // 4: battStatus
                "\"IS_DISCONNECT_ANTI\" INTEGER NOT NULL ," + // 5: is_disconnect_anti
                "\"ANTI_DISCONNECT_DELAY\" INTEGER NOT NULL ," + // 6: anti_disconnect_delay
                "\"REPETITIONS\" INTEGER NOT NULL );"); // 7: repetitions
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANTILOST_INFOS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AntilostInfos entity) {
        // Clears parameters left from an earlier entity, since greenDAO reuses compiled
        // statements.
        stmt.clearBindings();
 
        // SQLiteStatement parameters are 1-based, so column ordinal n binds at index n+1; each int
        // getter value widens to long.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getMode());
        stmt.bindLong(3, entity.getRss());
        stmt.bindLong(4, entity.getAnti_delay());
        stmt.bindLong(5, entity.getBattStatus());
        stmt.bindLong(6, entity.getIs_disconnect_anti());
        stmt.bindLong(7, entity.getAnti_disconnect_delay());
        stmt.bindLong(8, entity.getRepetitions());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AntilostInfos entity) {
        if(entity != null) {
            // dId is a primitive long boxed here, so a never-set dId yields key 0, not null.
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
    
    /** @inheritdoc */
    @Override
    public AntilostInfos readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row, nonzero when other columns
        // come before it; for example offset 3 reads dId from column 3 and repetitions from column
        // 10.
        AntilostInfos entity = new AntilostInfos( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1), // mode
            cursor.getInt(offset + 2), // rss
            cursor.getInt(offset + 3), // anti_delay
            cursor.getInt(offset + 4), // battStatus
            cursor.getInt(offset + 5), // is_disconnect_anti
            cursor.getInt(offset + 6), // anti_disconnect_delay
            cursor.getInt(offset + 7) // repetitions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AntilostInfos entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same offsets as the
        // constructing form above.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setMode(cursor.getInt(offset + 1));
        entity.setRss(cursor.getInt(offset + 2));
        entity.setAnti_delay(cursor.getInt(offset + 3));
        entity.setBattStatus(cursor.getInt(offset + 4));
        entity.setIs_disconnect_anti(cursor.getInt(offset + 5));
        entity.setAnti_disconnect_delay(cursor.getInt(offset + 6));
        entity.setRepetitions(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AntilostInfos entity, long rowId) {
        // rowId is the id SQLite assigned on insert; because D_ID aliases the rowid, it is written
        // into dId and returned as the key.
        entity.setDId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity.
        return cursor.getLong(offset + 0);
    }

}
