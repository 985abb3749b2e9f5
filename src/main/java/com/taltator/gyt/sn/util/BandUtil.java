package com.taltator.gyt.sn.util;

/**
 * 手环工具
 */
public class BandUtil {

	/** 绑定方式，与 BindPrefs 的绑定状态是同一个值 */
	public static void setBindType(int type) {
		BindPrefs.setBindState(type);
	}
}
