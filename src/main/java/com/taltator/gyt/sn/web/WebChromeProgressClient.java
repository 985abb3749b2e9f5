/*
 * Copies load progress onto the progress bar and, when no fixed title was given, copies each page
 * title the WebView reports into the title view. Null views are skipped.
 */
package com.taltator.gyt.sn.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 把加载进度显示在进度条上（100 时隐藏）；给定标题为空时，标题栏显示页面自己的标题。
 * 构造参数中的 context 目前用不到。
 */
public class WebChromeProgressClient extends WebChromeClient {
	private ProgressBar progressBar;
	private TextView titleView;
	/**
	 * Fixed title from the caller; when it is null or empty, page titles are shown.
	 */
	private String title;

	public WebChromeProgressClient(Context context, ProgressBar progressBar, TextView titleView, String title) {
		this.progressBar = progressBar;
		this.titleView = titleView;
		this.title = title;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (progressBar != null) {
			progressBar.setProgress(newProgress);
			// Visible below 100 and hidden at 100; for example, 45 shows the bar at 45.
			progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// 页面还没有标题时 WebView 报的是网址，不显示
		if (titleView != null && TextUtils.isEmpty(this.title) && title != null && !title.startsWith("http")) {
			titleView.setText(title);
		}
	}
}
