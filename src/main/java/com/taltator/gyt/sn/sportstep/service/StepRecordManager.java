/*
 * Wraps SportStepDao with step bookkeeping for the session user: saving, merging per user, mac and
 * date, listing rows pending upload and marking them uploaded. Both insert paths keep the stored
 * stepDelta at zero or above, and mergeRecord chooses between inserting a row and overwriting the
 * matched one.
 */
package com.taltator.gyt.sn.sportstep.service;

import android.content.Context;

import com.taltator.gyt.sn.sportstep.database.SportStepDao;
import com.taltator.gyt.sn.sportstep.model.StepRecord;
import com.taltator.gyt.sn.util.UserSession;

import java.util.List;

/** 计步记录管理器 **/
public class StepRecordManager {

    private SportStepDao dao;

    public StepRecordManager(Context context) {
        dao = new SportStepDao(context);
    }

    public Integer getTodayStepCount() {
        return dao.getTodayTotalStep(UserSession.getUserId());
    }

    public void addRecord(StepRecord record) {
        // Example: total 1500 with previous 1200 stores delta 300; total 1200 with previous 1500
        // stores 0. Both values must be non-null, since they are unboxed here.
        int delta = record.getTotalSteps() - record.getPreviousSteps();
        record.setStepDelta(delta < 0 ? 0 : delta);
        dao.saveRecord(record);
    }

    /**
     * Records are marked uploaded in storage, not deleted; memberId is passed on as given.
     */
    public void markRecordsUploaded(String memberId) {
        dao.markRecordsUploaded(memberId);
    }

    public List<StepRecord> getPendingRecords(String memberId) {
        return dao.getPendingRecords(memberId);
    }

    public void clearAll() {
        dao.clearAll();
    }

    /**
     * 合并记录
     *
     * @param record 当前时间匹配的记录
     */
    public void mergeRecord(StepRecord record) {
        // Matches on user, mac and date together, so one stored row exists per mac
        // slot.
        StepRecord old = dao.findStepRecord(record.getUserId(), record.getMac(), record.getDate());
        if (old != null && old.getRecordId() != null) {
            /** 计步记录已存在. **/
            int delta = record.getTotalSteps() - old.getPreviousSteps();
            // The delta is measured from the stored row's previousSteps. Example with stored
            // stepDelta 100: a new delta of 70 passes (70 + 35 = 105 ≥ 100) and overwrites; 60
            // fails (95 < 100) and leaves the row unchanged; exactly 100 is skipped as no change.
            delta = delta < 0 ? 0 : delta;
            /** 步数变化量比上次少不超过35步且有变化时才覆盖上次记录. **/
            if (delta + 35 >= old.getStepDelta() && delta != old.getStepDelta()) {
                record.setStepDelta(delta);
                /** 覆盖上次记录的累计步数 **/
                old.setTotalSteps(record.getTotalSteps());
                /** 覆盖上次记录的步数变化量 **/
                old.setStepDelta(record.getStepDelta());
                /** 覆盖上次记录的运动热量 **/
                old.setCalories(record.getCalories());
                /** 覆盖上次记录的运动时长 **/
                old.setActiveTime(record.getActiveTime());
                /** 覆盖此刻的mac **/
                old.setMac(record.getMac());
                /** 覆盖此刻的记录日期 **/
                old.setDate(record.getDate());
                dao.updateRecord(old);
            }
        } else {
            /** 添加计步记录 **/
            record.setPreviousSteps(0);
            record.setBaseSteps(0);
            // A new row starts from previousSteps 0, so its delta is the whole total; a total of 0
            // or below gives delta 0 and nothing is inserted.
            int delta = record.getTotalSteps();
            delta = delta < 0 ? 0 : delta;
            if (delta != 0) {
                record.setStepDelta(delta);
                dao.saveRecord(record);
            }
        }
    }

    public List<StepRecord> getAllRecords() {
        return dao.loadAllSteps();
    }

    public StepRecord getRecordByMac(String mac) {
        return dao.findLatestStep(UserSession.getUserId(), mac);
    }

}
