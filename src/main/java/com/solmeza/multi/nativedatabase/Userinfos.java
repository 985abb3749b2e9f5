/*
 * Plain data holder for the user profile. The ten-argument constructor takes the fields in
 * declaration order, and each field has a getter and setter with no checks, so units and ranges
 * depend entirely on the caller. Fields not passed to the constructor keep Java defaults: 0 for
 * numbers and null for userName.
 */
package com.solmeza.multi.nativedatabase;

/**
 * The user profile and goals, table USERINFOS; always userId 1. weight is kg x 100.
 */
public class Userinfos {

	/**
	 * An int id.
	 */
	public int userId;
	/**
	 * The only reference field; the no-argument constructor leaves it null.
	 */
	public String userName;
	public int height;	// cm
	public int weight;
	/**
	 * Stored as a bare int with no check here on which values are allowed.
	 */
	public int gender;
	/**
	 * year, month and day are three separate ints; nothing here checks that they form a valid
	 * date.
	 */
	public int year;
	public int month;
	public int day;
	public int sportData;	// 步数目标
	public int sleepData;	// 睡眠目标(分钟)

	/**
	 * Leaves every number at 0 and userName null until the setters are called.
	 */
	public Userinfos() {
	}

	/**
	 * The parameter order matches the field declaration order, from userId to sleepData.
	 */
	public Userinfos(int userId, String userName, int height, int weight, int gender, int year, int month, int day, int sportData, int sleepData) {
		this.userId = userId;
		this.userName = userName;
		this.height = height;
		this.weight = weight;
		this.gender = gender;
		this.year = year;
		this.month = month;
		this.day = day;
		this.sportData = sportData;
		this.sleepData = sleepData;
	}

	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public int getHeight() {
		return height;
	}
	public int getWeight() {
		return weight;
	}
	public int getGender() {
		return gender;
	}
	public int getYear() {
		return year;
	}
	public int getMonth() {
		return month;
	}
	public int getDay() {
		return day;
	}
	public int getSportData() {
		return sportData;
	}
	public int getSleepData() {
		return sleepData;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setSportData(int sportData) {
		this.sportData = sportData;
	}
	public void setSleepData(int sleepData) {
		this.sleepData = sleepData;
	}
}
