/*
 * Holds one device's anti-loss settings as public ints keyed by dId: the mode, a signal-strength
 * value, two delays, battery status, a disconnect flag and a repetition count. The four
 * constructors set, in turn, nothing, only dId, every field, or dId and mode. Fields that are not
 * passed stay 0. The two constants are 0 and 1, and nothing in this class checks mode or any other
 * field against them.
 */
package com.solmeza.multi.nativedatabase;

public class AntilostInfos {

    /**
     * 当设备关闭了防丢模式
     */
    public static final int NOTLINK_NO_ANTI = 0;
    /**
     * 当设备上打开了防丢模式
     */
    public static final int NOLINK_NEED_ANTI = 1;

    public long dId;
    public int mode;   // 防丢失模式
    public int rss;    // 蓝牙信号强度
    public int anti_delay; // 防丢失延迟时间
    public int battStatus; // 手环电池状态
    public int is_disconnect_anti; // 手机与手环断开，手环是否需要防丢
    public int anti_disconnect_delay; // 断开后的防丢延迟
    /**
     * Has no comment or use in this class beyond its accessors and toString. It stays 0 unless the
     * full constructor or setRepetitions sets it.
     */
    public int repetitions;

    public AntilostInfos() {
    }

    /**
     * Only dId is set. mode and the other ints stay 0, and a mode of 0 equals NOTLINK_NO_ANTI.
     */
    public AntilostInfos(long dId) {
        this.dId = dId;
    }

    public AntilostInfos(long dId, int mode, int rss, int anti_delay, int battStatus, int is_disconnect_anti, int anti_disconnect_delay, int repetitions) {
        this.dId = dId;
        this.mode = mode;
        this.rss = rss;
        this.anti_delay = anti_delay;
        this.battStatus = battStatus;
        this.is_disconnect_anti = is_disconnect_anti;
        this.anti_disconnect_delay = anti_disconnect_delay;
        this.repetitions = repetitions;
    }

    /**
     * Sets only dId and mode. The delays, battery status, disconnect flag and repetitions stay 0
     * until they are set.
     */
    public AntilostInfos(long dId, int mode) {
        this.dId = dId;
        this.mode = mode;
    }

    public int getAnti_delay() {
        return anti_delay;
    }

    public int getAnti_disconnect_delay() {
        return anti_disconnect_delay;
    }

    public int getBattStatus() {
        return battStatus;
    }

    public long getDId() {
        return dId;
    }

    public int getIs_disconnect_anti() {
        return is_disconnect_anti;
    }

    public int getMode() {
        return mode;
    }

    public int getRepetitions() {
        return repetitions;
    }

    public int getRss() {
        return rss;
    }

    public void setAnti_delay(int anti_delay) {
        this.anti_delay = anti_delay;
    }

    public void setAnti_disconnect_delay(int anti_disconnect_delay) {
        this.anti_disconnect_delay = anti_disconnect_delay;
    }

    public void setBattStatus(int battStatus) {
        this.battStatus = battStatus;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public void setIs_disconnect_anti(int is_disconnect_anti) {
        this.is_disconnect_anti = is_disconnect_anti;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRepetitions(int repetitions) {
        this.repetitions = repetitions;
    }

    public void setRss(int rss) {
        this.rss = rss;
    }

    @Override
    public String toString() {
        // Lists all eight fields, including dId, so records for different devices can be told
        // apart when printed.
        return "AntilostInfos [dId=" + dId + ", mode=" + mode + ", rss=" + rss + ", anti_delay=" + anti_delay + ", battStatus=" + battStatus + ", is_disconnect_anti="
                + is_disconnect_anti + ", anti_disconnect_delay=" + anti_disconnect_delay + ", repetitions=" + repetitions + "]";
    }

}
