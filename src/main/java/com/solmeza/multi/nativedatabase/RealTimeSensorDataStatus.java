/*
 * Holds two int status codes, gSensorStatus and HRSensorStatus, as public fields that can be
 * changed directly or through the setters, and prints both in toString.
 */
package com.solmeza.multi.nativedatabase;

public class RealTimeSensorDataStatus {
    public int gSensorStatus;
    public int HRSensorStatus;

    /** Not-null value. */
    public int getHRSensorStatus() {
        return HRSensorStatus;
    }

    /** Not-null value. */
    public int getgSensorStatus() {
        return gSensorStatus;
    }

    public void setHRSensorStatus(int HRSensorStatus) {
        this.HRSensorStatus = HRSensorStatus;
    }

    public void setgSensorStatus(int gSensorStatus) {
        this.gSensorStatus = gSensorStatus;
    }

    @Override
    public String toString() {
        // Both values print as raw ints; a status never set shows as 0, the Java default.
        return "RealTimeSensorDataStatus [gSensorStatus=" + gSensorStatus
                + ", HRSensorStatus=" + HRSensorStatus + "]";
    }

}
