/*
 * Holds the three heart-rate zone bounds for one device, keyed by dId. HeartRateIntervalDao builds
 * it with the four-argument constructor in column order and reads it through the getters. No
 * setter checks that the thresholds rise in order, so keeping them in order is left to the caller.
 */
package com.solmeza.multi.nativedatabase;

/**
 * Heart-rate zone bounds in bpm, table HEART_RATE_INTERVAL: below burnFatThreshold is warm-up,
 * then fat burning, aerobic from aerobicThreshold, limit from limitThreshold.
 */
public class HeartRateInterval {

	/**
	 * The primary key of HEART_RATE_INTERVAL; after an insert the DAO writes the SQLite rowId back
	 * here.
	 */
	public long dId;
	public int burnFatThreshold;
	public int aerobicThreshold;
	public int limitThreshold;

	public HeartRateInterval() {
	}

	/**
	 * The parameter order matches the DAO's column order: D_ID, then the three thresholds.
	 */
	public HeartRateInterval(long dId, int burnFatThreshold, int aerobicThreshold, int limitThreshold) {
		this.dId = dId;
		this.burnFatThreshold = burnFatThreshold;
		this.aerobicThreshold = aerobicThreshold;
		this.limitThreshold = limitThreshold;
	}

	public long getDId() {
		return dId;
	}
	public int getBurnFatThreshold() {
		return burnFatThreshold;
	}
	public int getAerobicThreshold() {
		return aerobicThreshold;
	}
	public int getLimitThreshold() {
		return limitThreshold;
	}
	public void setDId(long dId) {
		this.dId = dId;
	}
	public void setBurnFatThreshold(int burnFatThreshold) {
		this.burnFatThreshold = burnFatThreshold;
	}
	public void setAerobicThreshold(int aerobicThreshold) {
		this.aerobicThreshold = aerobicThreshold;
	}
	public void setLimitThreshold(int limitThreshold) {
		this.limitThreshold = limitThreshold;
	}
}
