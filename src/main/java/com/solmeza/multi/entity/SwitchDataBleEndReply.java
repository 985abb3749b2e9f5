package com.solmeza.multi.entity;

/**
 * 回复手环发起的结束：err_code 0 为成功。
 */
public class SwitchDataBleEndReply {

	public int err_code;
}
