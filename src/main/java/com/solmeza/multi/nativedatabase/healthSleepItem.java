/*
 * Plain data holder for one HEALTH_SLEEP_ITEM row, with a getter and setter for each of its five
 * fields and a toString that prints them all; healthSleepItemDao builds it from a cursor through
 * the five-argument constructor.
 */
package com.solmeza.multi.nativedatabase;

import java.util.Date;

public class healthSleepItem {

	private long sleepDataId;
	private boolean isUpload;
	private int offsetMinute;
	private int sleepStatus;
	private Date date;
	
	/**
	 * Leaves date null, and healthSleepItemDao.bindValues calls getDate().getTime(), so set a date
	 * before saving an object built this way.
	 */
	public healthSleepItem()
	{
		super();
	}
	public healthSleepItem(long sleepDataId, boolean isUpload,
			int offsetMinute, int sleepStatus, Date date) {
		super();
		this.sleepDataId = sleepDataId;
		this.isUpload = isUpload;
		this.offsetMinute = offsetMinute;
		this.sleepStatus = sleepStatus;
		this.date = date;
	}
	
	

	public Date getDate() {
		return date;
	}
	public boolean getIsUpload() {
		return isUpload;
	}
	public int getOffsetMinute() {
		return offsetMinute;
	}
	public long getSleepDataId() {
		return sleepDataId;
	}
	public int getSleepStatus() {
		return sleepStatus;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}
	public void setOffsetMinute(int offsetMinute) {
		this.offsetMinute = offsetMinute;
	}
	public void setSleepDataId(long sleepDataId) {
		this.sleepDataId = sleepDataId;
	}
	public void setSleepStatus(int sleepStatus) {
		this.sleepStatus = sleepStatus;
	}
	@Override
	public String toString() {
		// Prints every field; a null date shows as the text null.
		return "healthSleepItem [sleepDataId=" + sleepDataId + ", isUpload="
				+ isUpload + ", offsetMinute=" + offsetMinute + ", sleepStatus="
				+ sleepStatus + ", date=" + date + "]";
	}
	

}
