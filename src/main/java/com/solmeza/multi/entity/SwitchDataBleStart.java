/*
 * Start moment and sport type, read through getters. The time has no month or year, so a full
 * timestamp needs those from another source.
 */
package com.solmeza.multi.entity;

/**
 * 手环发起的运动交换开始：开始时间（日、时、分、秒）与运动类型。
 */
public class SwitchDataBleStart {

	public int day;
	public int hour;
	public int minute;
	public int second;
	public int type;

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public int getType() {
		return type;
	}
}
