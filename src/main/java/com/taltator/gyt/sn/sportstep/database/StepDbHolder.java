/*
 * Owns one StepDbHelper built from the given context; callers reach it through the public field or
 * through getDbHelper.
 */
package com.taltator.gyt.sn.sportstep.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class StepDbHolder {
    public SQLiteOpenHelper dbHelper;

    public StepDbHolder(Context context) {
        dbHelper = new StepDbHelper(context);
    }

    public SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }


}
