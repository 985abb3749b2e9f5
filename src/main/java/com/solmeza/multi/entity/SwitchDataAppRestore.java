package com.solmeza.multi.entity;

/**
 * app 恢复运动：恢复时间。
 */
public class SwitchDataAppRestore {

	public int day;
	public int hour;
	public int minute;
	public int second;
}
