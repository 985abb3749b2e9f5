package com.solmeza.multi.entity;

/**
 * app 发起运动开始的应答：ret_code 0 为接受。
 */
public class SwitchDataAppStartReply {

	/**
	 * Non-zero means refused; an unset reply reads as 0.
	 */
	public int ret_code;
}
