/*
 * Live progress from the band during a workout, including the current heart rate.
 */
package com.solmeza.multi.entity;

/**
 * 手环发起的运动交换中：当前累计量与实时心率。
 */
public class SwitchDataBleIng {

	public int status;
	public int step;
	public int calories;
	public int distance;
	public int cur_hr_value;
}
