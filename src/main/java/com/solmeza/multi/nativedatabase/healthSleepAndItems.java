package com.solmeza.multi.nativedatabase;

import java.util.List;

/**
 * 一天的睡眠汇总和它的分段数据, handed to the listeners after a health sync; not stored.
 */
public class healthSleepAndItems {

	public healthSleep sleep;
	public List<healthSleepItem> items;

	public healthSleepAndItems(healthSleep sleep) {
		this.sleep = sleep;
	}
}
