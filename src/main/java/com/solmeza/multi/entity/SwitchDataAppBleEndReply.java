/*
 * Holds four ints, an err_code followed by duration, calories and distance, all set by the sole
 * constructor and mutable afterwards.
 */
package com.solmeza.multi.entity;

public class SwitchDataAppBleEndReply {

	/**
	 * Stored as given; nothing here checks it before the other three fields are read.
	 */
	public int err_code;
	public int duration;
	public int calories;
	public int distance;

	public SwitchDataAppBleEndReply(int err_code, int duration, int calories, int distance) {
		super();
		this.err_code = err_code;
		this.duration = duration;
		this.calories = calories;
		this.distance = distance;
	}

	public int getCalories() {
		return calories;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public int getErr_code() {
		return err_code;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setErr_code(int err_code) {
		this.err_code = err_code;
	}

	@Override
	public String toString() {
		// Prints the fields in constructor order, so a logged reply can be matched against the
		// arguments that built it.
		return "SwitchDataAppBleEndReply [err_code=" + err_code + ", duration=" + duration
				+ ", calories=" + calories + ", distance=" + distance + "]";
	}

}
