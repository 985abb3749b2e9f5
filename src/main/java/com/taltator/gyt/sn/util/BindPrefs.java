package com.taltator.gyt.sn.util;

/**
 * 手环绑定信息，存于 UserSession 的同一存储中。Several names read or write one value: the bind
 * state, the stride, the device name, the battery and the two times each have one key.
 */
public class BindPrefs {

	/** 手环mac，无冒号小写，如 "aabbcc112233" */
	public static void setHandMac(String mac) {
		UserSession.putString("handMac", mac);
	}

	public static String getHandMac() {
		return UserSession.getString("handMac", "");
	}

	/** The connect address made from the stored handMac: "aabbcc112233" gives "AA:BB:CC:11:22:33". */
	public static String getDeviceAddress() {
		String mac = getHandMac().toUpperCase();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mac.length(); i += 2) {
			if (i > 0) sb.append(':');
			sb.append(mac, i, Math.min(i + 2, mac.length()));
		}
		return sb.toString();
	}

	/** 运动记录的设备标识（写入mac列），即 handMac */
	public static String getRecordKey() {
		return getHandMac();
	}

	public static void setBindState(int state) {
		UserSession.putInt("bindState", state);
	}

	public static void saveBindMode(int state) {
		setBindState(state);
	}

	public static int getBindState() {
		return UserSession.getInt("bindState", 0);
	}

	/** 步长(米) */
	public static void setStride(float stride) {
		UserSession.prefs().edit().putFloat("stride", stride).apply();
	}

	public static void saveStride(float stride) {
		setStride(stride);
	}

	public static float getStepLength() {
		return UserSession.prefs().getFloat("stride", 0f);
	}

	public static void setDeviceName(String name) {
		UserSession.putString("deviceName", name);
	}

	public static void saveDeviceName(String name) {
		setDeviceName(name);
	}

	public static String getDeviceName() {
		return UserSession.getString("deviceName", "");
	}

	public static void setBatteryStatus(String battery) {
		UserSession.putString("battery", battery);
	}

	public static void saveBattery(String battery) {
		setBatteryStatus(battery);
	}

	public static String getBattery() {
		return UserSession.getString("battery", "");
	}

	/** 上次获取手环数据的时间(毫秒) */
	public static void setLastFetchTime(long time) {
		UserSession.prefs().edit().putLong("lastFetchTime", time).apply();
	}

	public static void saveLastSyncTime(long time) {
		setLastFetchTime(time);
	}

	public static long getLastSyncTime() {
		return UserSession.prefs().getLong("lastFetchTime", 0);
	}

	/** 上次上传步数的时间(毫秒) */
	public static void setLastUploadTime(long time) {
		UserSession.prefs().edit().putLong("lastUploadTime", time).apply();
	}

	public static long getSavedTime() {
		return UserSession.prefs().getLong("lastUploadTime", 0);
	}
}
