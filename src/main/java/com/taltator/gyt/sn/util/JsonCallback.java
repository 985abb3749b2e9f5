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
	 * @param url
	 *            请求地址
	 * @param rtnData
	 *            json数据
	 * @param form
	 *            回调方法所在的对象
	 * @param localCode 请求时传入的本地码，原样交回
	 */
	public void callBack(String url,JSONObject rtnData,Object form, Integer localCode);


	/**
	 * 处理返回的json
	 *
	 * @param url
	 *            请求地址
	 * @param rtnData
	 *            json数据
	 * @param form
	 *            回调方法所在的对象
	 */
	public void callBack(String url,JSONObject rtnData,Object form);
}
