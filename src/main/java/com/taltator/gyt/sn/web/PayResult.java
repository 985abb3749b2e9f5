package com.taltator.gyt.sn.web;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 resultStatus={..};memo={..};result={..}。
 * resultStatus 为 "9000" 表示支付成功，"8000" 表示结果确认中。
 */
public class PayResult {
	/**
	 * Holds the text between "resultStatus={" and the next "}". Example:
	 * "resultStatus={9000};memo={}" gives "9000". A null or empty input, or a missing prefix or
	 * closing brace, leaves it null.
	 */
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String prefix = "resultStatus={";
		int start = rawResult.indexOf(prefix);
		if (start >= 0) {
			start += prefix.length();
			int end = rawResult.indexOf("}", start);
			if (end >= 0) {
				resultStatus = rawResult.substring(start, end);
			}
		}
	}

	/**
	 * 没有 resultStatus 时为 null。
	 */
	public String getResultStatus() {
		return resultStatus;
	}
}
