package com.solmeza.multi.util;

import android.util.Log;

/**
 * SDK 调试日志，统一走 android.util.Log。
 */
public class DebugLog {
	private static final String TAG = "SolmeZaMulti";

	public static void d(String msg) {
		Log.d(TAG, msg == null ? "null" : msg);
	}
}
