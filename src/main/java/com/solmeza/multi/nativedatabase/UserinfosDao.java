/*
 * Maps Userinfos objects to and from the USERINFOS SQLite table through greenDAO's AbstractDao.
 * Properties gives each field an ordinal and a column name, and createTable builds the ten columns
 * in that same order. bindValues writes an entity into statement positions 1 to 10, and the two
 * readEntity methods read cursor columns offset+0 to offset+9 back into an entity. The key type is
 * Void and getKey, readKey and updateKeyAfterInsert all return null, so rows here carry no key
 * that the DAO tracks. The column order must match across Properties, createTable, bindValues and
 * both readEntity methods, or values land in the wrong fields.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserinfosDao extends AbstractDao<Userinfos, Void> {

    public static final String TABLENAME = "USERINFOS";

    /**
     * Properties of entity Userinfos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by bindValues (ordinal + 1) and readEntity
         * (offset + ordinal); the fourth argument, false, means no property is flagged as the
         * primary key.
         */
        public final static Property UserId = new Property(0, int.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Height = new Property(2, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(3, int.class, "weight", false, "WEIGHT");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        public final static Property Year = new Property(5, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(6, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(7, int.class, "day", false, "DAY");
        public final static Property SportData = new Property(8, int.class, "sportData", false, "SPORT_DATA");
        public final static Property SleepData = new Property(9, int.class, "sleepData", false, "SLEEP_DATA");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public UserinfosDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but attached to a DaoSession.
     */
    public UserinfosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling this on a
        // database that already has the table does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, so an insert with any missing value is rejected by SQLite;
        // USER_NAME is the only TEXT column.
        db.execSQL("CREATE TABLE " + constraint + "\"USERINFOS\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT NOT NULL ," + // 1: userName
                "\"HEIGHT\" INTEGER NOT NULL ," + // 2: height
                "\"WEIGHT\" INTEGER NOT NULL ," + // 3: weight
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"YEAR\" INTEGER NOT NULL ," + // 5: year
                "\"MONTH\" INTEGER NOT NULL ," + // 6: month
                "\"DAY\" INTEGER NOT NULL ," + // 7: day
                "\"SPORT_DATA\" INTEGER NOT NULL ," + // 8: sportData
                "\"SLEEP_DATA\" INTEGER NOT NULL );"); // 9: sleepData
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERINFOS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Userinfos entity) {
        // Clears values left from an earlier use of the same compiled statement before the new
        // ones are bound.
        stmt.clearBindings();
 
        // SQLite bind positions start at 1, so property ordinal 0 (userId) goes to position 1 and
        // ordinal 9 (sleepData) to position 10.
        stmt.bindLong(1, entity.getUserId());
        // SQLiteStatement.bindString rejects null, so an entity with a null user name cannot be
        // saved, in line with the NOT NULL column.
        stmt.bindString(2, entity.getUserName());
        stmt.bindLong(3, entity.getHeight());
        stmt.bindLong(4, entity.getWeight());
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
        stmt.bindLong(9, entity.getSportData());
        stmt.bindLong(10, entity.getSleepData());
    }

    /** @inheritdoc */
    @Override
    public Void getKey(Userinfos entity) {
        // With no key column there is no key value to return for any entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class run update operations on these entities.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Userinfos readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so with offset 0 userId is column 0 and sleepData
        // is column 9; a query with extra leading columns passes a larger offset.
        Userinfos entity = new Userinfos( //
            cursor.getInt(offset + 0), // userId
            cursor.getString(offset + 1), // userName
            cursor.getInt(offset + 2), // height
            cursor.getInt(offset + 3), // weight
            cursor.getInt(offset + 4), // gender
            cursor.getInt(offset + 5), // year
            cursor.getInt(offset + 6), // month
            cursor.getInt(offset + 7), // day
            cursor.getInt(offset + 8), // sportData
            cursor.getInt(offset + 9) // sleepData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Userinfos entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, using the same column
        // offsets as the constructor path above.
        entity.setUserId(cursor.getInt(offset + 0));
        entity.setUserName(cursor.getString(offset + 1));
        entity.setHeight(cursor.getInt(offset + 2));
        entity.setWeight(cursor.getInt(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setYear(cursor.getInt(offset + 5));
        entity.setMonth(cursor.getInt(offset + 6));
        entity.setDay(cursor.getInt(offset + 7));
        entity.setSportData(cursor.getInt(offset + 8));
        entity.setSleepData(cursor.getInt(offset + 9));
     }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column in the cursor to read.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Userinfos entity, long rowId) {
        // The SQLite row id from the insert is not copied into the entity.
        return null;
    }
    
}
