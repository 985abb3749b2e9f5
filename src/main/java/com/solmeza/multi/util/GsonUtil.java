package com.solmeza.multi.util;

import com.google.gson.Gson;

/**
 * One shared Gson: field names are the JSON keys.
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String obj2JsonString(Object obj) {
		return gson.toJson(obj);
	}
}
