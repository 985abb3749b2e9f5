package com.solmeza.multi.nativedatabase;

/**
 * 运动目标, sent by ProtocolSetCmd.ProtocolSetGoal; the stored goal is Userinfos.sportData.
 */
public class Goal {

	/**
	 * Public with no accessors, so callers read and set it directly.
	 */
	public int sport_step;	// 目标步数
}
