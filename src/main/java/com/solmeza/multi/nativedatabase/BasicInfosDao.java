/*
 * Maps BasicInfos entities to rows of the BASIC_INFOS SQLite table for greenDAO, which calls these
 * overrides when it inserts, loads, updates and refreshes entities. The Properties constants, the
 * createTable column list, the bind indexes in bindValues and the cursor offsets in both
 * readEntity methods share one order of eleven columns, with D_ID first as the long primary key.
 * BASIC_NAME is the only nullable column, so it alone gets a null check on the way in and out.
 * updateKeyAfterInsert writes the rowid SQLite assigns back into the entity.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BASIC_INFOS".
 */
public class BasicInfosDao extends AbstractDao<BasicInfos, Long> {

    public static final String TABLENAME = "BASIC_INFOS";

    /**
     * Properties of entity BasicInfos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        /**
         * Property and column names keep the field spelling as it stands, so queries must use
         * DEIVCE_ID and ENERGE exactly.
         */
        public final static Property DeivceId = new Property(1, int.class, "deivceId", false, "DEIVCE_ID");
        /**
         * String properties map to TEXT columns; ordinal 2 means cursor offset 2 in readEntity and
         * bind index 3 in bindValues.
         */
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property BasicName = new Property(3, String.class, "basicName", false, "BASIC_NAME");
        public final static Property SysTime = new Property(4, long.class, "sysTime", false, "SYS_TIME");
        public final static Property FirmwareVersion = new Property(5, int.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        public final static Property BattStatus = new Property(6, int.class, "battStatus", false, "BATT_STATUS");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
        public final static Property PairFlag = new Property(8, int.class, "pairFlag", false, "PAIR_FLAG");
        public final static Property Reboot = new Property(9, int.class, "reboot", false, "REBOOT");
        public final static Property Energe = new Property(10, int.class, "energe", false, "ENERGE");
    };


    public BasicInfosDao(DaoConfig config) {
        super(config);
    }
    
    public BasicInfosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BASIC_NAME is declared without NOT NULL and every other column rejects nulls; D_ID as
        // INTEGER PRIMARY KEY aliases the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_INFOS\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"DEIVCE_ID\" INTEGER NOT NULL ," + // 1: deivceId
                "\"MAC_ADDRESS\" TEXT NOT NULL ," + // 2: macAddress
                "\"BASIC_NAME\" TEXT," + // 3: basicName
                "\"SYS_TIME\" INTEGER NOT NULL ," + // 4: sysTime
                "\"FIRMWARE_VERSION\" INTEGER NOT NULL ," + // 5: firmwareVersion
                "\"BATT_STATUS\" INTEGER NOT NULL ," + // 6: battStatus
                "\"MODE\" INTEGER NOT NULL ," + // 7: mode
                "\"PAIR_FLAG\" INTEGER NOT NULL ," + // 8: pairFlag
                "\"REBOOT\" INTEGER NOT NULL ," + // 9: reboot
                "\"ENERGE\" INTEGER NOT NULL );"); // 10: energe
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_INFOS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BasicInfos entity) {
        // Needed for the nullable name: a reused statement would otherwise keep the previous
        // entity's value at index 4, while a cleared, unbound parameter is written as NULL.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDeivceId());
        // Android's bindString rejects null with an IllegalArgumentException, so macAddress must
        // be set before any insert or update.
        stmt.bindString(3, entity.getMacAddress());
 
        String basicName = entity.getBasicName();
        // When basicName is null, index 4 stays unbound and the row stores NULL.
        if (basicName != null) {
            stmt.bindString(4, basicName);
        }
        stmt.bindLong(5, entity.getSysTime());
        stmt.bindLong(6, entity.getFirmwareVersion());
        stmt.bindLong(7, entity.getBattStatus());
        stmt.bindLong(8, entity.getMode());
        stmt.bindLong(9, entity.getPairFlag());
        stmt.bindLong(10, entity.getReboot());
        stmt.bindLong(11, entity.getEnerge());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BasicInfos entity) {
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
    public BasicInfos readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row; for example offset 2 reads
        // dId from column 2 and energe from column 12, and a NULL name comes back as null through
        // the isNull check.
        BasicInfos entity = new BasicInfos( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1), // deivceId
            cursor.getString(offset + 2), // macAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // basicName
            cursor.getLong(offset + 4), // sysTime
            cursor.getInt(offset + 5), // firmwareVersion
            cursor.getInt(offset + 6), // battStatus
            cursor.getInt(offset + 7), // mode
            cursor.getInt(offset + 8), // pairFlag
            cursor.getInt(offset + 9), // reboot
            cursor.getInt(offset + 10) // energe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BasicInfos entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setDeivceId(cursor.getInt(offset + 1));
        // Read without a null check because the column is NOT NULL.
        entity.setMacAddress(cursor.getString(offset + 2));
        // Mirrors the constructing form so a refreshed entity gets null, not a stale name, when
        // the column is NULL.
        entity.setBasicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSysTime(cursor.getLong(offset + 4));
        entity.setFirmwareVersion(cursor.getInt(offset + 5));
        entity.setBattStatus(cursor.getInt(offset + 6));
        entity.setMode(cursor.getInt(offset + 7));
        entity.setPairFlag(cursor.getInt(offset + 8));
        entity.setReboot(cursor.getInt(offset + 9));
        entity.setEnerge(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BasicInfos entity, long rowId) {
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
