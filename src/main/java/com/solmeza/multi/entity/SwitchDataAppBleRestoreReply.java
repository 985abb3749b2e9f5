package com.solmeza.multi.entity;

/**
 * 回复手环通知的恢复：err_code 0 为成功。
 */
public class SwitchDataAppBleRestoreReply {

	public int err_code;
}
