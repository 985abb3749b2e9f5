package com.solmeza.multi.entity;

/**
 * 回复手环请求的暂停：err_code 0 为成功。
 */
public class SwitchDataBlePauseReply {

	public int err_code;
}
