package com.taltator.gyt.sn.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltator.gyt.sn.app.App;

import org.json.JSONObject;

/**
 * 用户会话信息。UserSession, PreferenceUtil and BindPrefs keep their values in this one store, and
 * where the code writes a value under one name and reads it under another, both names use the same
 * key. The reply caches hold the last "200" reply of their endpoint (written by HttpUtil) and read
 * as {"result":"111"} while empty.
 */
public class UserSession {

	private static final String STORE = "vhs_session";

	static SharedPreferences prefs() {
		return App.getAppContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	static String getString(String key, String def) {
		return prefs().getString(key, def);
	}

	static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	static boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	static int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}

	static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	/** 某接口最近一次成功的返回，没有时为 {"result":"111"} */
	static JSONObject getCache(String name) {
		try {
			return new JSONObject(getString("cache_" + name, "{\"result\":\"111\"}"));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}

	static void saveCache(String name, JSONObject reply) {
		putString("cache_" + name, reply.toString());
	}

	public static void setMemberId(String memberId) {
		putString("memberId", memberId);
	}

	public static String getMemberId() {
		return getString("memberId", "");
	}

	public static String getUserId() {
		return getMemberId();
	}

	public static void setVhsToken(String token) {
		putString("vhstoken", token);
	}

	public static String getToken() {
		return getString("vhstoken", "");
	}

	/** 已认证的用户类型为1，未认证为0（启动页据此进入登录页） */
	public static void setAuthenticated(boolean authenticated) {
		putInt("userType", authenticated ? 1 : 0);
	}

	public static Integer getUserType() {
		return getInt("userType", 0);
	}

	/** Also records the version logged in with (PreferenceUtil.isLoginForCurrentVersion). */
	public static void setLoggedIn(boolean loggedIn) {
		putBoolean("loggedIn", loggedIn);
		putString("loginVersion", loggedIn ? App.getVersionName() : "");
	}

	public static boolean isLoggedIn() {
		return getBoolean("loggedIn", false);
	}

	public static void setLoginName(String loginName) {
		putString("loginName", loginName);
	}

	public static String getLoginName() {
		return getString("loginName", "");
	}

	public static void setChannelId(String channelId) {
		putString("channelId", channelId);
	}

	public static String getChannelId() {
		return getString("channelId", "");
	}

	public static void setLoginNum(int loginNum) {
		putInt("loginNum", loginNum);
	}

	public static int getLoginNum() {
		return getInt("loginNum", 0);
	}

	public static void setRongCloudToken(String token) {
		putString("rongToken", token);
	}

	public static void setAutoStart(boolean autoStart) {
		putBoolean("autoStart", autoStart);
	}

	public static boolean isAutoStart() {
		return getBoolean("autoStart", true);
	}

	public static boolean isStepServiceEnabled() {
		return isAutoStart();
	}

	public static void setAcceptMsg(boolean acceptMsg) {
		putBoolean("acceptMsg", acceptMsg);
	}

	public static boolean isAcceptMsg() {
		return getBoolean("acceptMsg", true);
	}

	public static void setDebugMode(boolean debugMode) {
		putBoolean("debugMode", debugMode);
	}

	public static boolean isDebugMode() {
		return getBoolean("debugMode", false);
	}

	public static void saveStartUrl(String url) {
		putString("startUrl", url);
	}

	public static String getStartUrl() {
		return getString("startUrl", "");
	}

	public static void setInfoChanged(boolean changed) {
		putBoolean("needRefresh", changed);
	}

	public static void setNeedRefresh(boolean needRefresh) {
		setInfoChanged(needRefresh);
	}

	public static boolean isNeedRefresh() {
		return getBoolean("needRefresh", false);
	}

	public static void setUnreadMsgCount(int count) {
		putInt("unreadCount", count);
	}

	public static void setUnreadCount(int count) {
		setUnreadMsgCount(count);
	}

	public static int getUnreadCount() {
		return getInt("unreadCount", 0);
	}

	public static String getLatitude() {
		return getString("latitude", "");
	}

	public static String getLongitude() {
		return getString("longitude", "");
	}

	public static JSONObject getMemberDetail() {
		return getCache("getMemberDetail");
	}

	public static JSONObject getMemberScore() {
		return getCache("getMemberScore");
	}

	public static JSONObject getDiscoveryCache() {
		return getCache("getDiscovery");
	}

	public static JSONObject getBannerCache() {
		return getCache("getIndexBanner");
	}

	public static JSONObject getIconCache() {
		return getCache("getIcon");
	}

	public static JSONObject getDynamicCache() {
		return getCache("getIndexDynamic");
	}
}
