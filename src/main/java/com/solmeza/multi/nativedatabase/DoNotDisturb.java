/*
 * Holds one do-not-disturb setting: a long key, an on/off flag, and a start and end time as
 * separate hour and minute ints. DoNotDisturbDao reads and writes these through the getters and
 * setters, though the fields are also public. Nothing checks ranges, so any int hour or minute is
 * kept as given.
 */
package com.solmeza.multi.nativedatabase;

public class DoNotDisturb {
	
	public long dId;
	public boolean onOFf;
	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;

	public DoNotDisturb() {
		super();
	}

	/**
	 * Only the key is set; the flag stays false and all four time fields stay 0.
	 */
	public DoNotDisturb(long dId) {
		super();
		this.dId = dId;
	}

	public DoNotDisturb(long dId, boolean onOFf, int startHour,
			int startMinute, int endHour, int endMinute) {
		super();
		this.dId = dId;
		this.onOFf = onOFf;
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
	}

	public long getDId() {
		return dId;
	}

	public int getEndHour() {
		return endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public boolean getOnOFf() {
		return onOFf;
	}

	public int getStartHour() {
		return startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public void setDId(long dId) {
		this.dId = dId;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public void setOnOFf(boolean onOFf) {
		this.onOFf = onOFf;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	@Override
	public String toString() {
		return "DoNotDisturb [dId=" + dId + ", onOFf=" + onOFf
				+ ", startHour=" + startHour + ", startMinute=" + startMinute
				+ ", endHour=" + endHour + ", endMinute=" + endMinute + "]";
	}

}
