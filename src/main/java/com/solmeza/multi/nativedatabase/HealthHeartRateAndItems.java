package com.solmeza.multi.nativedatabase;

import java.util.List;

/**
 * 一天的心率汇总和它的分段数据, handed to the listeners after a health sync; not stored.
 */
public class HealthHeartRateAndItems {

	public HealthHeartRate heartRate;
	/**
	 * The constructor does not set it, so it stays null until the caller assigns a list.
	 */
	public List<HealthHeartRateItem> items;

	public HealthHeartRateAndItems(HealthHeartRate heartRate) {
		this.heartRate = heartRate;
	}
}
