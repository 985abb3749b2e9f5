/*
 * Mutable record of one workout. It keeps the start time both as a millisecond key and as separate
 * date fields, along with the sport type, totals, heart-rate summary and zone minutes, and flags
 * for saving, device origin and upload. Accessors cover only part of the fields: durations, step,
 * calories, distance, the heart-rate values and the zone minutes have setters but no getters, so
 * code that reads those values uses the public fields.
 */
package com.solmeza.multi.entity;

import java.util.Map;

/**
 * 一次运动（锻炼）记录，以 JSON 存在 ActivityData.activityData 中，也是协议库 652 事件的 JSON 形式。
 * date 是记录的键（TimeUtils.dateToStamp 的毫秒值）；hr 为心率序号到心率值，0 号放 hr_data_vlaue。
 */
public class SportData {

	public long dId;
	public long date;
	/**
	 * These calendar fields are set separately from date, and nothing here keeps the two
	 * consistent, so code that builds a record has to set both.
	 */
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public int type;
	/** 秒 */
	public int durations;
	public int step;
	public int calories;
	public int distance;
	public int avg_hr_value;
	public int max_hr_value;
	public int burn_fat_mins;
	public int aerobic_mins;
	public int limit_mins;
	/** Constants.SWITCH_DATA_SAVE / SWITCH_DATA_NOT_SAVE */
	public int isSave;
	/**
	 * These flags are independent, with no rule here tying them together. Only upLoad has a
	 * getter; the other two are read from the fields.
	 */
	public boolean haveSerial;
	public boolean deviceSend;
	public boolean upLoad;
	public Map<Integer, Integer> hr;
	/**
	 * The field name is the JSON key, so renaming it would leave records already stored without
	 * this value when they are read back.
	 */
	public int hr_data_vlaue;

	public void setdId(long dId) {
		this.dId = dId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDurations(int durations) {
		this.durations = durations;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setAvg_hr_value(int avg_hr_value) {
		this.avg_hr_value = avg_hr_value;
	}

	public void setMax_hr_value(int max_hr_value) {
		this.max_hr_value = max_hr_value;
	}

	public void setBurn_fat_mins(int burn_fat_mins) {
		this.burn_fat_mins = burn_fat_mins;
	}

	public void setAerobic_mins(int aerobic_mins) {
		this.aerobic_mins = aerobic_mins;
	}

	public void setLimit_mins(int limit_mins) {
		this.limit_mins = limit_mins;
	}

	public int getIsSave() {
		return isSave;
	}

	public void setIsSave(int isSave) {
		this.isSave = isSave;
	}

	public void setHaveSerial(boolean haveSerial) {
		this.haveSerial = haveSerial;
	}

	public void setDeviceSend(boolean deviceSend) {
		this.deviceSend = deviceSend;
	}

	public boolean isUpLoad() {
		return upLoad;
	}

	public void setUpLoad(boolean upLoad) {
		this.upLoad = upLoad;
	}

	public Map<Integer, Integer> getHr() {
		return hr;
	}

	public void setHr(Map<Integer, Integer> hr) {
		// The map is kept by reference, so later edits to the caller's map change this record.
		this.hr = hr;
	}

	public int getHr_data_vlaue() {
		return hr_data_vlaue;
	}
}
