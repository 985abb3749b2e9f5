package com.solmeza.multi.entity;

/**
 * app 恢复的应答：ret_code 0 为成功。
 */
public class SwitchDataAppRestoreReply {

	/**
	 * Non-zero means rejected; an unset reply reads as 0.
	 */
	public int ret_code;
}
