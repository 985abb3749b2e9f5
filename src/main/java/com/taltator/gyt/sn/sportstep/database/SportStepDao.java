/*
 * Keeps per-device step records in a SQLite table and tracks which rows still need uploading. Step
 * counts, member id and date are encrypted with AesUtil before they are written, and decrypted on
 * read. saveRecord and updateRecord write a row and put every row for the same member, MAC and
 * date back to pending (upload_flag 0). getPendingRecords reads the oldest pending rows, merges
 * them by MAC and date, and records when it read them; markRecordsUploaded then flags those rows
 * as sent unless they changed after that moment. Each method opens and closes the database itself
 * and prints and swallows any exception.
 */
package com.taltator.gyt.sn.sportstep.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.taltator.gyt.sn.sportstep.model.StepRecord;
import com.taltator.gyt.sn.util.AesUtil;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * getDbHelper() comes from StepDbHolder and supplies the database for every method here.
 */
public class SportStepDao extends StepDbHolder {

    /**
     * upload_flag value for a row still waiting to be uploaded; getPendingRecords and
     * markRecordsUploaded filter on its string form "0".
     */
    private final int initialStatus = 0;

    /**
     * upload_flag value written by markRecordsUploaded once a row has been handed out and not
     * changed since.
     */
    private final int successStatus = 1;

    private final String tableName = "sport_step";

    /**
     * ctime and utime are stored as text in this fixed-width format, so comparing the strings with
     * < and ORDER BY gives chronological order.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** When getPendingRecords last read the rows handed out for upload. */
    private String pendingTime;

    public SportStepDao(Context context) {
        super(context);
    }

    /**
     * 新增运动记录
     *
     * @param sportStep 运动记录
     */
    public void saveRecord(StepRecord sportStep) {

        // While CommonUtils.isMidnightWindow() is true, nothing is written and the passed record
        // is left unchanged.
        if (CommonUtils.isMidnightWindow()) {
            return;
        }

        // MAC为空时不做任何操作
        if (sportStep.getMac() == null ||
                "".equals(sportStep.getMac()) ||
                "null".equals(sportStep.getMac().toLowerCase())) {
            // The null test runs first, so toLowerCase is never called on a null MAC; a MAC
            // spelled "null" in any letter case is also rejected.
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = getDbHelper().getWritableDatabase();
            StringBuffer sb;

            // A fresh UUID means each call adds a new row rather than replacing one. The caller's
            // object receives this id and the timestamps, so it can later be passed to
            // updateRecord.
            sportStep.setRecordId(UUID.randomUUID().toString());

            String time = dateFormat.format(new Date());
            sportStep.setCreateTime(time);
            sportStep.setUpdateTime(time);
            sportStep.setUploadFlag(initialStatus);
            sportStep.setDeviceType(0);
            sportStep.setUploadCount(0);
            sportStep.setUploadTime("");

            // Only these six values are encrypted; sport type, MAC, calorie and distance are
            // stored as given. Lookups encrypt their arguments and compare ciphertexts, so they
            // only find rows if encrypting the same text always yields the same result.
            String step = AesUtil.encrypt(sportStep.getStepDelta() + "");
            String initStep = AesUtil.encrypt(sportStep.getPreviousSteps() + "");
            String currentDeviceStep = AesUtil.encrypt(sportStep.getTotalSteps() + "");
            String lastSycStep = AesUtil.encrypt(sportStep.getBaseSteps() + "");
            String memberId = AesUtil.encrypt(sportStep.getUserId());
            String sportDate = AesUtil.encrypt(sportStep.getDate());

            sb = new StringBuffer();
            sb.append("insert into ");
            sb.append(tableName);
            sb.append("(");
            sb.append("sport_step_id, member_id, sport_type, device_type, mac, step, init_step, ");
            sb.append("current_device_step, last_syc_step, calorie, distance, sport_date, ");
            sb.append("upload_flag, upload_time, upload_count, ctime, utime) ");
            sb.append("values(?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?)");
            // Values bind positionally to the column list: mac takes getMac(), device_type
            // takes getDeviceType() (0), upload_time takes getUploadTime() (""), upload_count takes
            // getUploadCount() (0), and utime takes getUpdateTime(), which was just set to the
            // creation time.
            Object[] insert = {
                    sportStep.getRecordId(),
                    memberId,
                    sportStep.getSourceType(),
                    sportStep.getDeviceType(),
                    sportStep.getMac(),
                    step,
                    initStep,
                    currentDeviceStep,
                    lastSycStep,
                    sportStep.getCalories(),
                    sportStep.getDistance(),
                    sportDate,
                    sportStep.getUploadFlag(),
                    sportStep.getUploadTime(),
                    sportStep.getUploadCount(),
                    sportStep.getCreateTime(),
                    sportStep.getUpdateTime()
            };
            // The statements run one by one with no transaction. If a later step throws, the
            // inserted row stays.
            db.execSQL(sb.toString(), insert);

            // 将该账号下同一MAC同一日期的记录重置为未上传
            sb = new StringBuffer();
            sb.append("update " + tableName + " ");
            sb.append("set upload_flag=? ");
            sb.append("where member_id=? and mac=? and sport_date=? ");
            Object[] bindArgs = {
                    initialStatus, memberId, sportStep.getMac(), sportDate};
            // Every row for this member, device and day goes back to pending, including rows
            // already flagged 1. The next getPendingRecords therefore reads and sums all of them
            // again, up to its limit of 100 rows.
            db.execSQL(sb.toString(), bindArgs);

            // 删除 ctime时间100天
            sb = new StringBuffer();
            sb.append("delete from " + tableName + " ");
            sb.append("where ctime<? ");

            // The cutoff is now minus 100 days, formatted like ctime, so the string comparison in
            // the delete removes rows created before that point for every member.
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, -100);
            db.execSQL(sb.toString(), new Object[]{dateFormat.format(c.getTime())});

        } catch (Exception ex) {
            // A failure is only printed; the caller gets no sign that the record was not stored.
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更新未上传的汇总记录
     *
     * @param sportStep 运动记录
     */
    public void updateRecord(StepRecord sportStep) {

        // Skipped in the midnight window, like saveRecord.
        if (CommonUtils.isMidnightWindow()) {
            return;
        }

        SQLiteDatabase db = null;
        StringBuffer sb;
        try {
            db = getDbHelper().getWritableDatabase();

            // A utime of now, set back to pending, is never earlier than a pendingTime taken
            // before this call. markRecordsUploaded then leaves the row pending, so the new values
            // are sent on the next upload.
            sportStep.setUploadFlag(initialStatus);
            sportStep.setUpdateTime(dateFormat.format(new Date()));

            String _step = AesUtil.encrypt(sportStep.getStepDelta() + "");
            String _currentDeviceStep = AesUtil.encrypt(sportStep.getTotalSteps() + "");

            // 更新运动记录
            sb = new StringBuffer();
            // Only the running counts, seconds, flag and utime change; init_step, last_syc_step,
            // mac and sport_date keep what saveRecord wrote. The row is found by getRecordId(), so
            // the record must carry an id from saveRecord, findStepRecord or findLatestStep.
            sb.append("update " + tableName + " ");
            sb.append("set step=?, current_device_step=?, calorie=?, distance=?, seconds=?, ");
            sb.append("upload_flag=?, utime=? ");
            sb.append("where sport_step_id=? ");
            Object[] bindArgs = {
                    _step,
                    _currentDeviceStep,
                    sportStep.getCalories(),
                    sportStep.getDistance(),
                    sportStep.getActiveTime(),
                    sportStep.getUploadFlag(),
                    sportStep.getUpdateTime(),
                    sportStep.getRecordId()
            };
            db.execSQL(sb.toString(), bindArgs);

            // 重新更新个人账号下单个MAC的历史记录
            String memberId = AesUtil.encrypt(UserSession.getMemberId());
            String sportDate = AesUtil.encrypt(sportStep.getDate());

            sb = new StringBuffer();
            sb.append("update " + tableName + " ");
            sb.append("set upload_flag=? ");
            sb.append("where member_id=? and mac=? and sport_date=? ");
            Object[] clause = {
                    initialStatus, memberId, sportStep.getMac(), sportDate};
            // Puts sibling rows for the same device and day back to pending, as saveRecord does
            // after an insert.
            db.execSQL(sb.toString(), clause);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 查询运动的步数信息
     *
     * @param memberId 用户Id
     * @param mac      mac地址
     * @param date     日期
     */
    public StepRecord findStepRecord(String memberId, String mac, String date) {
        StepRecord sportDataInfoEntity = null;

        String sql = "member_id = ? and mac=? and sport_date=? ";
        SQLiteDatabase db = null;
        Cursor cursor = null;

        // member_id and sport_date are stored encrypted, so the arguments are encrypted before
        // matching; mac is compared as plain text.
        memberId = AesUtil.encrypt(memberId);
        date = AesUtil.encrypt(date);

        try {
            db = getDbHelper().getReadableDatabase();

            // The limit clause rides inside the orderBy argument, which query places after ORDER
            // BY. So at most the newest row by ctime is returned and the loop body runs at most
            // once.
            cursor = db.query(tableName, new String[]{"sport_step_id", "step", "calorie", "distance", "seconds", "init_step"}, sql,
                    new String[]{memberId, mac, date}, null, null, "ctime desc limit 1 offset 0");

            if (cursor.moveToFirst()) {
                do {
                    sportDataInfoEntity = new StepRecord();
                    sportDataInfoEntity.setRecordId(cursor.getString(0));
                    String _step = cursor.getString(1);
                    // Step and init_step are stored as encrypted decimal text and are decrypted
                    // and then parsed back to int.
                    int step = Integer.parseInt(AesUtil.decrypt(_step));
                    sportDataInfoEntity.setStepDelta(step);
                    sportDataInfoEntity.setCalories(cursor.getInt(2));
                    sportDataInfoEntity.setDistance(cursor.getFloat(3));
                    sportDataInfoEntity.setActiveTime(cursor.getInt(4));
                    String _initStep = cursor.getString(5);
                    int initStep = Integer.parseInt(AesUtil.decrypt(_initStep));
                    sportDataInfoEntity.setPreviousSteps(initStep);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        // Null when no row matches the member, MAC and date.
        return sportDataInfoEntity;
    }

    /**
     * 查询未上传的汇总记录
     *
     * @param memberId 用户Id
     */
    public List<StepRecord> getPendingRecords(String memberId) {
        List<StepRecord> uploadLst = new ArrayList<StepRecord>();

        if (CommonUtils.isMidnightWindow()) {
            // In the midnight window an empty list is returned, so the caller has nothing to
            // upload.
            return uploadLst;
        }

        String sql = "member_id = ? and upload_flag = ? ";
        SQLiteDatabase db = null;
        Cursor cursor = null;

        memberId = AesUtil.encrypt(memberId);
        // The time is taken before the query. A row written in the same second gets a utime equal
        // to pendingTime, not below it, so markRecordsUploaded leaves that row pending.
        pendingTime = dateFormat.format(new Date());

        try {
            db = getDbHelper().getReadableDatabase();

            // At most the 100 oldest pending rows by ctime are read; markRecordsUploaded repeats
            // this exact filter and order to reach the same rows.
            cursor = db.query(tableName, new String[]{"sport_step_id", "step", "calorie", "distance", "seconds", "sport_date", "mac"}, sql,
                    new String[]{memberId, "0"}, null, null, "ctime asc limit 100 offset 0");

            Map<String, StepRecord> data = new HashMap<String, StepRecord>();

            if (cursor.moveToFirst()) {
                do {
                    StepRecord sportSummaryInfoEntity = new StepRecord();
                    sportSummaryInfoEntity.setRecordId(cursor.getString(0));
                    String _step = cursor.getString(1);
                    int step = Integer.parseInt(AesUtil.decrypt(_step));
                    sportSummaryInfoEntity.setStepDelta(step);
                    sportSummaryInfoEntity.setCalories(cursor.getInt(2));
                    sportSummaryInfoEntity.setDistance(cursor.getFloat(3));
                    sportSummaryInfoEntity.setActiveTime(cursor.getInt(4));
                    String _date = AesUtil.decrypt(cursor.getString(5));
                    sportSummaryInfoEntity.setDate(_date);
                    sportSummaryInfoEntity.setMac(cursor.getString(6));

                    // 将相同的汇总信息的值进行累加
                    String key = sportSummaryInfoEntity.getMac() + sportSummaryInfoEntity.getDate();
                    if (data.containsKey(key)) {
                        // The map and the list hold the same object, so adding into the map entry
                        // also updates the record already in uploadLst.
                        StepRecord sport = data.get(key);
                        sport.setStepDelta(sportSummaryInfoEntity.getStepDelta() + sport.getStepDelta());
                    } else {
                        uploadLst.add(sportSummaryInfoEntity);
                        data.put(key, sportSummaryInfoEntity);
                    }

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        // One record per MAC and date pair, in order of each pair's oldest row.
        return uploadLst;
    }

    /**
     * 设置已经上传的汇总记录
     *
     * @param memberId 用户Id
     */
    public void markRecordsUploaded(String memberId) {
        if (CommonUtils.isMidnightWindow()) {
            return;
        }

        SQLiteDatabase db = null;
        StringBuffer sb;

        // Encrypted to match the stored member_id, as in the other lookups.
        memberId = AesUtil.encrypt(memberId);
        Cursor cursor = null;
        try {
            db = getDbHelper().getWritableDatabase();
            // This uses the same filter, order and limit of 100 as getPendingRecords. A row saved
            // or updated since that read (utime not before pendingTime) was not sent as it now
            // stands, so it is left pending.
            cursor = db.query(tableName, new String[]{"sport_step_id", "step", "init_step"}, "member_id = ? and upload_flag = ? ",
                    new String[]{memberId, "0"}, null, null, "ctime asc limit 100 offset 0");

            // The statement text is built once and reused for every row; only the bound values
            // change.
            if (cursor.moveToFirst()) {
                sb = new StringBuffer();
                sb.append("update ");
                sb.append(tableName + " ");
                sb.append("set upload_flag=?, utime=?, upload_count=upload_count+1, ");
                sb.append("last_syc_step=? ");
                // The utime check makes the update skip rows changed since getPendingRecords. If
                // getPendingRecords has not run on this instance, pendingTime is null and, under
                // SQLite rules, utime < NULL matches no row.
                sb.append("where sport_step_id=? and utime<? ");
                do {
                    String sportStepId = cursor.getString(0);
                    String step = cursor.getString(1);
                    String init_step = cursor.getString(2);

                    step = AesUtil.decrypt(step);
                    init_step = AesUtil.decrypt(init_step);

                    // The new base is step plus init_step. For example, step 300 and init_step
                    // 1200 store 1500, encrypted, as last_syc_step.
                    int sum = Integer.parseInt(step) + Integer.parseInt(init_step);
                    String lastSycStep = AesUtil.encrypt(sum + "");

                    Object[] bindArgs = {
                            successStatus,
                            dateFormat.format(new Date()),
                            lastSycStep,
                            sportStepId,
                            pendingTime
                    };
                    // Each matched row also gets utime set to now and upload_count raised by one.
                    db.execSQL(sb.toString(), bindArgs);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Deletes every row for all members. Unlike the other write methods, it does not check the
        // midnight window.
        SQLiteDatabase db = null;
        try {
            db = getDbHelper().getWritableDatabase();
            db.delete(tableName, " 1=1 ", new String[]{});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Sums the step deltas of every row for this member dated today, across all devices, and
     * returns 0 when there are none.
     */
    public Integer getTodayTotalStep(String memberId) {
        int sum = 0;
        StringBuffer buffer = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        memberId = AesUtil.encrypt(memberId);
        // Today is formatted as yyyy-MM-dd in the default time zone. It only matches rows whose
        // stored date was the same text before encryption.
        String sportDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sportDate = AesUtil.encrypt(sportDate);
        try {
            db = getDbHelper().getReadableDatabase();

            buffer = new StringBuffer();
            buffer.append("select step from ");
            buffer.append(tableName + " as a ");
            buffer.append("where member_id=? and sport_date=? ");
            cursor = db.rawQuery(buffer.toString(), new String[]{memberId, sportDate});
            if (cursor.moveToFirst()) {
                do {
                    int step = Integer.parseInt(AesUtil.decrypt(cursor.getString(0)));
                    sum = sum + step;
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return sum;
    }

    /**
     * 从本地数据库找到mac当天最近的一条数据记录
     *
     * @param memberId 用户ID
     * @param mac      mac地址
     */
    public StepRecord findLatestStep(String memberId, String mac) {

        StringBuffer buffer = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        memberId = AesUtil.encrypt(memberId);

        String sportDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sportDate = AesUtil.encrypt(sportDate);

        StepRecord sportSummaryInfoEntity = null;
        try {
            db = getDbHelper().getReadableDatabase();

            buffer = new StringBuffer();
            buffer.append("select sport_step_id, step, init_step, last_syc_step from ");
            buffer.append(tableName + " as a ");
            buffer.append("where member_id=? and mac=? and sport_date=? ");
            // The limit leaves at most one row, so the loop below runs at most once.
            buffer.append("order by ctime desc limit 1 offset 0 ");
            cursor = db.rawQuery(buffer.toString(), new String[]{memberId, mac, sportDate});
            if (cursor.moveToFirst()) {
                do {
                    sportSummaryInfoEntity = new StepRecord();
                    String sportStepId = cursor.getString(0);
                    String _step = cursor.getString(1);
                    String _init_step = cursor.getString(2);
                    String _last_syc_step = cursor.getString(3);

                    String _step_str = AesUtil.decrypt(_step);
                    String _init_step_str = AesUtil.decrypt(_init_step);
                    String _last_syc_step_str = AesUtil.decrypt(_last_syc_step);

                    int step = Integer.parseInt(_step_str);
                    int init_step = Integer.parseInt(_init_step_str);
                    // All three columns hold encrypted decimal text; a value that fails to decrypt
                    // or parse ends in the catch block below.
                    int last_syc_step = Integer.parseInt(_last_syc_step_str);

                    sportSummaryInfoEntity.setRecordId(sportStepId);
                    sportSummaryInfoEntity.setStepDelta(step);
                    sportSummaryInfoEntity.setPreviousSteps(init_step);
                    sportSummaryInfoEntity.setBaseSteps(last_syc_step);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return sportSummaryInfoEntity;
    }

    /**
     * 加载当前用户的运动步数信息
     */
    public List<StepRecord> loadAllSteps() {
        List<StepRecord> allSportLst = new ArrayList<StepRecord>();
        SQLiteDatabase db = null;
        String clause = "member_id = ? ";

        // The member id comes from UserSession and is encrypted to match the stored member_id.
        String user = AesUtil.encrypt(UserSession.getMemberId());
        Cursor cursor = null;

        try {
            db = getDbHelper().getReadableDatabase();

            cursor = db.query(tableName, new String[]{"sport_step_id", "step", "calorie", "distance", "seconds", "sport_date", "mac", "upload_flag",
                            "init_step", "current_device_step", "last_syc_step", "ctime", "upload_count"}, clause,
                    new String[]{user}, null, null, "ctime asc limit 100 offset 0");

            Map<String, StepRecord> data = new HashMap<String, StepRecord>();
            if (cursor.moveToFirst()) {
                do {
                    StepRecord sportSummaryInfoEntity = new StepRecord();
                    sportSummaryInfoEntity.setRecordId(cursor.getString(0));

                    String step_str = AesUtil.decrypt(cursor.getString(1));
                    int step = Integer.parseInt(step_str);
                    sportSummaryInfoEntity.setStepDelta(step);

                    sportSummaryInfoEntity.setCalories(cursor.getInt(2));
                    sportSummaryInfoEntity.setDistance(cursor.getFloat(3));
                    sportSummaryInfoEntity.setActiveTime(cursor.getInt(4));

                    String _date = AesUtil.decrypt(cursor.getString(5));
                    sportSummaryInfoEntity.setDate(_date);

                    sportSummaryInfoEntity.setMac(cursor.getString(6));
                    // upload_flag is stored as a plain integer, so it is read directly with no
                    // decryption.
                    sportSummaryInfoEntity.setUploadFlag(cursor.getInt(7));

                    String initStep = AesUtil.decrypt(cursor.getString(8));
                    sportSummaryInfoEntity.setPreviousSteps(Integer.parseInt(initStep));

                    String currentDeviceStep = AesUtil.decrypt(cursor.getString(9));
                    sportSummaryInfoEntity.setTotalSteps(Integer.parseInt(currentDeviceStep));

                    String lastSycStep = AesUtil.decrypt(cursor.getString(10));
                    sportSummaryInfoEntity.setBaseSteps(Integer.parseInt(lastSycStep));

                    sportSummaryInfoEntity.setCreateTime(cursor.getString(11));
                    // upload_count is read into the upload-count field, which mirrors how
                    // saveRecord writes that column.
                    sportSummaryInfoEntity.setUploadCount(cursor.getInt(12));
                    // The log line carries the decrypted step counts and dates of each row.
                    Log.i("test....", "sportStep====uploadFlag:" + sportSummaryInfoEntity.getUploadFlag() + "---sportDate:" + sportSummaryInfoEntity.getDate()
                            + "---mac:" + sportSummaryInfoEntity.getMac() + "---step:" + step_str + "---initStep:" + initStep + "---currentDeviceStep:"
                            + currentDeviceStep + "---lastSycStep:" + lastSycStep + "---ctime:" + sportSummaryInfoEntity.getCreateTime());
                    allSportLst.add(sportSummaryInfoEntity);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        // An empty list means no rows for the session user, or a failure on the first row read.
        return allSportLst;
    }

}
