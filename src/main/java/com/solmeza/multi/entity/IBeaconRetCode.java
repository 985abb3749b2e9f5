package com.solmeza.multi.entity;

/**
 * iBeacon 写入应答：ret_code 0 为成功。
 */
public class IBeaconRetCode {

	public int ret_code;

	public int getRet_code() {
		return ret_code;
	}

	@Override
	public String toString() {
		return "IBeaconRetCode [ret_code=" + ret_code + "]";
	}
}
