/*
 * Stores AlarmNotify objects in the ALARM_NOTIFY table through greenDAO's AbstractDao. Four places
 * follow the same field order: the nine Properties ordinals, the column list in createTable, slots
 * 1 to 9 in bindValues, and cursor offsets offset+0 to offset+8 in both readEntity methods. Adding
 * or moving a field means changing all four together. Every column is NOT NULL and the table has
 * no primary key; the key type is Void and each key method returns null.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ALARM_NOTIFY".
 */
public class AlarmNotifyDao extends AbstractDao<AlarmNotify, Void> {

    public static final String TABLENAME = "ALARM_NOTIFY";

    /**
     * Properties of entity AlarmNotify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * dId is the only long field. The other number columns are read back with getInt, so their
         * values must fit in an int.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property AlarmId = new Property(1, int.class, "alarmId", false, "ALARM_ID");
        /**
         * Declared as a boolean here but stored in an INTEGER column as 0 or 1.
         */
        public final static Property IsSync = new Property(2, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property AlarmStatus = new Property(3, int.class, "alarmStatus", false, "ALARM_STATUS");
        public final static Property AlarmType = new Property(4, int.class, "alarmType", false, "ALARM_TYPE");
        public final static Property AlarmHour = new Property(5, int.class, "alarmHour", false, "ALARM_HOUR");
        public final static Property AlarmMinute = new Property(6, int.class, "alarmMinute", false, "ALARM_MINUTE");
        public final static Property AlarmRepetitions = new Property(7, int.class, "alarmRepetitions", false, "ALARM_REPETITIONS");
        public final static Property AlarmSnoozeDuration = new Property(8, int.class, "alarmSnoozeDuration", false, "ALARM_SNOOZE_DURATION");
    }


    public AlarmNotifyDao(DaoConfig config) {
        super(config);
    }

    public AlarmNotifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Otherwise creating a table that
        // already exists makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_NOTIFY\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"ALARM_ID\" INTEGER NOT NULL ," + // 1: alarmId
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 2: isSync
                "\"ALARM_STATUS\" INTEGER NOT NULL ," + // 3: alarmStatus
                "\"ALARM_TYPE\" INTEGER NOT NULL ," + // 4: alarmType
                "\"ALARM_HOUR\" INTEGER NOT NULL ," + // 5: alarmHour
                "\"ALARM_MINUTE\" INTEGER NOT NULL ," + // 6: alarmMinute
                "\"ALARM_REPETITIONS\" INTEGER NOT NULL ," + // 7: alarmRepetitions
                "\"ALARM_SNOOZE_DURATION\" INTEGER NOT NULL );"); // 8: alarmSnoozeDuration
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_NOTIFY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AlarmNotify entity) {
        // All nine slots are reset before binding so that nothing from the previous entity
        // remains. Every slot is then bound, because no field here can be null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getAlarmId());
        // The boolean is stored as 1 for true and 0 for false, matching the getShort(...) != 0
        // test in readEntity.
        stmt.bindLong(3, entity.getIsSync() ? 1L : 0L);
        stmt.bindLong(4, entity.getAlarmStatus());
        stmt.bindLong(5, entity.getAlarmType());
        stmt.bindLong(6, entity.getAlarmHour());
        stmt.bindLong(7, entity.getAlarmMinute());
        stmt.bindLong(8, entity.getAlarmRepetitions());
        stmt.bindLong(9, entity.getAlarmSnoozeDuration());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(AlarmNotify entity) {
        // The table has no key, so every entity yields null.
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
    public AlarmNotify readEntity(Cursor cursor, int offset) {
        // offset is the position of this table's first column in the cursor. The nine columns are
        // read in order from there into a new entity.
        AlarmNotify entity = new AlarmNotify( //
                cursor.getLong(offset + 0), // dId
                cursor.getInt(offset + 1), // alarmId
                cursor.getShort(offset + 2) != 0, // isSync
                cursor.getInt(offset + 3), // alarmStatus
                cursor.getInt(offset + 4), // alarmType
                cursor.getInt(offset + 5), // alarmHour
                cursor.getInt(offset + 6), // alarmMinute
                cursor.getInt(offset + 7), // alarmRepetitions
                cursor.getInt(offset + 8) // alarmSnoozeDuration
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AlarmNotify entity, int offset) {
        // Overwrites all nine fields of the given entity in place, in the same column order as the
        // constructor-based readEntity.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setAlarmId(cursor.getInt(offset + 1));
        // Any non-zero value reads as true, so a stored 2 would also come back as true.
        entity.setIsSync(cursor.getShort(offset + 2) != 0);
        entity.setAlarmStatus(cursor.getInt(offset + 3));
        entity.setAlarmType(cursor.getInt(offset + 4));
        entity.setAlarmHour(cursor.getInt(offset + 5));
        entity.setAlarmMinute(cursor.getInt(offset + 6));
        entity.setAlarmRepetitions(cursor.getInt(offset + 7));
        entity.setAlarmSnoozeDuration(cursor.getInt(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null for every row, because there is no key column.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(AlarmNotify entity, long rowId) {
        // The insert's rowId is dropped, because AlarmNotify has no key field to hold it.
        return null; // Unsupported or missing PK type
    }


}
