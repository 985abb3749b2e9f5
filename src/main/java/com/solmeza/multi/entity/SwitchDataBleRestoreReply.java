package com.solmeza.multi.entity;

/**
 * 回复手环请求的恢复：err_code 0 为成功。
 */
public class SwitchDataBleRestoreReply {

	public int err_code;
}
