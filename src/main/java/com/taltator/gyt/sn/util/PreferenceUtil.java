package com.taltator.gyt.sn.util;

import com.taltator.gyt.sn.app.App;

import org.json.JSONObject;

/**
 * Home screen settings; kept in UserSession's store, so the member id and the RongCloud token are
 * the values UserSession writes.
 */
public class PreferenceUtil {

	/** 是否用当前版本登录过（UserSession.setLoggedIn 记录登录时的版本） */
	public static boolean isLoginForCurrentVersion() {
		return UserSession.isLoggedIn() && App.getVersionName().equals(UserSession.getString("loginVersion", ""));
	}

	public static String getCompanyId() {
		return UserSession.getString("companyId", "");
	}

	public static void setCompanyId(String companyId) {
		UserSession.putString("companyId", companyId);
	}

	public static JSONObject getNavigationJson() {
		return UserSession.getCache("getNavigation");
	}

	public static String getRongToken() {
		return UserSession.getString("rongToken", "");
	}

	public static boolean isNeedGetMemberStep() {
		return UserSession.getBoolean("needGetMemberStep", true);
	}

	public static void setNeedGetMemberStep(boolean need) {
		UserSession.putBoolean("needGetMemberStep", need);
	}

	public static String getMemberId() {
		return UserSession.getMemberId();
	}
}
