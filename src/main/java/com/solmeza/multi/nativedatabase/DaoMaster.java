/*
 * Builds and upgrades the SQLite schema behind the app's greenDAO data-access objects, and hands
 * out sessions over it. The static createAllTables and dropAllTables run each DAO's own create or
 * drop statement. OpenHelper creates every table when a database file is first made, while
 * DevOpenHelper moves an older file forward one version at a time through doSql. An instance
 * registers the same DAO classes with the base master, and newSession passes the resulting
 * configuration map to a DaoSession, which needs an entry for every DAO it builds.
 */
package com.solmeza.multi.nativedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solmeza.multi.util.DebugLog;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 3): knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base master, so raising it makes Android call
     * onUpgrade on existing files. Each old value therefore needs a doSql case: going to 4 would
     * call doSql(3), which now falls to the default branch and changes nothing.
     */
    public static final int SCHEMA_VERSION = 3;
	
	

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The flag is handed unchanged to each DAO; onCreate passes false because the file is new.
        // A DAO added here must also be added to dropAllTables, to the registerDaoClass list in
        // the constructor, and to DaoSession.
        AlarmNotifyDao.createTable(db, ifNotExists);
        LongSitDao.createTable(db, ifNotExists);
        UserinfosDao.createTable(db, ifNotExists);
        BasicInfosDao.createTable(db, ifNotExists);
        UserDeivceDao.createTable(db, ifNotExists);
        AntilostInfosDao.createTable(db, ifNotExists);
        UnitsDao.createTable(db, ifNotExists);
        RealTimeHealthDataDao.createTable(db, ifNotExists);
        UpHandGestrueDao.createTable(db, ifNotExists);
        HealthSportDao.createTable(db, ifNotExists);
        HealthSportItemDao.createTable(db, ifNotExists);
        healthSleepDao.createTable(db, ifNotExists);
        healthSleepItemDao.createTable(db, ifNotExists);
        HealthHeartRateDao.createTable(db, ifNotExists);
        HealthHeartRateItemDao.createTable(db, ifNotExists);
        FindPhoneOnOffDao.createTable(db, ifNotExists);
        FunctionInfosDao.createTable(db, ifNotExists);
        NoticeOnOffDao.createTable(db, ifNotExists);
        DisplayModeDao.createTable(db, ifNotExists);
        
        DoNotDisturbDao.createTable(db, ifNotExists);
        MusicOnoffDao.createTable(db, ifNotExists);
        HeartRateIntervalDao.createTable(db, ifNotExists);
        HeartRateModeDao.createTable(db, ifNotExists);
        HandParamDao.createTable(db, ifNotExists);
        ActivityDataDao.createTable(db, ifNotExists);
      }
    /** Applies the schema migration step that leads from version {@code sql} to the next one. */
    public static void doSql(int sql,SQLiteDatabase db){
        // Only steps 1 and 2 do any work; any other number falls to the default branch and leaves
        // the database as it is.
        switch (sql) {
		case 1:
			   DebugLog.d("doSql="+sql);
			   // Adds ACTIVITY_DATA as the step out of version 1; the statement has no IF NOT
			   // EXISTS, so it expects a file where that table is absent.
			   db.execSQL("CREATE TABLE \"ACTIVITY_DATA\" (\"D_ID\" INTEGER NOT NULL ,\"DATE\" INTEGER NOT NULL ,\"ACTIVITY_DATA\" TEXT);");
			break;
		// Rebuilds NOTICE_ON_OFF with the extra NOT NULL column CALENDARON_OFF. The old table has
		// to be renamed before the new one can take its name, and the copy fills the new column
		// with the literal 0 for each existing row. The backup is dropped only after the copy, so
		// if a statement fails earlier, the old rows are still held in T_NOTICE_ON_OFF.
		case 2:
			   DebugLog.d("doSql="+sql);
			   // 1. 给原来的表重新命名
	            db.execSQL("ALTER TABLE NOTICE_ON_OFF RENAME TO T_NOTICE_ON_OFF");
	            // 2.  创建新的表            
	            db.execSQL("CREATE TABLE \"NOTICE_ON_OFF\" (\"D_ID\" INTEGER PRIMARY KEY NOT NULL ,\"CALLON_OFF\" INTEGER NOT NULL ,\"MSGON_OFF\" INTEGER NOT NULL ,\"EMAILON_OFF\" INTEGER NOT NULL ,\"WXON_OFF\" INTEGER NOT NULL ,\"QQON_OFF\" INTEGER NOT NULL ,\"WEIBOON_OFF\" INTEGER NOT NULL ,\"FACEBOOKON_OFF\" INTEGER NOT NULL ,\"TWITTERON_OFF\" INTEGER NOT NULL ,\"WHATSAPPON_OFF\" INTEGER NOT NULL ,\"MESSENGERON_OFF\" INTEGER NOT NULL ,\"INSTAGRAMON_OFF\" INTEGER NOT NULL ,\"LINKEDINON_OFF\" INTEGER NOT NULL ,\"CALENDARON_OFF\" INTEGER NOT NULL );");
	            // 3. 把值插入到新表中
	            db.execSQL("insert into NOTICE_ON_OFF(D_ID, CALLON_OFF, MSGON_OFF, EMAILON_OFF, WXON_OFF, QQON_OFF, WEIBOON_OFF, FACEBOOKON_OFF, TWITTERON_OFF, WHATSAPPON_OFF, MESSENGERON_OFF, INSTAGRAMON_OFF, LINKEDINON_OFF, CALENDARON_OFF) select D_ID, CALLON_OFF, MSGON_OFF, EMAILON_OFF, WXON_OFF, QQON_OFF, WEIBOON_OFF, FACEBOOKON_OFF, TWITTERON_OFF, WHATSAPPON_OFF, MESSENGERON_OFF, INSTAGRAMON_OFF, LINKEDINON_OFF, 0 from T_NOTICE_ON_OFF");
	            // 4. 更新完成后, 把备份的表删除
	            db.execSQL("DROP TABLE T_NOTICE_ON_OFF");
			break;
		default:
			break;
		}  
    	
  }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Mirrors createAllTables over the same DAO list, handing ifExists unchanged to each DAO's
        // drop statement.
        AlarmNotifyDao.dropTable(db, ifExists);
        LongSitDao.dropTable(db, ifExists);
        UserinfosDao.dropTable(db, ifExists);
        BasicInfosDao.dropTable(db, ifExists);
        UserDeivceDao.dropTable(db, ifExists);
        AntilostInfosDao.dropTable(db, ifExists);
        UnitsDao.dropTable(db, ifExists);
        RealTimeHealthDataDao.dropTable(db, ifExists);
        UpHandGestrueDao.dropTable(db, ifExists);
        HealthSportDao.dropTable(db, ifExists);
        HealthSportItemDao.dropTable(db, ifExists);
        healthSleepDao.dropTable(db, ifExists);
        healthSleepItemDao.dropTable(db, ifExists);
        HealthHeartRateDao.dropTable(db, ifExists);
        HealthHeartRateItemDao.dropTable(db, ifExists);
        FindPhoneOnOffDao.dropTable(db, ifExists);
        FunctionInfosDao.dropTable(db, ifExists);
        NoticeOnOffDao.dropTable(db, ifExists);
        DisplayModeDao.dropTable(db, ifExists);
        DoNotDisturbDao.dropTable(db, ifExists);
        MusicOnoffDao.dropTable(db, ifExists);
        HeartRateIntervalDao.dropTable(db, ifExists);
        HeartRateModeDao.dropTable(db, ifExists);
        HandParamDao.dropTable(db, ifExists);
        ActivityDataDao.dropTable(db, ifExists);
      }
 
    /**
     * Fixes the version at SCHEMA_VERSION, so SQLiteOpenHelper calls onCreate for a new file and
     * onUpgrade when the stored version is lower; onUpgrade is left to subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Migrates the schema step by step on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs doSql once for each version from oldVersion up to newVersion minus one. A file at
         * version 1 opened at version 3 runs doSql(1) and then doSql(2), while a file at version 2
         * runs only doSql(2). Android runs this inside a transaction, so a failing statement
         * leaves the stored version unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            if(newVersion > 1){
            	for (int i = oldVersion; i < newVersion; i++) {
					doSql(i,db);
				}
            }
            
        }
    }

    /**
     * Each registerDaoClass call puts a configuration for that DAO into daoConfigMap. DaoSession
     * looks up every DAO class it builds in that map, so a class left out here makes session
     * creation fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
       
        registerDaoClass(AlarmNotifyDao.class);
        registerDaoClass(LongSitDao.class);
        registerDaoClass(UserinfosDao.class);
        registerDaoClass(BasicInfosDao.class);
        registerDaoClass(UserDeivceDao.class);
        registerDaoClass(AntilostInfosDao.class);
        registerDaoClass(UnitsDao.class);
        registerDaoClass(RealTimeHealthDataDao.class);
        registerDaoClass(UpHandGestrueDao.class);
        registerDaoClass(HealthSportDao.class);
        registerDaoClass(HealthSportItemDao.class);
        registerDaoClass(healthSleepDao.class);
        registerDaoClass(healthSleepItemDao.class);
        registerDaoClass(HealthHeartRateDao.class);
        registerDaoClass(HealthHeartRateItemDao.class);
        registerDaoClass(FindPhoneOnOffDao.class);
        registerDaoClass(FunctionInfosDao.class);
        registerDaoClass(NoticeOnOffDao.class);
        registerDaoClass(DisplayModeDao.class);
        registerDaoClass(DoNotDisturbDao.class);
        registerDaoClass(MusicOnoffDao.class);
        registerDaoClass(HeartRateIntervalDao.class);
        registerDaoClass(HeartRateModeDao.class);
        registerDaoClass(HandParamDao.class);
        registerDaoClass(ActivityDataDao.class);
    }

    /**
     * Uses the Session identity scope, so each DAO in the returned session reuses entity objects
     * it has already loaded.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
