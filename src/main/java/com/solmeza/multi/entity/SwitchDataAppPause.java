package com.solmeza.multi.entity;

/**
 * app 暂停运动：暂停时间。
 */
public class SwitchDataAppPause {

	public int day;
	public int hour;
	public int minute;
	public int second;
}
