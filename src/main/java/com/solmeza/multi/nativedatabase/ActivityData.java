/*
 * Holds one stored activity row: a device id, a date as a long and the activity data as a string.
 * ActivityDataDao maps these three fields, in this order, to the D_ID, DATE and ACTIVITY_DATA
 * columns.
 */
package com.solmeza.multi.nativedatabase;

public class ActivityData {

    private long dId; // 当前设备ID
    private long date;  // 日期
    /**
     * May be null. The DAO then binds nothing for this column and reads null back.
     */
    private String activityData;    // 活动数据

    public ActivityData() {
    }

    public ActivityData(long dId, long date, String activityData) {
        super();
        this.dId = dId;
        this.date = date;
        this.activityData = activityData;
    }

    public String getActivityData() {
        return activityData;
    }

    public long getDId() {
        return dId;
    }

    public long getDate() {
        return date;
    }

    public void setActivityData(String activityData) {
        this.activityData = activityData;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "ActivityData [dId=" + dId + ", date=" + date + ", activityData=" + activityData + "]";
    }

}
