/*
 * Mutable, serializable record of one alarm: an id, a type, a sync flag, an hour and a minute, an
 * on/off flag and seven per-day flags. Every field is public and also has a plain getter and
 * setter. No method checks ranges, so any int is stored as given.
 */
package com.solmeza.multi.entity;

import java.io.Serializable;
import java.util.Arrays;

public class Alarm implements Serializable {

	/**
	 * Java serialization compares this value when reading an object back, so a mismatch makes
	 * deserialization fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing in this class enforces this limit; callers must apply it themselves.
	 */
	public static final int MAX_ALARM_COUNT = 10;//闹钟支持的最大条数
	
	public int alarmId;
	public int alarmType;
	public boolean isSync;
	public int alarmHour;
	public int alarmMinute;
	public boolean off_on;
	/**
	 * Starts as seven false entries. setWeek does no check, so the array can be replaced by one of
	 * another length, or by null.
	 */
	public boolean[] week = new boolean[7];

	public int getAlarmHour() {
		return alarmHour;
	}

	public int getAlarmId() {
		return alarmId;
	}

	public int getAlarmMinute() {
		return alarmMinute;
	}

	public int getAlarmType() {
		return alarmType;
	}

	/**
	 * Returns the stored array itself, so writes made through it change this alarm.
	 */
	public boolean[] getWeek() {
		return week;
	}

	public boolean isOff_on() {
		return off_on;
	}

	public boolean isSync() {
		return isSync;
	}

	public void setAlarmHour(int alarmHour) {
		this.alarmHour = alarmHour;
	}

	public void setAlarmId(int alarmId) {
		this.alarmId = alarmId;
	}

	public void setAlarmMinute(int alarmMinute) {
		this.alarmMinute = alarmMinute;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public void setOff_on(boolean off_on) {
		this.off_on = off_on;
	}

	public void setSync(boolean isSync) {
		this.isSync = isSync;
	}

	public void setWeek(boolean[] week) {
		this.week = week;
	}

	@Override
	public String toString() {
		// The week flags print in index order, or as "null" if the array was set to null.
		return "Alarm [alarmId=" + alarmId + ", alarmType=" + alarmType
				+ ", isSync=" + isSync + ", alarmHour=" + alarmHour
				+ ", alarmMinute=" + alarmMinute + ", off_on=" + off_on
				+ ", week=" + Arrays.toString(week) + "]";
	}

}
