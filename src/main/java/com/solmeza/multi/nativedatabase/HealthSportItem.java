/*
 * Holds one stored time slot of a sport day. Its values reach the database only through
 * HealthSportItemDao, which reads the fields through these getters and builds objects with the
 * seven-argument constructor, in the same order as the table's columns. The setters perform no
 * checks, so any range for offset or the counts depends entirely on the caller.
 */
package com.solmeza.multi.nativedatabase;

import java.util.Date;

/**
 * One time slot of a sport day, table HEALTH_SPORT_ITEM; linked to its day by sportDataId and date.
 */
public class HealthSportItem {

	public long sportDataId;
	public boolean isUpload;
	public int offset;	// 当天的分钟
	public int stepCount;
	public int calory;
	public int distance;
	/**
	 * Must be set before the object is inserted, because the DAO calls getTime() on it.
	 */
	public Date date;

	/**
	 * Leaves date null and every number at 0; used before setters fill the fields.
	 */
	public HealthSportItem() {
	}

	/**
	 * The parameter order matches the column order the DAO reads, from SPORT_DATA_ID to DATE.
	 */
	public HealthSportItem(long sportDataId, boolean isUpload, int offset, int stepCount, int calory, int distance, Date date) {
		this.sportDataId = sportDataId;
		this.isUpload = isUpload;
		this.offset = offset;
		this.stepCount = stepCount;
		this.calory = calory;
		this.distance = distance;
		this.date = date;
	}

	public long getSportDataId() {
		return sportDataId;
	}
	public boolean getIsUpload() {
		return isUpload;
	}
	public int getOffset() {
		return offset;
	}
	public int getStepCount() {
		return stepCount;
	}
	public int getCalory() {
		return calory;
	}
	public int getDistance() {
		return distance;
	}
	public Date getDate() {
		return date;
	}
	public void setSportDataId(long sportDataId) {
		this.sportDataId = sportDataId;
	}
	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}
	public void setCalory(int calory) {
		this.calory = calory;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String toString() {
		// Prints date with Date.toString, which uses the default time zone.
		return "HealthSportItem [sportDataId=" + sportDataId + ", isUpload=" + isUpload + ", offset=" + offset + ", stepCount=" + stepCount + ", calory=" + calory + ", distance=" + distance + ", date=" + date + "]";
	}
}
