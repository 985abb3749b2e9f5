package com.solmeza.multi.entity;

/**
 * iBeacon 写入应答：ret_code 0 为成功。
 */
public class IBeaconRetCode {

	/**
	 * Any non-zero value is a failure; an unset reply reads as 0.
	 */
	public int ret_code;
}
