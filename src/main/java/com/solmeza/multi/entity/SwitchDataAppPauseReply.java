package com.solmeza.multi.entity;

/**
 * app 暂停的应答：ret_code 0 为成功。
 */
public class SwitchDataAppPauseReply {

	/**
	 * Non-zero means rejected; an unset reply reads as 0.
	 */
	public int ret_code;
}
