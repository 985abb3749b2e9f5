package com.solmeza.multi.nativedatabase;

import java.util.List;

/**
 * 一天的运动汇总和它的分段数据, handed to the listeners after a health sync; not stored.
 */
public class HealthSportAndItems {

	public HealthSport sport;
	/**
	 * The constructor leaves this null; the caller assigns the day's items.
	 */
	public List<HealthSportItem> items;

	public HealthSportAndItems(HealthSport sport) {
		this.sport = sport;
	}
}
