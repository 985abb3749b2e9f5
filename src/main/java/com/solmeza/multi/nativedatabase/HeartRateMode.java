/*
 * Holds the heart-rate mode of one device, keyed by dId, and is built and read by HeartRateModeDao
 * in column order.
 */
package com.solmeza.multi.nativedatabase;

/**
 * Heart-rate measuring mode (Constants.HEARTRATE_MODE_*), table HEART_RATE_MODE.
 */
public class HeartRateMode {

	/**
	 * The primary key of HEART_RATE_MODE; after an insert the DAO writes the rowId back here.
	 */
	public long dId;
	public int mode;

	public HeartRateMode() {
	}

	public HeartRateMode(long dId, int mode) {
		this.dId = dId;
		this.mode = mode;
	}

	public long getDId() {
		return dId;
	}
	public int getMode() {
		return mode;
	}
	public void setDId(long dId) {
		this.dId = dId;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
}
