/*
 * Holds one stored night of sleep for a device. All fields are public and also have getters and
 * setters that check nothing. Nothing here keeps totalSleepMinutes equal to lightSleepMinutes plus
 * deepSleepMinutes, or the counts in line with the minutes; each value is whatever the caller set.
 * The fifteen-argument constructor takes the fields in declaration order.
 */
package com.solmeza.multi.nativedatabase;

import java.util.Date;

/**
 * One night of sleep from the band, table HEALTH_SLEEP.
 */
public class healthSleep {

	/**
	 * Identifies the device the record came from.
	 */
	public long dId;
	/**
	 * A true/false flag with no default beyond false.
	 */
	public boolean isUpload;
	/**
	 * A long id, kept apart from dId.
	 */
	public long sleepDataId;
	public int year;
	public int month;	// 1-12
	public int day;
	/**
	 * The end of sleep is split into an hour and a minute, stored as two ints.
	 */
	public int sleepEndedTimeH;
	public int sleepEndedTimeM;
	public int totalSleepMinutes;
	/**
	 * lightSleepCount, deepSleepCount and awakeCount are counts, while the fields named Minutes
	 * are durations; none are checked against each other.
	 */
	public int lightSleepCount;
	public int deepSleepCount;
	public int awakeCount;
	public int lightSleepMinutes;
	public int deepSleepMinutes;
	/**
	 * A reference field; the no-argument constructor leaves it null.
	 */
	public Date date;

	/**
	 * Leaves every number at 0, isUpload false and date null.
	 */
	public healthSleep() {
	}

	/**
	 * The fifteen parameters run in field order, dId first and date last, so swapping two int
	 * arguments compiles without error.
	 */
	public healthSleep(long dId, boolean isUpload, long sleepDataId, int year, int month, int day, int sleepEndedTimeH, int sleepEndedTimeM, int totalSleepMinutes, int lightSleepCount, int deepSleepCount, int awakeCount, int lightSleepMinutes, int deepSleepMinutes, Date date) {
		this.dId = dId;
		this.isUpload = isUpload;
		this.sleepDataId = sleepDataId;
		this.year = year;
		this.month = month;
		this.day = day;
		this.sleepEndedTimeH = sleepEndedTimeH;
		this.sleepEndedTimeM = sleepEndedTimeM;
		this.totalSleepMinutes = totalSleepMinutes;
		this.lightSleepCount = lightSleepCount;
		this.deepSleepCount = deepSleepCount;
		this.awakeCount = awakeCount;
		this.lightSleepMinutes = lightSleepMinutes;
		this.deepSleepMinutes = deepSleepMinutes;
		this.date = date;
	}

	public long getDId() {
		return dId;
	}
	public boolean getIsUpload() {
		return isUpload;
	}
	public long getSleepDataId() {
		return sleepDataId;
	}
	public int getYear() {
		return year;
	}
	public int getMonth() {
		return month;
	}
	public int getDay() {
		return day;
	}
	public int getSleepEndedTimeH() {
		return sleepEndedTimeH;
	}
	public int getSleepEndedTimeM() {
		return sleepEndedTimeM;
	}
	public int getTotalSleepMinutes() {
		return totalSleepMinutes;
	}
	public int getLightSleepCount() {
		return lightSleepCount;
	}
	public int getDeepSleepCount() {
		return deepSleepCount;
	}
	public int getAwakeCount() {
		return awakeCount;
	}
	public int getLightSleepMinutes() {
		return lightSleepMinutes;
	}
	public int getDeepSleepMinutes() {
		return deepSleepMinutes;
	}
	public Date getDate() {
		return date;
	}
	public void setDId(long dId) {
		this.dId = dId;
	}
	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}
	public void setSleepDataId(long sleepDataId) {
		this.sleepDataId = sleepDataId;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setSleepEndedTimeH(int sleepEndedTimeH) {
		this.sleepEndedTimeH = sleepEndedTimeH;
	}
	public void setSleepEndedTimeM(int sleepEndedTimeM) {
		this.sleepEndedTimeM = sleepEndedTimeM;
	}
	public void setTotalSleepMinutes(int totalSleepMinutes) {
		this.totalSleepMinutes = totalSleepMinutes;
	}
	public void setLightSleepCount(int lightSleepCount) {
		this.lightSleepCount = lightSleepCount;
	}
	public void setDeepSleepCount(int deepSleepCount) {
		this.deepSleepCount = deepSleepCount;
	}
	public void setAwakeCount(int awakeCount) {
		this.awakeCount = awakeCount;
	}
	public void setLightSleepMinutes(int lightSleepMinutes) {
		this.lightSleepMinutes = lightSleepMinutes;
	}
	public void setDeepSleepMinutes(int deepSleepMinutes) {
		this.deepSleepMinutes = deepSleepMinutes;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String toString() {
		// Prints date with Date.toString, which uses the default time zone.
		return "healthSleep [dId=" + dId + ", isUpload=" + isUpload + ", sleepDataId=" + sleepDataId + ", year=" + year + ", month=" + month + ", day=" + day + ", sleepEndedTimeH=" + sleepEndedTimeH + ", sleepEndedTimeM=" + sleepEndedTimeM + ", totalSleepMinutes=" + totalSleepMinutes + ", lightSleepCount=" + lightSleepCount + ", deepSleepCount=" + deepSleepCount + ", awakeCount=" + awakeCount + ", lightSleepMinutes=" + lightSleepMinutes + ", deepSleepMinutes=" + deepSleepMinutes + ", date=" + date + "]";
	}
}
