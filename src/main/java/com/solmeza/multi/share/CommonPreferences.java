package com.solmeza.multi.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装：每种类型一对 getValue/setValue。long 值须用 getValue(key, long) 读回。
 */
public class CommonPreferences {
	private SharedPreferences mPreferences;

	public void init(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean getValue(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public String getValue(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public int getValue(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public long getValue(String key, long defValue) {
		return mPreferences.getLong(key, defValue);
	}

	public void setValue(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public void setValue(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}

	public void setValue(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	public void setValue(String key, long value) {
		mPreferences.edit().putLong(key, value).apply();
	}
}
