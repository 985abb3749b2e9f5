/*
 * Holds a device's unit settings keyed by dId as ints: distance, weight and temperature unit
 * codes, an overall mode, stride, language and time mode. The constants supply the codes for these
 * fields, with 1 for the metric choices and 2 for the British ones. setModes is the one method
 * that keeps mode and the three unit fields consistent; the single-field setters change one value
 * without touching the others. UnitsDao reads and writes every field in constructor order.
 */
package com.solmeza.multi.nativedatabase;

/**
 * Table for default Unit size. Table UNITS.
 */
public class Units {
    public static final int METRIC = 1;
    public static final int BRITISH = 2;

    public static final int UNIT_DIST_KM = 1;
    public static final int UNIT_DIST_MI = 2;
    public static final int UNIT_WEIGHT_KG = 1;
    public static final int UNIT_WEIGHT_LB = 2;

    public static final int UNIT_TEMP_C = 1;
    public static final int UNIT_TEMP_F = 2;

    /**
     * 0 is also the default of every int field, so a Units built by the no-arg or dId-only
     * constructor reads as UNIT_ERROR in dist, weight and temp until it is filled.
     */
    public  static final  int UNIT_ERROR=0;

    public long dId;
    public int dist;
    public int mode;
    public int weight;
    public int temp;
    public int stride;
    public int language;
    public int timeMode;

    /**
     * Leaves dId and every setting at 0.
     */
    public Units() {

    }

    public Units(long dId) {
        this.dId = dId;
    }

    /**
     * Parameter order matches UnitsDao's column order, which its readEntity relies on when it
     * passes cursor values positionally.
     */
    public Units(long dId, int dist, int mode, int weight, int temp,
                 int stride, int language, int timeMode) {
        this.dId = dId;
        this.dist = dist;
        this.mode = mode;
        this.weight = weight;

        this.temp = temp;
        this.stride = stride;
        this.language = language;
        this.timeMode = timeMode;
    }

    public long getDId() {
        return dId;
    }

    public int getDist() {
        return dist;
    }

    public int getLanguage() {
        return language;
    }

    public int getMode() {
        return mode;
    }

    public int getStride() {
        return stride;
    }

    public int getTemp() {
        return temp;
    }

    public int getTimeMode() {
        return timeMode;
    }

    public int getWeight() {
        return weight;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public void setDist(int dist) {
        this.dist = dist;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * Stores the mode alone; dist, weight and temp keep their old codes, unlike setModes.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stores mode and, for METRIC or BRITISH, derives the matching units; for example
     * setModes(BRITISH) sets dist to UNIT_DIST_MI, weight to UNIT_WEIGHT_LB and temp to
     * UNIT_TEMP_F, all 2.
     */
    public void setModes(int mode) {
        this.mode = mode;
        switch (mode) {
            case METRIC:
                dist = UNIT_DIST_KM;
                weight = UNIT_WEIGHT_KG;
                temp = UNIT_TEMP_C;
                break;
            case BRITISH:
                dist = UNIT_DIST_MI;
                weight = UNIT_WEIGHT_LB;
                temp = UNIT_TEMP_F;
                break;
            // Any other mode value is still stored in mode, but dist, weight and temp keep their
            // previous values.
            default:
                break;

        }
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "Units [dId=" + dId + ", dist=" + dist + ", weight=" + weight
                + ", temp=" + temp + ", stride=" + stride + ", language="
                + language + ", timeMode=" + timeMode + ", mode=" + mode + "]";
    }

}
