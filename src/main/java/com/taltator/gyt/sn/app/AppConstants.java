package com.taltator.gyt.sn.app;

/**
 * 应用常量
 */
public class AppConstants {

	public static String networkUnavailableMessage = "网络不可用，请检查网络设置";

	public static String allShownMessage = "已全部显示";

	public static String bindFailedMessage = "绑定失败，请重试";

	/** 提示条显示时长(毫秒) */
	public static long timeoutMillis = 3000;
}
