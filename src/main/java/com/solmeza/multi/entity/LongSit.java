/*
 * Holds a sedentary-reminder schedule for one device: an active window from the start time to the
 * end time, a reminder interval, an on/off switch and weekday flags. All fields are public, so the
 * getters and setters are only extra access paths. Nothing here checks the times, the interval or
 * the length of weeks.
 */
package com.solmeza.multi.entity;

/**
 * 久坐提醒（API 形式）；数据库形式是 nativedatabase.LongSit，开关与星期在那里打包为 repetitions。
 */
public class LongSit {

	/**
	 * Id of the device this schedule belongs to.
	 */
	public long dId;
	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;
	public int interval;
	public boolean onOff;
	/** One slot per weekday. */
	public boolean[] weeks;

	public LongSit() {
	}

	public LongSit(long dId, int startHour, int startMinute, int endHour, int endMinute, int interval,
			boolean onOff, boolean[] weeks) {
		this.dId = dId;
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
		this.interval = interval;
		this.onOff = onOff;
		// The weekday array is stored, not copied, so later changes to the caller's array change
		// this schedule too.
		this.weeks = weeks;
	}

	public int getStartHour() {
		return startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public int getEndHour() {
		return endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public int getInterval() {
		return interval;
	}

	public void setdId(long dId) {
		this.dId = dId;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setOnOff(boolean onOff) {
		this.onOff = onOff;
	}

	public void setWeeks(boolean[] weeks) {
		this.weeks = weeks;
	}
}
