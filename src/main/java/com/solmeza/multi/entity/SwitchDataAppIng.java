package com.solmeza.multi.entity;

/**
 * app 发起的运动交换中：app 侧的累计量（durations 为秒）。
 */
public class SwitchDataAppIng {

	public int status;
	public int durations;
	public int calories;
	public int distance;
}
