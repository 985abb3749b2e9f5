/*
 * Holds one day's sport summary: the calendar day as year, month and day plus a Date, the total
 * steps, calories, distance and active time, the count and length of the segments, an upload flag
 * and two ids. Every field is public and also has a getter and a setter, and toString prints them
 * all for logs.
 */
package com.solmeza.multi.nativedatabase;

import java.util.Date;

/**
 * One day of sport from the band, table HEALTH_SPORT. The native library builds it, then
 * Protocol.CallBackSportData sets dId, sportDataId (both the bound id) and the date of year/month/day.
 */
public class HealthSport {

	public long dId;
	public boolean isUpload;	// 是否已上传
	public long sportDataId;
	public int year;
	public int month;	// 1-12
	public int day;
	public int totalStepCount;	// 总步数
	public int totalCalory;	// 总卡路里
	public int totalDistance;	// 总距离
	public int totalActiveTime;	// 总活动时间
	public int itemCount;	// 分段数
	/**
	 * Together with itemCount this gives the span the segments cover: 96 segments of 15 minutes
	 * make 1440 minutes.
	 */
	public int itemInterval;	// 每段分钟数
	/**
	 * Nothing checks it against year, month and day; a null date is kept as given.
	 */
	public Date date;

	/**
	 * Leaves every number at 0, isUpload false and date null until the setters or fields are
	 * filled.
	 */
	public HealthSport() {
	}

	/**
	 * The arguments run dId, isUpload, sportDataId, the date parts, the four totals, the segment
	 * fields and then date; callers passing ints by position must keep that order, since swapping
	 * two int arguments still compiles.
	 */
	public HealthSport(long dId, boolean isUpload, long sportDataId, int year, int month, int day, int totalStepCount, int totalCalory, int totalDistance, int totalActiveTime, int itemCount, int itemInterval, Date date) {
		this.dId = dId;
		this.isUpload = isUpload;
		this.sportDataId = sportDataId;
		this.year = year;
		this.month = month;
		this.day = day;
		this.totalStepCount = totalStepCount;
		this.totalCalory = totalCalory;
		this.totalDistance = totalDistance;
		this.totalActiveTime = totalActiveTime;
		this.itemCount = itemCount;
		this.itemInterval = itemInterval;
		this.date = date;
	}

	public long getDId() {
		return dId;
	}
	public boolean getIsUpload() {
		return isUpload;
	}
	public long getSportDataId() {
		return sportDataId;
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
	public int getTotalStepCount() {
		return totalStepCount;
	}
	public int getTotalCalory() {
		return totalCalory;
	}
	public int getTotalDistance() {
		return totalDistance;
	}
	public int getTotalActiveTime() {
		return totalActiveTime;
	}
	public int getItemCount() {
		return itemCount;
	}
	public int getItemInterval() {
		return itemInterval;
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
	public void setSportDataId(long sportDataId) {
		this.sportDataId = sportDataId;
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
	public void setTotalStepCount(int totalStepCount) {
		this.totalStepCount = totalStepCount;
	}
	public void setTotalCalory(int totalCalory) {
		this.totalCalory = totalCalory;
	}
	public void setTotalDistance(int totalDistance) {
		this.totalDistance = totalDistance;
	}
	public void setTotalActiveTime(int totalActiveTime) {
		this.totalActiveTime = totalActiveTime;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	public void setItemInterval(int itemInterval) {
		this.itemInterval = itemInterval;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Builds the text by concatenation, so a null date prints as "null" rather than throwing.
	 */
	@Override
	public String toString() {
		return "HealthSport [dId=" + dId + ", isUpload=" + isUpload + ", sportDataId=" + sportDataId + ", year=" + year + ", month=" + month + ", day=" + day + ", totalStepCount=" + totalStepCount + ", totalCalory=" + totalCalory + ", totalDistance=" + totalDistance + ", totalActiveTime=" + totalActiveTime + ", itemCount=" + itemCount + ", itemInterval=" + itemInterval + ", date=" + date + "]";
	}
}
