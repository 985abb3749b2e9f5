package com.solmeza.multi.entity;

/**
 * 回复手环发起的开始：err_code 0 为接受。
 */
public class SwitchDataBleStartReply {

	public int err_code;
}
