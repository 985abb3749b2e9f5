/*
 * Mutable holder of thirteen ints: a day, hour, minute and second, then step, calories, distance,
 * an is_save value, two heart-rate values and three minute counts. The only constructor sets all
 * of them at once, and they can be changed afterwards through the public fields or the setters.
 * Unlike SwitchDataAppEnd, it has no toString override, so printing an instance shows Object's
 * default class name and hash.
 */
package com.solmeza.multi.entity;

public class SwitchDataAppBleEnd {

	public int day;
	public int hour;
	public int minute;
	public int second;
	public int step;
	public int calories;
	public int distance;
	/**
	 * An int rather than a boolean, so any value is kept as given; no method here reads or
	 * interprets it.
	 */
	public int is_save;
	/**
	 * No method compares these values, so a max_hr_value below avg_hr_value is stored unchanged.
	 */
	public int avg_hr_value;
	public int max_hr_value;
	public int burn_fat_mins;
	public int aerobic_mins;
	public int limit_mins;

	/**
	 * Thirteen ints in a row, so the compiler cannot catch two swapped arguments and call sites
	 * must follow this exact order. For example, step is the fifth argument, right after second,
	 * and calories is the sixth.
	 */
	public SwitchDataAppBleEnd(int day, int hour, int minute, int second, int step, int calories,
			int distance, int is_save, int avg_hr_value, int max_hr_value, int burn_fat_mins,
			int aerobic_mins, int limit_mins) {
		super();
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		this.step = step;
		this.calories = calories;
		this.distance = distance;
		this.is_save = is_save;
		this.avg_hr_value = avg_hr_value;
		this.max_hr_value = max_hr_value;
		this.burn_fat_mins = burn_fat_mins;
		this.aerobic_mins = aerobic_mins;
		this.limit_mins = limit_mins;
	}

	public int getAerobic_mins() {
		return aerobic_mins;
	}

	public int getAvg_hr_value() {
		return avg_hr_value;
	}

	public int getBurn_fat_mins() {
		return burn_fat_mins;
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

	public int getHour() {
		return hour;
	}

	public int getIs_save() {
		return is_save;
	}

	public int getLimit_mins() {
		return limit_mins;
	}

	public int getMax_hr_value() {
		return max_hr_value;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public int getStep() {
		return step;
	}

	public void setAerobic_mins(int aerobic_mins) {
		this.aerobic_mins = aerobic_mins;
	}

	public void setAvg_hr_value(int avg_hr_value) {
		this.avg_hr_value = avg_hr_value;
	}

	public void setBurn_fat_mins(int burn_fat_mins) {
		this.burn_fat_mins = burn_fat_mins;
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

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setIs_save(int is_save) {
		this.is_save = is_save;
	}

	public void setLimit_mins(int limit_mins) {
		this.limit_mins = limit_mins;
	}

	public void setMax_hr_value(int max_hr_value) {
		this.max_hr_value = max_hr_value;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public void setStep(int step) {
		this.step = step;
	}

}
