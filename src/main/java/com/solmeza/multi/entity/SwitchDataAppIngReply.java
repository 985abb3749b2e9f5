/*
 * Holds one reply record: status, step, calorie, distance and current heart-rate values, plus an
 * array of heart-rate samples with a serial number and an interval in seconds. All fields are
 * public ints, so callers may use them directly or through the getters and setters. The
 * constructor and setters store the array reference as given, without copying it. toString prints
 * every field and formats the array with Arrays.toString.
 */
package com.solmeza.multi.entity;

import java.util.Arrays;

public class SwitchDataAppIngReply {

    public int status;
    public int step;
    public int calories;
    public int distance;
    public int cur_hr_value;
    public int interval_second;
    public int hr_value_serial;
    /**
     * The C-style declarator still gives the type int[]. The no-arg constructor leaves it null,
     * and toString then prints "null".
     */
    public int hr_value[];

    public SwitchDataAppIngReply() {
        super();
    }

    /**
     * The parameter spelled calores fills the calories field. The getter and setter keep that
     * spelling, and toString labels the value calores.
     */
    public SwitchDataAppIngReply(int status, int step, int calores, int distance,
                                 int cur_hr_value, int interval_second, int hr_value_serial, int[] hr_value) {
        super();
        this.status = status;
        this.step = step;
        this.calories = calores;
        this.distance = distance;
        this.cur_hr_value = cur_hr_value;
        this.interval_second = interval_second;
        this.hr_value_serial = hr_value_serial;
        this.hr_value = hr_value;
    }

    public int getCalores() {
        return calories;
    }

    public int getCur_hr_value() {
        return cur_hr_value;
    }

    public int getDistance() {
        return distance;
    }

    public int[] getHr_value() {
        return hr_value;
    }

    public int getHr_value_serial() {
        return hr_value_serial;
    }

    public int getInterval_second() {
        return interval_second;
    }

    public int getStatus() {
        return status;
    }

    public int getStep() {
        return step;
    }

    public void setCalores(int calores) {
        this.calories = calores;
    }

    public void setCur_hr_value(int cur_hr_value) {
        this.cur_hr_value = cur_hr_value;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setHr_value(int hr_value[]) {
        this.hr_value = hr_value;
    }

    public void setHr_value_serial(int hr_value_serial) {
        this.hr_value_serial = hr_value_serial;
    }

    public void setInterval_second(int interval_second) {
        this.interval_second = interval_second;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "SwitchDataAppIngReply [status=" + status + ", step=" + step + ", calores=" + calories + ", distance=" + distance + ", cur_hr_value="
                + cur_hr_value + ", interval_second=" + interval_second + ", hr_value_serial=" + hr_value_serial + ", hr_value=" + Arrays.toString(hr_value) + "]";
    }

}
