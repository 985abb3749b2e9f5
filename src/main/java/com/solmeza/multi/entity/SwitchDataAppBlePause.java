/*
 * Pause moment as a day plus hour, minute and second, with no month or year.
 */
package com.solmeza.multi.entity;

/**
 * 手环通知 app 暂停：暂停时间。
 */
public class SwitchDataAppBlePause {

	public int day;
	public int hour;
	public int minute;
	public int second;
}
