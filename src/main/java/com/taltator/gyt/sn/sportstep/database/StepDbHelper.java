/*
 * Creates and versions the local SQLite file that holds the sport_step table, with one row per
 * step record keyed by sport_step_id. Step counts are stored as text columns, while the upload
 * flag, calories and seconds are integers.
 */
package com.taltator.gyt.sn.sportstep.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StepDbHelper extends SQLiteOpenHelper {

    private static final String name = "vhsgyt.db";
    /**
     * Raising VERSION makes SQLiteOpenHelper call onUpgrade on existing installs, which drops the
     * table and every stored step row; for example, an install at version 1 loses all records when
     * it is opened at version 2.
     */
    private static final int VERSION = 2;

    public StepDbHelper(Context context) {
        super(context, name, null, VERSION);
    }

    private void resetTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists sport_step");
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        // The if not exists clause lets createTable run against a database that already has the
        // table without raising an error.
        sql.append("create table if not exists sport_step");
        sql.append("(sport_step_id varchar(64) primary key,");
        sql.append("member_id varchar(32) not null,");
        sql.append("sport_type integer,");
        sql.append("device_type integer not null,");
        sql.append("mac varchar(32),");
        sql.append("step varchar(50) not null,");//步数
        sql.append("init_step varchar(50) not null,");//初始步数
        sql.append("current_device_step varchar(50) not null," );//当前设备步数
        sql.append("last_syc_step varchar(50) not null,");
        sql.append("calorie integer,");//卡路里
        sql.append("distance float,");//距离
        sql.append("seconds integer,");
        sql.append("sport_date varchar(20) not null,");//运动日期
        sql.append("upload_flag integer not null,");//上传服务器标记
        sql.append("upload_time varchar(20),");//上传服务器时间
        sql.append("upload_count integer,");
        sql.append("ctime varchar(20),");//创建时间
        sql.append("utime varchar(20))");//修改时间
        db.execSQL(sql.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Because of this guard, only a version increase resets the table.
        if (newVersion > oldVersion)
            this.resetTable(db);
    }

}
