package com.solmeza.multi.util;

import java.util.Calendar;

/**
 * 时间工具：月份从 1 开始（与设备一致），时间戳单位为毫秒，按手机本地时区。
 */
public class TimeUtils {

	/**
	 * Local time y-mon-d h:min:s (mon 1-12) as epoch milliseconds; the millisecond part is 0, so
	 * the same fields always give the same stamp (the stamp is used as a record key).
	 */
	public static long dateToStamp(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 1-12 */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getMin() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	public static int getSecond() {
		return Calendar.getInstance().get(Calendar.SECOND);
	}
}
