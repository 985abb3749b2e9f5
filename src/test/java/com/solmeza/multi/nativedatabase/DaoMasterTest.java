/*
 * Opens blesdk_solmeza.db through DaoMaster.DevOpenHelper and checks the schema it builds. A new
 * file gets the current schema version and 25 tables. A file left at version 1 with two tables in
 * their old form is brought up to the current version. Its rows are kept, and the added columns
 * and tables can be used.
 */
package com.solmeza.multi.nativedatabase;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads the first column of the first row of a single-value query such as count(*). The cursor
     * is closed even when the read throws.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void newDatabaseHasAllTables() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(ctx, "blesdk_solmeza.db", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        // sqlite_master lists every table. android_metadata and sqlite_sequence are created by
        // Android and SQLite, not by the schema, so they are left out of the 25.
        assertEquals(25, count(db, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')"));
        assertEquals(0, new DaoMaster(db).newSession().getHealthSportDao().count());
    }

    @Test
    public void upgradeFromVersion1KeepsRows() {
        File file = ctx.getDatabasePath("blesdk_solmeza.db");
        // The databases directory need not exist yet when the file is opened directly rather than
        // through a helper.
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // A version-1 NOTICE_ON_OFF table with thirteen columns and no calendar flag, which the
        // current entity reads.
        v1.execSQL("CREATE TABLE \"NOTICE_ON_OFF\" (\"D_ID\" INTEGER PRIMARY KEY NOT NULL ,\"CALLON_OFF\" INTEGER NOT NULL ,\"MSGON_OFF\" INTEGER NOT NULL ,\"EMAILON_OFF\" INTEGER NOT NULL ,\"WXON_OFF\" INTEGER NOT NULL ,\"QQON_OFF\" INTEGER NOT NULL ,\"WEIBOON_OFF\" INTEGER NOT NULL ,\"FACEBOOKON_OFF\" INTEGER NOT NULL ,\"TWITTERON_OFF\" INTEGER NOT NULL ,\"WHATSAPPON_OFF\" INTEGER NOT NULL ,\"MESSENGERON_OFF\" INTEGER NOT NULL ,\"INSTAGRAMON_OFF\" INTEGER NOT NULL ,\"LINKEDINON_OFF\" INTEGER NOT NULL );");
        v1.execSQL("INSERT INTO NOTICE_ON_OFF VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] {7, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0});
        v1.execSQL("CREATE TABLE \"USERINFOS\" (\"USER_ID\" INTEGER NOT NULL ,\"USER_NAME\" TEXT NOT NULL ,\"HEIGHT\" INTEGER NOT NULL ,\"WEIGHT\" INTEGER NOT NULL ,\"GENDER\" INTEGER NOT NULL ,\"YEAR\" INTEGER NOT NULL ,\"MONTH\" INTEGER NOT NULL ,\"DAY\" INTEGER NOT NULL ,\"SPORT_DATA\" INTEGER NOT NULL ,\"SLEEP_DATA\" INTEGER NOT NULL );");
        v1.execSQL("INSERT INTO USERINFOS VALUES (?,?,?,?,?,?,?,?,?,?)", new Object[] {1, "amy", 165, 5500, 1, 1990, 6, 15, 9000, 480});
        // Setting version 1 makes the helper take its upgrade path when it next opens the file.
        v1.setVersion(1);
        v1.close();

        SQLiteDatabase db = new DaoMaster.DevOpenHelper(ctx, "blesdk_solmeza.db", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        NoticeOnOff notice = session.getNoticeOnOffDao().load(7L);
        assertTrue(notice.getCallonOff() && notice.getWxonOff());
        // The calendar flag did not exist at version 1, so the carried-over row reads it as false.
        assertFalse(notice.getCalendaronOff());
        assertEquals(9000, session.getUserinfosDao().queryBuilder().unique().getSportData());
        // After the upgrade, no table named T_NOTICE_ON_OFF is left in the file.
        assertEquals(0, count(db, "SELECT count(*) FROM sqlite_master WHERE name='T_NOTICE_ON_OFF'"));
        // There was no ActivityData table at version 1, so this insert succeeding shows the
        // upgrade created it.
        session.getActivityDataDao().insert(new ActivityData(7, 1000L, "{}"));
        notice.setCalendaronOff(true);
        session.getNoticeOnOffDao().insertOrReplace(notice);
        // Clearing the session makes both reads below come from the file.
        session.clear();
        assertEquals(1, session.getActivityDataDao().count());
        assertTrue(session.getNoticeOnOffDao().load(7L).getCalendaronOff());
    }
}
