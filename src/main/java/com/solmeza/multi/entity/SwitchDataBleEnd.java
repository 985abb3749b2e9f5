/*
 * Totals at a band-started end, with a duration but no zone minutes.
 */
package com.solmeza.multi.entity;

/**
 * 手环发起的运动交换结束：总量（durations 为秒）。
 */
public class SwitchDataBleEnd {

	public int step;
	public int calories;
	public int distance;
	public int durations;
	public int avg_hr_value;
	public int max_hr_value;
}
