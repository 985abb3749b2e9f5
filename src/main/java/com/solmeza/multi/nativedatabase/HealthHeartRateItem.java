/*
 * Holds one heart-rate reading: the minute of the day it falls in, the rate value, an upload flag,
 * a Date, and a rateDataId, a field name that HealthHeartRate also has. HealthHeartRateItemDao
 * copies these five fields to and from HEALTH_HEART_RATE_ITEM through the getters and setters.
 */
package com.solmeza.multi.nativedatabase;

import java.util.Date;

/**
 * One heart-rate sample of a day, table HEALTH_HEART_RATE_ITEM.
 */
public class HealthHeartRateItem {

	public long rateDataId;
	public boolean isUpload;
	public int offsetMinute;	// 当天的分钟
	public int heartRaveValue;	// 心率值
	public Date date;

	public HealthHeartRateItem() {
	}

	/**
	 * The parameters follow the column order of HEALTH_HEART_RATE_ITEM, which is the order in
	 * which readEntity passes cursor values.
	 */
	public HealthHeartRateItem(long rateDataId, boolean isUpload, int offsetMinute, int heartRaveValue, Date date) {
		this.rateDataId = rateDataId;
		this.isUpload = isUpload;
		this.offsetMinute = offsetMinute;
		this.heartRaveValue = heartRaveValue;
		this.date = date;
	}

	public long getRateDataId() {
		return rateDataId;
	}
	public boolean getIsUpload() {
		return isUpload;
	}
	public int getOffsetMinute() {
		return offsetMinute;
	}
	public int getHeartRaveValue() {
		return heartRaveValue;
	}
	public Date getDate() {
		return date;
	}
	public void setRateDataId(long rateDataId) {
		this.rateDataId = rateDataId;
	}
	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}
	public void setOffsetMinute(int offsetMinute) {
		this.offsetMinute = offsetMinute;
	}
	public void setHeartRaveValue(int heartRaveValue) {
		this.heartRaveValue = heartRaveValue;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Prints all five fields; a null date appears as "null".
	 */
	@Override
	public String toString() {
		return "HealthHeartRateItem [rateDataId=" + rateDataId + ", isUpload=" + isUpload + ", offsetMinute=" + offsetMinute + ", heartRaveValue=" + heartRaveValue + ", date=" + date + "]";
	}
}
