/*
 * Reply that carries only the app's distance, readable through its getter.
 */
package com.solmeza.multi.entity;

/**
 * 回复手环的运动交换中：app 侧的距离（存入本地记录）。
 */
public class SwitchDataBleIngReply {

	public int distance;

	public int getDistance() {
		return distance;
	}
}
