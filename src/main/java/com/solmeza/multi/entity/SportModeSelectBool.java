/*
 * One on/off flag per sport, grouped by the type0 to type3 prefixes. The groups hold eight, eight,
 * eight and five flags, 29 toggles in all, and each is false until set.
 */
package com.solmeza.multi.entity;

/**
 * 手环上显示哪些运动模式，每种运动一个开关；名称同 nativedatabase.FunctionInfos 的运动类型。
 */
public class SportModeSelectBool {

	public boolean sport_type0_walk, sport_type0_run, sport_type0_by_bike, sport_type0_on_foot,
			sport_type0_swim, sport_type0_mountain_climbing, sport_type0_badminton, sport_type0_other;

	public boolean sport_type1_fitness, sport_type1_spinning, sport_type1_ellipsoid, sport_type1_treadmill,
			sport_type1_sit_up, sport_type1_push_up, sport_type1_dumbbell, sport_type1_weightlifting;

	public boolean sport_type2_bodybuilding_exercise, sport_type2_yoga, sport_type2_rope_skipping,
			sport_type2_table_tennis, sport_type2_basketball, sport_type2_footballl, sport_type2_volleyball,
			sport_type2_tennis;

	public boolean sport_type3_golf, sport_type3_baseball, sport_type3_skiing, sport_type3_roller_skating,
			sport_type3_dance;
}
