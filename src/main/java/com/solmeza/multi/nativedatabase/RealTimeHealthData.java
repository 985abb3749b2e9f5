/*
 * Serializable holder for one dId and five int readings: step, calorie, distance and active-time
 * totals plus a heart rate, with a toString that lists all six values. dId is private behind its
 * getter and setter, while the five readings are public fields that callers can read and write
 * directly as well as through their accessors.
 */
package com.solmeza.multi.nativedatabase;

import java.io.Serializable;

public class RealTimeHealthData implements Serializable{
 
	/**
	 * Java serialization compares this value with the one recorded in a serialized stream, and a
	 * mismatch makes deserialization fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private long dId;
	public int totalStep;
	public int totalCalories;
	public int totalDistances;
	public int totalActiveTime;
	public int heartRate;

	public RealTimeHealthData() {
	}

	/**
	 * The five readings stay 0 here.
	 */
	public RealTimeHealthData(long dId) {
		this.dId = dId;
	}

	public RealTimeHealthData(long dId, int totalStep, int totalCalories,
			int totalDistances, int totalActiveTime, int heartRate) {
		this.dId = dId;
		this.totalStep = totalStep;
		this.totalCalories = totalCalories;
		this.totalDistances = totalDistances;
		this.totalActiveTime = totalActiveTime;
		this.heartRate = heartRate;
	}

	public long getDId() {
		return this.dId;
	}

	public int getHeartRate() {
		return this.heartRate;
	}

	public int getTotalActiveTime() {
		return this.totalActiveTime;
	}

	public int getTotalCalories() {
		return this.totalCalories;
	}

	public int getTotalDistances() {
		return this.totalDistances;
	}

	public int getTotalStep() {
		return this.totalStep;
	}

	public void setDId(long dId) {
		this.dId = dId;
	}

	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	public void setTotalActiveTime(int totalActiveTime) {
		this.totalActiveTime = totalActiveTime;
	}

	public void setTotalCalories(int totalCalories) {
		this.totalCalories = totalCalories;
	}

	public void setTotalDistances(int totalDistances) {
		this.totalDistances = totalDistances;
	}

	public void setTotalStep(int totalStep) {
		this.totalStep = totalStep;
	}

	@Override
	public String toString() {
		return "RealTimeHealthData [dId=" + dId + ", totalStep=" + totalStep
				+ ", totalCalories=" + totalCalories + ", totalDistances="
				+ totalDistances + ", totalActiveTime=" + totalActiveTime
				+ ", heartRate=" + heartRate + "]";
	}

}
