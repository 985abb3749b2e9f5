package com.solmeza.multi.entity;

/**
 * 回复手环通知的暂停：err_code 0 为成功。
 */
public class SwitchDataAppBlePauseReply {

	public int err_code;
}
