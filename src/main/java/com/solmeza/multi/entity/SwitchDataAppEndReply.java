/*
 * Totals and zone minutes the band reports when a workout started by the app ends. Each getter
 * matches a SportData setter of the same name, so the values copy across one to one. Unlike the
 * end event started by the band, it carries no duration.
 */
package com.solmeza.multi.entity;

/**
 * app 发起的运动结束的应答：手环统计的总量与心率区间分钟数。
 */
public class SwitchDataAppEndReply {

	public int step;
	public int calories;
	public int distance;
	public int avg_hr_value;
	public int max_hr_value;
	public int burn_fat_mins;
	public int aerobic_mins;
	public int limit_mins;

	public int getStep() {
		return step;
	}

	public int getCalories() {
		return calories;
	}

	public int getDistance() {
		return distance;
	}

	public int getAvg_hr_value() {
		return avg_hr_value;
	}

	public int getMax_hr_value() {
		return max_hr_value;
	}

	public int getBurn_fat_mins() {
		return burn_fat_mins;
	}

	public int getAerobic_mins() {
		return aerobic_mins;
	}

	public int getLimit_mins() {
		return limit_mins;
	}
}
