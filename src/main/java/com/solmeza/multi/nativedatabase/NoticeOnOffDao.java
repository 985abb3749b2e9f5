/*
 * Maps NoticeOnOff objects to the fourteen-column NOTICE_ON_OFF table for greenDAO, with dId as a
 * Long primary key and thirteen boolean flags stored as integers. The base class calls bindValues
 * to fill insert and update statements and the readEntity methods to turn cursor rows back into
 * objects. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor
 * offsets all follow one sequence, so a new flag has to take the same position in each of them and
 * in the entity constructor.
 */
package com.solmeza.multi.nativedatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table NOTICE_ON_OFF.
*/
public class NoticeOnOffDao extends AbstractDao<NoticeOnOff, Long> {

    public static final String TABLENAME = "NOTICE_ON_OFF";

    /**
     * Properties of entity NoticeOnOff.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only DId has the primary-key flag set; each ordinal is the column position, which is
         * also the cursor offset and, plus one, the bind index.
         */
        public final static Property DId = new Property(0, long.class, "dId", true, "D_ID");
        /**
         * Property names keep the entity's capitalized field names while column names upper-case
         * them, so CallonOff maps to CALLON_OFF.
         */
        public final static Property CallonOff = new Property(1, boolean.class, "CallonOff", false, "CALLON_OFF");
        public final static Property MsgonOff = new Property(2, boolean.class, "MsgonOff", false, "MSGON_OFF");
        public final static Property EmailonOff = new Property(3, boolean.class, "EmailonOff", false, "EMAILON_OFF");
        public final static Property WxonOff = new Property(4, boolean.class, "WxonOff", false, "WXON_OFF");
        public final static Property QQonOff = new Property(5, boolean.class, "QQonOff", false, "QQON_OFF");
        public final static Property WeiboonOff = new Property(6, boolean.class, "WeiboonOff", false, "WEIBOON_OFF");
        public final static Property FacebookonOff = new Property(7, boolean.class, "FacebookonOff", false, "FACEBOOKON_OFF");
        public final static Property TwitteronOff = new Property(8, boolean.class, "TwitteronOff", false, "TWITTERON_OFF");
        public final static Property WhatsapponOff = new Property(9, boolean.class, "WhatsapponOff", false, "WHATSAPPON_OFF");
        public final static Property MessengeronOff = new Property(10, boolean.class, "MessengeronOff", false, "MESSENGERON_OFF");
        public final static Property InstagramonOff = new Property(11, boolean.class, "InstagramonOff", false, "INSTAGRAMON_OFF");
        public final static Property LinkedinonOff = new Property(12, boolean.class, "LinkedinonOff", false, "LINKEDINON_OFF");
        public final static Property CalendaronOff = new Property(13, boolean.class, "CalendaronOff", false, "CALENDARON_OFF");
    };


    public NoticeOnOffDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeOnOffDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each flag column is INTEGER NOT NULL, so every row carries all thirteen flags; with
        // ifNotExists true an existing table keeps its current columns and is not altered.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_ON_OFF\" (" + //
                "\"D_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dId
                "\"CALLON_OFF\" INTEGER NOT NULL ," + // 1: CallonOff
                "\"MSGON_OFF\" INTEGER NOT NULL ," + // 2: MsgonOff
                "\"EMAILON_OFF\" INTEGER NOT NULL ," + // 3: EmailonOff
                "\"WXON_OFF\" INTEGER NOT NULL ," + // 4: WxonOff
                "\"QQON_OFF\" INTEGER NOT NULL ," + // 5: QQonOff
                "\"WEIBOON_OFF\" INTEGER NOT NULL ," + // 6: WeiboonOff
                "\"FACEBOOKON_OFF\" INTEGER NOT NULL ," + // 7: FacebookonOff
                "\"TWITTERON_OFF\" INTEGER NOT NULL ," + // 8: TwitteronOff
                "\"WHATSAPPON_OFF\" INTEGER NOT NULL ," + // 9: WhatsapponOff
                "\"MESSENGERON_OFF\" INTEGER NOT NULL ," + // 10: MessengeronOff
                "\"INSTAGRAMON_OFF\" INTEGER NOT NULL ," + // 11: InstagramonOff
                "\"LINKEDINON_OFF\" INTEGER NOT NULL ," + // 12: LinkedinonOff
                "\"CALENDARON_OFF\" INTEGER NOT NULL );"); // 13: CalendaronOff
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_ON_OFF\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoticeOnOff entity) {
        // Clearing first removes values bound for a previous entity when the statement is reused.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // Flags are written as 1 or 0; e.g. an entity with only CallonOff true binds 1 at index 2
        // and 0 at indexes 3 through 14.
        stmt.bindLong(2, entity.getCallonOff() ? 1L: 0L);
        stmt.bindLong(3, entity.getMsgonOff() ? 1L: 0L);
        stmt.bindLong(4, entity.getEmailonOff() ? 1L: 0L);
        stmt.bindLong(5, entity.getWxonOff() ? 1L: 0L);
        stmt.bindLong(6, entity.getQQonOff() ? 1L: 0L);
        stmt.bindLong(7, entity.getWeiboonOff() ? 1L: 0L);
        stmt.bindLong(8, entity.getFacebookonOff() ? 1L: 0L);
        stmt.bindLong(9, entity.getTwitteronOff() ? 1L: 0L);
        stmt.bindLong(10, entity.getWhatsapponOff() ? 1L: 0L);
        stmt.bindLong(11, entity.getMessengeronOff() ? 1L: 0L);
        stmt.bindLong(12, entity.getInstagramonOff() ? 1L: 0L);
        stmt.bindLong(13, entity.getLinkedinonOff() ? 1L: 0L);
        stmt.bindLong(14, entity.getCalendaronOff() ? 1L: 0L);
    }

    @Override
    protected Long updateKeyAfterInsert(NoticeOnOff entity, long rowId) {
        // D_ID is INTEGER PRIMARY KEY, so it is the SQLite rowid and rowId is the D_ID of the new
        // row; writing it back keeps the entity in step with the table.
        entity.setDId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoticeOnOff entity) {
        // A null entity yields a null key instead of an exception.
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
    
    @Override
    public NoticeOnOff readEntity(Cursor cursor, int offset) {
        // Cursor values go to the constructor by position, so this list must follow its parameter
        // order; offset shifts every index when the NOTICE_ON_OFF columns do not start at cursor
        // column 0, e.g. offset 2 reads D_ID from column 2 and CalendaronOff from column 15.
        NoticeOnOff entity = new NoticeOnOff( //
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0, // CallonOff
            cursor.getShort(offset + 2) != 0, // MsgonOff
            cursor.getShort(offset + 3) != 0, // EmailonOff
            cursor.getShort(offset + 4) != 0, // WxonOff
            cursor.getShort(offset + 5) != 0, // QQonOff
            cursor.getShort(offset + 6) != 0, // WeiboonOff
            cursor.getShort(offset + 7) != 0, // FacebookonOff
            cursor.getShort(offset + 8) != 0, // TwitteronOff
            cursor.getShort(offset + 9) != 0, // WhatsapponOff
            cursor.getShort(offset + 10) != 0, // MessengeronOff
            cursor.getShort(offset + 11) != 0, // InstagramonOff
            cursor.getShort(offset + 12) != 0, // LinkedinonOff
            cursor.getShort(offset + 13) != 0 // CalendaronOff
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoticeOnOff entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        // Any nonzero short reads as true, mirroring the 1 or 0 written by bindValues.
        entity.setCallonOff(cursor.getShort(offset + 1) != 0);
        entity.setMsgonOff(cursor.getShort(offset + 2) != 0);
        entity.setEmailonOff(cursor.getShort(offset + 3) != 0);
        entity.setWxonOff(cursor.getShort(offset + 4) != 0);
        entity.setQQonOff(cursor.getShort(offset + 5) != 0);
        entity.setWeiboonOff(cursor.getShort(offset + 6) != 0);
        entity.setFacebookonOff(cursor.getShort(offset + 7) != 0);
        entity.setTwitteronOff(cursor.getShort(offset + 8) != 0);
        entity.setWhatsapponOff(cursor.getShort(offset + 9) != 0);
        entity.setMessengeronOff(cursor.getShort(offset + 10) != 0);
        entity.setInstagramonOff(cursor.getShort(offset + 11) != 0);
        entity.setLinkedinonOff(cursor.getShort(offset + 12) != 0);
        entity.setCalendaronOff(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, the same D_ID that getKey returns
        // for a loaded object.
        return cursor.getLong(offset + 0);
    }    
}
