/*
 * Holds one row of the UP_HAND_GESTRUE table: a dId key, an onOff flag and a showSecond int, with
 * the usual constructors, getters and setters. UpHandGestrueDao stores onOff as the integer 1 or 0
 * and builds instances through the three-argument constructor in column order.
 */
package com.solmeza.multi.nativedatabase;

/**
 * Entity mapped to table UP_HAND_GESTRUE.
 */
public class UpHandGestrue {
    public long dId;
    public boolean onOff;
    public int showSecond;

    /**
     * Leaves dId and showSecond at 0 and onOff false.
     */
    public UpHandGestrue() {

    }

    public UpHandGestrue(long dId) {
        this.dId = dId;
    }

    public UpHandGestrue(long dId, boolean onOff, int showSecond) {
        this.dId = dId;
        this.onOff = onOff;
        this.showSecond = showSecond;

    }

    /** Not-null value. */
    public long getDId() {
        return dId;
    }

    /** Not-null value. */
    public boolean getOnOff() {
        return onOff;
    }

    /** Not-null value. */
    public int getShowSecond() {
        return showSecond;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public void setShowSecond(int showSecond) {
        this.showSecond = showSecond;
    }

    @Override
    public String toString() {
        return "UpHandGestrue [dId=" + dId + ", onOff=" + onOff
                + ", showSecond=" + showSecond + "]";
    }

}
