/*
 * Holds one stored long-sit reminder per device: a start time and an end time as hour and minute
 * pairs, an interval, and a packed repetitions value. Every field has a getter and setter with no
 * checks. tobytes builds the repetitions value by calling AlarmNotify.tobyte, so any change to the
 * bit layout there also changes what is stored here.
 */
package com.solmeza.multi.nativedatabase;

/**
 * Stored long-sit reminder, table LONG_SIT. repetitions packs on/off and weekdays (see tobytes);
 * the API object is entity.LongSit.
 */
public class LongSit {

	/**
	 * Identifies the device this reminder belongs to.
	 */
	public long dId;
	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;
	public int interval;	// 分钟
	/**
	 * Holds the int produced by tobytes; the on/off flag and the weekdays share this one value.
	 */
	public int repetitions;

	public LongSit() {
	}

	/**
	 * The parameter order runs dId, start, end, interval, repetitions.
	 */
	public LongSit(long dId, int startHour, int startMinute, int endHour, int endMinute, int interval, int repetitions) {
		this.dId = dId;
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
		this.interval = interval;
		this.repetitions = repetitions;
	}

	public long getDId() {
		return dId;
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
	public int getRepetitions() {
		return repetitions;
	}
	public void setDId(long dId) {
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
	public void setRepetitions(int repetitions) {
		this.repetitions = repetitions;
	}

	// bit0 = 开关, bit(i+1) = 星期i, 同 AlarmNotify.tobyte
	public static int tobytes(boolean[] weeks, boolean onOff) {
		// Returns whatever AlarmNotify.tobyte computes for the same arguments, with no changes.
		return AlarmNotify.tobyte(weeks, onOff);
	}

	@Override
	public String toString() {
		// Prints repetitions as a decimal number, not as separate bits.
		return "LongSit [dId=" + dId + ", startHour=" + startHour + ", startMinute=" + startMinute + ", endHour=" + endHour + ", endMinute=" + endMinute + ", interval=" + interval + ", repetitions=" + repetitions + "]";
	}
}
