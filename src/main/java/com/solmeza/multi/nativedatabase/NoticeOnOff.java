/*
 * Entity holding a dId and thirteen on/off flags, stored by NoticeOnOffDao in the NOTICE_ON_OFF
 * table with dId as primary key and each flag as the integer 1 or 0. The DAO builds instances
 * through the full constructor, passing columns by position, and saves them by calling the boolean
 * getters.
 */
package com.solmeza.multi.nativedatabase;

public class NoticeOnOff {
	
	private  long dId;
	/**
	 * Flags start false unless set; the field names begin with a capital letter, and the DAO's
	 * property names repeat them exactly, e.g. CallonOff.
	 */
	private  boolean CallonOff;
	private  boolean MsgonOff;
	private  boolean EmailonOff;
	private  boolean WxonOff;
	private  boolean QQonOff;
	private  boolean WeiboonOff;
	private  boolean FacebookonOff;
	private  boolean TwitteronOff;
	private  boolean WhatsapponOff;
	private  boolean MessengeronOff;
	private  boolean InstagramonOff;
	private  boolean LinkedinonOff;
	private  boolean CalendaronOff;
	  
	public NoticeOnOff(){}
	/**
	 * All thirteen flags stay false here.
	 */
	public NoticeOnOff(long dId){
	 this.dId=dId;	
	}
	
	/**
	 * Parameter order must match columns 1 to 13 of NOTICE_ON_OFF, because
	 * NoticeOnOffDao.readEntity passes cursor values by position; swapping two of these same-typed
	 * booleans still compiles but swaps those flags on every load.
	 */
	public NoticeOnOff(long dId, boolean callonOff, boolean msgonOff,
			boolean emailonOff, boolean wxonOff, boolean qQonOff,
			boolean weiboonOff, boolean facebookonOff, boolean twitteronOff,
			boolean whatsapponOff, boolean messengeronOff,
			boolean instagramonOff, boolean linkedinonOff,
			boolean calendaronOff) {
		super();
		this.dId = dId;
		CallonOff = callonOff;
		MsgonOff = msgonOff;
		EmailonOff = emailonOff;
		WxonOff = wxonOff;
		QQonOff = qQonOff;
		WeiboonOff = weiboonOff;
		FacebookonOff = facebookonOff;
		TwitteronOff = twitteronOff;
		WhatsapponOff = whatsapponOff;
		MessengeronOff = messengeronOff;
		InstagramonOff = instagramonOff;
		LinkedinonOff = linkedinonOff;
		CalendaronOff = calendaronOff;
	}
	/**
	 * Boolean getters use the get prefix, and these are the names bindValues in NoticeOnOffDao
	 * calls to write each column.
	 */
	public boolean getCalendaronOff() {
		return CalendaronOff;
	}
	public boolean getCallonOff() {
		return CallonOff;
	}
	public long getDId() {
		return dId;
	}
	public boolean getEmailonOff() {
		return EmailonOff;
	}
	public boolean getFacebookonOff() {
		return FacebookonOff;
	}
	public boolean getInstagramonOff() {
		return InstagramonOff;
	}
	public boolean getLinkedinonOff() {
		return LinkedinonOff;
	}
	public boolean getMessengeronOff() {
		return MessengeronOff;
	}
	public boolean getMsgonOff() {
		return MsgonOff;
	}
	public boolean getQQonOff() {
		return QQonOff;
	}
	public boolean getTwitteronOff() {
		return TwitteronOff;
	}
	public boolean getWeiboonOff() {
		return WeiboonOff;
	}
	public boolean getWhatsapponOff() {
		return WhatsapponOff;
	}
	public boolean getWxonOff() {
		return WxonOff;
	}
	public void setCalendaronOff(boolean calendaronOff) {
		CalendaronOff = calendaronOff;
	}
	public void setCallonOff(boolean callonOff) {
		CallonOff = callonOff;
	}
	/**
	 * dId is also the primary key; NoticeOnOffDao sets it here to the row id after an insert.
	 */
	public void setDId(long dId) {
		this.dId = dId;
	}
	public void setEmailonOff(boolean emailonOff) {
		EmailonOff = emailonOff;
	}
	public void setFacebookonOff(boolean facebookonOff) {
		FacebookonOff = facebookonOff;
	}
	public void setInstagramonOff(boolean instagramonOff) {
		InstagramonOff = instagramonOff;
	}
	public void setLinkedinonOff(boolean linkedinonOff) {
		LinkedinonOff = linkedinonOff;
	}
	public void setMessengeronOff(boolean messengeronOff) {
		MessengeronOff = messengeronOff;
	}
	public void setMsgonOff(boolean msgonOff) {
		MsgonOff = msgonOff;
	}
	public void setQQonOff(boolean qQonOff) {
		QQonOff = qQonOff;
	}
	public void setTwitteronOff(boolean twitteronOff) {
		TwitteronOff = twitteronOff;
	}
	public void setWeiboonOff(boolean weiboonOff) {
		WeiboonOff = weiboonOff;
	}
	public void setWhatsapponOff(boolean whatsapponOff) {
		WhatsapponOff = whatsapponOff;
	}
	public void setWxonOff(boolean wxonOff) {
		WxonOff = wxonOff;
	}
	
	
	
}
