/*
 * Shows the progress bar when a page starts and hides it when the page finishes. An error sets the
 * failed flag and shows both failure layouts. A finish with no error since the last start hides
 * them and, if the title view is still empty, fills it with the page title. Any of the views may
 * be null and is then skipped.
 */
package com.taltator.gyt.sn.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面加载监听：开始加载时显示进度条，主页面加载出错时显示“页面加载失败”背景和横幅（点击横幅重试由页面
 * 自己处理），加载成功后隐藏它们；标题还空着时用页面标题补上。
 */
public class PageLoadClient extends WebViewClient {
	private RelativeLayout failedBgLayout;
	private LinearLayout failedBannerLayout;
	private ProgressBar progressBar;
	private TextView titleView;
	/**
	 * Reset at each page start, so an error only affects the load it happened in.
	 */
	private boolean failed = false;

	public PageLoadClient(RelativeLayout failedBgLayout, LinearLayout failedBannerLayout, ProgressBar progressBar, TextView titleView) {
		this.failedBgLayout = failedBgLayout;
		this.failedBannerLayout = failedBannerLayout;
		this.progressBar = progressBar;
		this.titleView = titleView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		failed = false;
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// After an error, the failure layouts stay visible through the finish.
		if (!failed) {
			showFailed(false);
			String title = view.getTitle();
			// Only an empty title view is filled, so a fixed title stays; titles starting with
			// "http" are skipped, as in WebChromeProgressClient.
			if (titleView != null && titleView.getText().length() == 0 && title != null && !title.startsWith("http")) {
				titleView.setText(title);
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		failed = true;
		showFailed(true);
	}

	private void showFailed(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;
		if (failedBgLayout != null) {
			failedBgLayout.setVisibility(visibility);
		}
		if (failedBannerLayout != null) {
			failedBannerLayout.setVisibility(visibility);
		}
	}
}
