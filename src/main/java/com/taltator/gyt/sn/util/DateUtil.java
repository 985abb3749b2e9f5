/*
 * Builds date strings: zero-padded year-month-day for today or for given values, "how long ago"
 * text from two timestamps read from BindPrefs, and a last-update label. The two elapsed-text
 * methods share the same buckets: under a minute gives fixed text, and longer spans give only a
 * count of minutes, hours or days.
 */
package com.taltator.gyt.sn.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("");
	
	private static final SimpleDateFormat fullFormat = new SimpleDateFormat("");
	
	/**
	 * SimpleDateFormat is not thread-safe, so these shared static instances need calls from one
	 * thread or outside locking.
	 */
	private static final SimpleDateFormat updateFormat = new SimpleDateFormat("");
	
	/**
	 * 获取当前日期
	 * @return
	 */
	public static String getToday() {
		Calendar ca = Calendar.getInstance();		
		int year = ca.get(Calendar.YEAR);//获取年份
		// Calendar.MONTH counts from zero, so adding 1 makes January 1.
		int month = ca.get(Calendar.MONTH) + 1;//获取月份
		int day = ca.get(Calendar.DATE);//获取日
		// Single-digit months and days get a leading zero, so 3 and 7 become "03" and "07"; the
		// year is not padded.
		return year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
	}
	
	/**
	 * 获取格式化后的日期
	 * @return
	 */
	public static String formatDate(int year, int month, int day) {
		String date = "";
		try {
			// The month is used as given, with no +1 as in getToday.
			date = year + "-" + (month < 10 ? ("0" + month) : month) + 
					"-" + (day < 10 ? ("0" + day) : day);		
		} catch(Exception e) {
	
		}
		return date;
	}
	
	/**
	 * 格式化成多久之前
	 * @return
	 */
	public static String getElapsedText() {

		// A stored time of 0 means nothing was saved and gives empty text.
		if(BindPrefs.getSavedTime() == 0){
			return "";
		}
	
		long elapsed = System.currentTimeMillis() - BindPrefs.getSavedTime();
		String retVal = "";
		
		// A negative gap, as when the clock moves back, also lands here.
		if(elapsed < (60 * 1000)) {
			retVal = "刚刚";
		}else if(elapsed >(60 * 1000) && elapsed< (60 * 60 * 1000)) {
			// Integer division drops the remainder, so 150000 ms gives 150000 / 60000 = 2.
			retVal = elapsed / (60 * 1000) + "";
		}else if(elapsed > (60 * 60 * 1000) && elapsed < (24 * 60 * 60 * 1000)) {
			retVal = elapsed / (60 * 60 * 1000) + "";
		}else if(elapsed > (24 * 60 * 60 * 1000) && elapsed < (365L * 24 * 60 * 60 * 1000)) {
			retVal = elapsed / (24 * 60 * 60 * 1000) + "";
		}
		return retVal;
	}

	public static String getFetchElapsedText() {

		if(BindPrefs.getLastSyncTime() == 0){
			return "";
		}

		// Uses the same buckets as getElapsedText, measured from the last sync time.
		long elapsed = System.currentTimeMillis() - BindPrefs.getLastSyncTime();
		String retVal = "";

		if(elapsed < (60 * 1000)) {
			retVal = "刚刚";
		}else if(elapsed >(60 * 1000) && elapsed< (60 * 60 * 1000)) {
			retVal = elapsed / (60 * 1000) + "";
		}else if(elapsed > (60 * 60 * 1000) && elapsed < (24 * 60 * 60 * 1000)) {
			retVal = elapsed / (60 * 60 * 1000) + "";
		}else if(elapsed > (24 * 60 * 60 * 1000) && elapsed < (365L * 24 * 60 * 60 * 1000)) {
			retVal = elapsed / (24 * 60 * 60 * 1000) + "";
		}
		return retVal;
	}

	/**
	 * 获取最后更新时间
	 * @return
	 */
	public static String getLastUpdateText() {
		return "最后更新：" + "今天" + updateFormat.format(new Date());
	}
}
