/*
 * Describes one alarm stored for a device: its id, sync flag, status, type, hour, minute, repeat
 * value and snooze duration, which AlarmNotifyDao maps to columns in that order. The static
 * constants name alarm types 0 to 7 and two pairs of status codes. MAX_ALARM_COUNT holds 10 and is
 * not used inside this class. getType checks a type code against the known types. tobyte packs a
 * seven-entry boolean pattern and an every-day flag into one int bit mask.
 */
package com.solmeza.multi.nativedatabase;

public class AlarmNotify {

    public static final int TYPE_ALARM_WAKEUP = 0;// 闹钟
    public static final int TYPE_ALARM_SLEEP = 1;// 睡觉
    public static final int TYPE_ALARM_SPORT = 2;// 运动
    public static final int TYPE_ALARM_MEDICINE = 3;// 吃药
    public static final int TYPE_ALARM_DATING = 4;// 约会
    public static final int TYPE_ALARM_PARTY = 5;// 聚会
    public static final int TYPE_ALARM_METTING = 6;// 会议
    public static final int TYPE_ALARM_CUSTOM = 7;// 自定义

    /**
     * Add/modify and display share 0x55, and delete and undisplay share 0xAA. The value alone
     * therefore cannot say which pair it came from; the field it is stored in decides.
     */
    public static final int STATUS_ADD_MODIFY = 0x55;
    public static final int STATUS_DELETE = 0xAA;

    public static final int STATUS_DISPLAY = 0x55;
    public static final int STATUS_UNDISPLAY = 0xAA;

    public static final int MAX_ALARM_COUNT = 10;

    // 返回对应的闹钟类型，未知类型返回-1
    public static int getType(int type) {
        // Each case returns its own input, so the method works as a check. For example, 5 comes
        // back as 5, while 8 or -3 gives -1.
        switch (type) {
            case TYPE_ALARM_WAKEUP:
                return TYPE_ALARM_WAKEUP;
            case TYPE_ALARM_SLEEP:
                return TYPE_ALARM_SLEEP;
            case TYPE_ALARM_SPORT:
                return TYPE_ALARM_SPORT;
            case TYPE_ALARM_MEDICINE:
                return TYPE_ALARM_MEDICINE;
            case TYPE_ALARM_DATING:
                return TYPE_ALARM_DATING;
            case TYPE_ALARM_PARTY:
                return TYPE_ALARM_PARTY;
            case TYPE_ALARM_METTING:
                return TYPE_ALARM_METTING;
            case TYPE_ALARM_CUSTOM:
                return TYPE_ALARM_CUSTOM;
            default:
                return -1;
        }
    }

    // 这个将boolean数组转换为one byte
    public static int tobyte(boolean[] booleans, boolean isEverydayRepeate) {
        int result = 0x00;
        // Bit 0 is kept for the every-day flag, so entry i goes to bit i+1. For example, true at
        // indexes 0 and 2 sets bits 1 and 3, giving 2 | 8 = 10. The array needs at least 7 entries
        // or indexing throws ArrayIndexOutOfBoundsException, and entries past index 6 are ignored.
        for (int i = 0; i < 7; i++) {
            if (booleans[i]) {
                result |= (1 << (i + 1));
            }
        }
        if (isEverydayRepeate) {
            // The flag is ORed in after the loop, so it sets bit 0 without clearing any day bits:
            // 10 becomes 11. The result always lies in 0 to 255.
            result = (result | 0x01);
        }
        return result;

    }


    public long dId;           // 当前设备ID
    public int alarmId;
    public boolean isSync;     // 是否已同步
    public int alarmStatus;    // 闹钟的状态
    public int alarmType;  // 闹钟的类型
    public int alarmHour;  // 闹钟的时间，小时
    public int alarmMinute;    // 闹钟的时间，分钟
    public int alarmRepetitions;   // 闹钟的重复
    public int alarmSnoozeDuration;    // 闹钟贪睡延迟的时间

    /**
     * Leaves every field at 0 or false.
     */
    public AlarmNotify() {

    }

    public AlarmNotify(long dId, int alarmId, boolean isSync, int alarmStatus, int alarmType, int alarmHour, int alarmMinute, int alarmRepetitions, int alarmSnoozeDuration) {
        this.dId = dId;
        this.alarmId = alarmId;
        this.isSync = isSync;
        this.alarmStatus = alarmStatus;
        this.alarmType = alarmType;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.alarmRepetitions = alarmRepetitions;
        this.alarmSnoozeDuration = alarmSnoozeDuration;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public int getAlarmRepetitions() {
        return alarmRepetitions;
    }

    public int getAlarmSnoozeDuration() {
        return alarmSnoozeDuration;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public long getDId() {
        return dId;
    }

    /**
     * Named getIsSync rather than isSync; AlarmNotifyDao calls this name when binding the sync
     * column.
     */
    public boolean getIsSync() {
        return isSync;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public void setAlarmRepetitions(int alarmRepetitions) {
        this.alarmRepetitions = alarmRepetitions;
    }

    public void setAlarmSnoozeDuration(int alarmSnoozeDuration) {
        this.alarmSnoozeDuration = alarmSnoozeDuration;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public String toString() {
        return "AlarmNotify [dId=" + dId + ", alarmId=" + alarmId + ", isSync=" + isSync + ", alarmStatus=" + alarmStatus + ", alarmType=" + alarmType + ", alarmHour=" + alarmHour
                + ", alarmMinute=" + alarmMinute + ", alarmRepetitions=" + alarmRepetitions + ", alarmSnoozeDuration=" + alarmSnoozeDuration + "]";
    }


}
