/*
 * Requested restore time as a day and clock time, with no month or year.
 */
package com.solmeza.multi.entity;

/**
 * 手环请求恢复：恢复时间。
 */
public class SwitchDataBleRestore {

	public int day;
	public int hour;
	public int minute;
	public int second;
}
