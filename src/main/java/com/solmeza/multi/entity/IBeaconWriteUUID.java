package com.solmeza.multi.entity;

/**
 * 写入 iBeacon UUID，16 个字节各占一个 int；数组按引用保存。
 */
public class IBeaconWriteUUID {

	public int[] uuid;

	public IBeaconWriteUUID(int[] uuid) {
		this.uuid = uuid;
	}
}
