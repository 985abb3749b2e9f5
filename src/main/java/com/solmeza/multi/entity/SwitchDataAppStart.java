/*
 * Carries a start request as plain public ints: a day, hour, minute and second, a sport type, a
 * target type and value, and a force_start value. The constructor and setters store values exactly
 * as given, with no range checks, so callers must pass values whatever reads this object accepts.
 * toString lists every field in declaration order.
 */
package com.solmeza.multi.entity;

public class SwitchDataAppStart {

    /**
     * The four time parts are kept as separate ints, not as one timestamp. Nothing checks that
     * hour, minute or second fall within a clock range.
     */
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int sportType;
    public int target_type;
    public int target_value;
    /**
     * This is an int, not a boolean, so any value can be stored. This class gives no meaning to
     * particular values.
     */
    public int force_start;

    /**
     * Leaves every field at 0.
     */
    public SwitchDataAppStart() {
        super();
    }

    public SwitchDataAppStart(int day, int hour, int minute, int second, int sportType,
                              int target_type, int target_value, int force_start) {
        super();
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.sportType = sportType;
        this.target_type = target_type;
        this.target_value = target_value;
        this.force_start = force_start;
    }

    public int getDay() {
        return day;
    }

    public int getForce_start() {
        return force_start;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getSportType() {
        return sportType;
    }

    public int getTarget_type() {
        return target_type;
    }

    public int getTarget_value() {
        return target_value;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setForce_start(int force_start) {
        this.force_start = force_start;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public void setTarget_value(int target_value) {
        this.target_value = target_value;
    }

    @Override
    public String toString() {
        return "SwitchDataAppStart [day=" + day + ", hour=" + hour + ", minute=" + minute + ", second=" + second + ", sportType=" + sportType
                + ", target_type=" + target_type + ", target_value=" + target_value + ", force_start=" + force_start + "]";
    }

}
