package com.solmeza.multi.entity;

import java.util.Arrays;

/**
 * 读回的 iBeacon UUID，16 个字节各占一个 int。
 */
public class IBeaconGetUUID {

	public int[] uuid;

	public int[] getUuid() {
		return uuid;
	}

	@Override
	public String toString() {
		return "IBeaconGetUUID [uuid=" + Arrays.toString(uuid) + "]";
	}
}
