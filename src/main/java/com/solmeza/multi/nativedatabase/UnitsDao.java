/*
 * Maps Units objects to rows of the UNITS table through greenDAO's AbstractDao, keyed by the long
 * dId column. createTable and dropTable issue raw DDL, while the base class calls bindValues for
 * writes, readEntity and readKey for reads, and updateKeyAfterInsert after an insert. The eight
 * columns sit at the Properties ordinals 0 to 7, and that order is repeated in the DDL, the
 * 1-based statement bindings, the cursor offsets and the eight-argument Units constructor. A
 * column change has to be made in all of these places at once.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table UNITS.
 */
public class UnitsDao extends AbstractDao<Units, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "UNITS";

    /**
     * Properties of entity Units.<br/> Can be used for QueryBuilder and for referencing column
     * names.
     */
    public static class Properties {

        /**
         * Ordinal 0 with the primary-key flag makes dId the key; each ordinal equals the cursor
         * offset used for that column below.
         */
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        public final static Property Dist = new Property(1, int.class, "dist", false, "DIST");
        public final static Property Mode = new Property(2, int.class, "mode", false, "MODE");
        public final static Property Weight = new Property(3, int.class, "weight", false, "WEIGHT");
        public final static Property Temp = new Property(4, int.class, "temp", false, "TEMP");
        public final static Property Stride = new Property(5, int.class, "stride", false, "STRIDE");
        public final static Property Language = new Property(6, int.class, "language", false, "LANGUAGE");
        public final static Property TimeMode = new Property(7, int.class, "timeMode", false, "TIME_MODE");
    }


    public UnitsDao(DaoConfig config) {
        super(config);
    }

    public UnitsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op instead of an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All columns are NOT NULL ints mirroring the primitive fields, and D_ID as INTEGER
        // PRIMARY KEY is SQLite's row id alias.
        db.execSQL("CREATE TABLE " + constraint + "\"UNITS\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"DIST\" INTEGER NOT NULL ," + // 1: dist
                "\"MODE\" INTEGER NOT NULL ," + // 2: mode
                "\"WEIGHT\" INTEGER NOT NULL ," + // 3: weight
                "\"TEMP\" INTEGER NOT NULL ," + // 4: temp
                "\"STRIDE\" INTEGER NOT NULL ," + // 5: stride
                "\"LANGUAGE\" INTEGER NOT NULL ," + // 6: language
                "\"TIME_MODE\" INTEGER NOT NULL );"); // 7: timeMode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNITS\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Units entity) {
        // Clears bindings left by a previous entity; bind index is ordinal + 1, so dId binds at 1
        // and timeMode at 8.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDist());
        stmt.bindLong(3, entity.getMode());
        stmt.bindLong(4, entity.getWeight());
        stmt.bindLong(5, entity.getTemp());
        stmt.bindLong(6, entity.getStride());
        stmt.bindLong(7, entity.getLanguage());
        stmt.bindLong(8, entity.getTimeMode());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Units entity) {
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
        // Returning true tells the base class that entities of this type may be updated.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Units readEntity(Cursor cursor, int offset) {
        // Values go positionally into the Units constructor, so its parameter order (dId, dist,
        // mode, weight, temp, stride, language, timeMode) must keep matching these offsets.
        Units entity = new Units( //
                cursor.getLong(offset + 0), // dId
                cursor.getInt(offset + 1), // dist
                cursor.getInt(offset + 2), // mode
                cursor.getInt(offset + 3), // weight
                cursor.getInt(offset + 4), // temp
                cursor.getInt(offset + 5), // stride
                cursor.getInt(offset + 6), // language
                cursor.getInt(offset + 7) // timeMode
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Units entity, int offset) {
        // Uses setMode, not setModes, so the stored dist, weight and temp come back exactly as
        // saved, even where they differ from what mode alone would derive.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setDist(cursor.getInt(offset + 1));
        entity.setMode(cursor.getInt(offset + 2));
        entity.setWeight(cursor.getInt(offset + 3));
        entity.setTemp(cursor.getInt(offset + 4));
        entity.setStride(cursor.getInt(offset + 5));
        entity.setLanguage(cursor.getInt(offset + 6));
        entity.setTimeMode(cursor.getInt(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Units entity, long rowId) {
        // Since D_ID aliases the row id, the id SQLite assigned on insert becomes the entity's
        // dId.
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
