package com.solmeza.multi.entity;

/**
 * 读回的 iBeacon UUID，16 个字节各占一个 int。
 */
public class IBeaconGetUUID {

	/**
	 * Null until a reply fills it.
	 */
	public int[] uuid;
}
