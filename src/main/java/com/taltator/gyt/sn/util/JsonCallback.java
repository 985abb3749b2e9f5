package com.taltator.gyt.sn.util;

import org.json.JSONObject;

/**
 * json返回之后处理的接口
 * 
 */
public interface JsonCallback {
	/**
	 * 处理返回的json
	 * 
	 * @param text
	 *            文本信息
	 * @param object
	 *            json数据
	 * @param obj
	 *            标记
	 * @param errorCode 返回的error码值信息
	 */
	public void callBack(String text,JSONObject object,Object obj, Integer errorCode);


	/**
	 * 处理返回的json
	 *
	 * @param text
	 *            文本信息
	 * @param object
	 *            json数据
	 * @param obj
	 *            标记
	 */
	public void callBack(String text,JSONObject object,Object obj);
}
