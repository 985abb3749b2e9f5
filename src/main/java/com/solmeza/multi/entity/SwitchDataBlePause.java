/*
 * Requested pause time as a day and clock time, with no month or year.
 */
package com.solmeza.multi.entity;

/**
 * 手环请求暂停：暂停时间。
 */
public class SwitchDataBlePause {

	public int day;
	public int hour;
	public int minute;
	public int second;
}
