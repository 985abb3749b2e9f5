/*
 * Holds one day's heart-rate summary: the calendar day as year, month and day plus a Date, the
 * resting, average, maximum and minimum rates, and minutes in four zones, with an upload flag and
 * two ids. HealthHeartRateDao copies every field to and from a row of HEALTH_HEART_RATE through
 * these getters and setters, and the fields are also public.
 */
package com.solmeza.multi.nativedatabase;

import java.util.Date;

/**
 * One day of heart rate from the band, table HEALTH_HEART_RATE. The minutes are the time spent in
 * each zone that HeartRateInterval bounds.
 */
public class HealthHeartRate {

	/**
	 * Device id; the table has no key, so several rows may share one dId.
	 */
	public long dId;
	/**
	 * The DAO stores this as 1 or 0 and reads it back as true for any nonzero value.
	 */
	public boolean isUpload;
	/**
	 * Has the same name as the RATE_DATA_ID column of HEALTH_HEART_RATE_ITEM; no constraint in
	 * either table ties the two together.
	 */
	public long rateDataId;
	public int year;
	public int month;	// 1-12
	public int day;
	public int silentHeart;	// 静息心率
	public int avgHeart;
	public int maxHeart;
	public int minHeart;
	public int warmUpMinutes;
	public int burnFatMinutes;
	public int aerobicMinutes;
	public int limitMinutes;
	/**
	 * Nothing checks that it agrees with year, month and day; the DAO stores it as epoch
	 * milliseconds and requires it to be non-null.
	 */
	public Date date;

	public HealthHeartRate() {
	}

	/**
	 * The argument order matches the column order of HEALTH_HEART_RATE, which is the order in
	 * which HealthHeartRateDao.readEntity passes cursor values.
	 */
	public HealthHeartRate(long dId, boolean isUpload, long rateDataId, int year, int month, int day, int silentHeart, int avgHeart, int maxHeart, int minHeart, int warmUpMinutes, int burnFatMinutes, int aerobicMinutes, int limitMinutes, Date date) {
		this.dId = dId;
		this.isUpload = isUpload;
		this.rateDataId = rateDataId;
		this.year = year;
		this.month = month;
		this.day = day;
		this.silentHeart = silentHeart;
		this.avgHeart = avgHeart;
		this.maxHeart = maxHeart;
		this.minHeart = minHeart;
		this.warmUpMinutes = warmUpMinutes;
		this.burnFatMinutes = burnFatMinutes;
		this.aerobicMinutes = aerobicMinutes;
		this.limitMinutes = limitMinutes;
		this.date = date;
	}

	public long getDId() {
		return dId;
	}
	public boolean getIsUpload() {
		return isUpload;
	}
	public long getRateDataId() {
		return rateDataId;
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
	public int getSilentHeart() {
		return silentHeart;
	}
	public int getAvgHeart() {
		return avgHeart;
	}
	public int getMaxHeart() {
		return maxHeart;
	}
	public int getMinHeart() {
		return minHeart;
	}
	public int getWarmUpMinutes() {
		return warmUpMinutes;
	}
	public int getBurnFatMinutes() {
		return burnFatMinutes;
	}
	public int getAerobicMinutes() {
		return aerobicMinutes;
	}
	public int getLimitMinutes() {
		return limitMinutes;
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
	public void setRateDataId(long rateDataId) {
		this.rateDataId = rateDataId;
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
	public void setSilentHeart(int silentHeart) {
		this.silentHeart = silentHeart;
	}
	public void setAvgHeart(int avgHeart) {
		this.avgHeart = avgHeart;
	}
	public void setMaxHeart(int maxHeart) {
		this.maxHeart = maxHeart;
	}
	public void setMinHeart(int minHeart) {
		this.minHeart = minHeart;
	}
	public void setWarmUpMinutes(int warmUpMinutes) {
		this.warmUpMinutes = warmUpMinutes;
	}
	public void setBurnFatMinutes(int burnFatMinutes) {
		this.burnFatMinutes = burnFatMinutes;
	}
	public void setAerobicMinutes(int aerobicMinutes) {
		this.aerobicMinutes = aerobicMinutes;
	}
	public void setLimitMinutes(int limitMinutes) {
		this.limitMinutes = limitMinutes;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Lists every field for logging; a null date prints as "null".
	 */
	@Override
	public String toString() {
		return "HealthHeartRate [dId=" + dId + ", isUpload=" + isUpload + ", rateDataId=" + rateDataId + ", year=" + year + ", month=" + month + ", day=" + day + ", silentHeart=" + silentHeart + ", avgHeart=" + avgHeart + ", maxHeart=" + maxHeart + ", minHeart=" + minHeart + ", warmUpMinutes=" + warmUpMinutes + ", burnFatMinutes=" + burnFatMinutes + ", aerobicMinutes=" + aerobicMinutes + ", limitMinutes=" + limitMinutes + ", date=" + date + "]";
	}
}
