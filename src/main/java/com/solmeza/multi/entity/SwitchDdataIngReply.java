/*
 * Holds a reply with status, step count, calories, distance, current heart rate, an interval in
 * seconds and an array of heart-rate values. It has the same fields as SwitchDataAppIngReply
 * except hr_value_serial, and it names its calorie field calores. Fields are public, and the array
 * is stored and returned by reference, so changes made through one holder show up in the other.
 */
package com.solmeza.multi.entity;

import java.util.Arrays;

public class SwitchDdataIngReply {

    public int status;
    public int step;   //步数
    public int calores;
    public int distance;
    public int cur_hr_value; //实时心率
    public int interval_second;
    /**
     * Stays null after the no-arg constructor. toString then prints null through Arrays.toString.
     */
    public int[] hr_value ;

    public SwitchDdataIngReply() {
        super();
    }


    /**
     * Stores each argument as given. hr_value keeps the same array reference the caller passed in.
     */
    public SwitchDdataIngReply(int status, int step, int calores, int distance,
                               int cur_hr_value, int interval_second, int[] hr_value) {
        super();
        this.status = status;
        this.step = step;
        this.calores = calores;
        this.distance = distance;
        this.cur_hr_value = cur_hr_value;
        this.interval_second = interval_second;
        this.hr_value = hr_value;
    }

    public int getCalores() {
        return calores;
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
        this.calores = calores;
    }

    public void setCur_hr_value(int cur_hr_value) {
        this.cur_hr_value = cur_hr_value;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setHr_value(int[] hr_value) {
        this.hr_value = hr_value;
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
        return "SwitchDdataIngReply [status=" + status + ", step=" + step + ", calores=" + calores + ", distance="
                + distance + ", cur_hr_value=" + cur_hr_value + ", interval_second=" + interval_second + ", hr_value="
                + Arrays.toString(hr_value) + "]";
    }
}
