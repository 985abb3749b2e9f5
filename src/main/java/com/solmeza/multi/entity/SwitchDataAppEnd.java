/*
 * Mutable holder of nine ints: day, hour, minute, second, durations, calories, distance,
 * sport_type and is_save. It can be built empty and filled later through setters or public fields,
 * or filled in one step by the nine-argument constructor. toString prints all nine in that same
 * order.
 */
package com.solmeza.multi.entity;

public class SwitchDataAppEnd {

	public int day;
	public int hour;
	public int minute;
	public int second;
	/**
	 * Unlike SwitchDataAppBleEnd, this class carries durations and sport_type in place of step and
	 * the heart-rate and minute fields.
	 */
	public int durations;
	public int calories;
	public int distance;
	public int sport_type;
	public int is_save;

	/**
	 * Leaves every field at 0, so an unset field cannot be told apart from a real 0.
	 */
	public SwitchDataAppEnd() {
	}

	/**
	 * Arguments are positional ints with no range checks. For example, starting with (1, 2, 3, 4)
	 * sets day 1, hour 2, minute 3 and second 4.
	 */
	public SwitchDataAppEnd(int day, int hour, int minute, int second, int durations, int calories,
			int distance, int sport_type, int is_save) {
		super();
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		this.durations = durations;
		this.calories = calories;
		this.distance = distance;
		this.sport_type = sport_type;
		this.is_save = is_save;
	}

	public int getCalories() {
		return calories;
	}

	public int getDay() {
		return day;
	}

	public int getDistance() {
		return distance;
	}

	public int getDurations() {
		return durations;
	}

	public int getHour() {
		return hour;
	}

	public int getIs_save() {
		return is_save;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public int getSport_type() {
		return sport_type;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDurations(int durations) {
		this.durations = durations;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setIs_save(int is_save) {
		this.is_save = is_save;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public void setSport_type(int sport_type) {
		this.sport_type = sport_type;
	}

	@Override
	public String toString() {
		return "SwitchDataAppEnd [day=" + day + ", hour=" + hour + ", minute=" + minute + ", second="
				+ second + ", durations=" + durations + ", calories=" + calories + ", distance="
				+ distance + ", sport_type=" + sport_type + ", is_save=" + is_save + "]";
	}

}
