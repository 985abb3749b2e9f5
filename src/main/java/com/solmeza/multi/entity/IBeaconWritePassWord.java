package com.solmeza.multi.entity;

/**
 * 写入 iBeacon 配置密码，每字节一个 int；数组按引用保存。
 */
public class IBeaconWritePassWord {

	public int[] password;

	public IBeaconWritePassWord(int[] password) {
		this.password = password;
	}
}
