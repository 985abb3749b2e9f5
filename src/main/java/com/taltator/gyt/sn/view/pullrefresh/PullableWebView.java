/*
 * A WebView that reports whether its page is scrolled to the very top, which the pull-to-refresh
 * layout checks before a downward drag may open the header.
 */
package com.taltator.gyt.sn.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可下拉刷新的 WebView：页面滚到顶部时允许下拉。
 */
public class PullableWebView extends WebView {

	public PullableWebView(Context context) {
		super(context);
	}

	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * True only when the scroll position is exactly 0.
	 */
	public boolean canPullDown() {
		return getScrollY() == 0;
	}
}
