/*
 * Hosts a pull-to-refresh WebView that shows the activities page, with a header that shows either
 * a background image or a title text, chosen by intent extras. The page loads only after the
 * fragment's `findViews`, `initWebView` and `initWebClients` have run in that order. The WebView
 * client saves every started URL in `currentUrl`, so pull-to-refresh and the network-failure retry
 * reload the page last opened, not the first one. Page scripts reach `getLocation`, `getToken`,
 * `goBack` and `openWebView` through the `vhswebview` bridge. `FragmentHandler` delivers delayed
 * messages: 0 ends the debounce on opening a child page, and 301 starts an automatic refresh.
 */
package com.taltator.gyt.sn.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseFragment;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UndoBarController;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.view.pullrefresh.PullRefreshListener;
import com.taltator.gyt.sn.view.pullrefresh.PullToRefreshLayout;
import com.taltator.gyt.sn.view.pullrefresh.PullableWebView;
import com.taltator.gyt.sn.web.PageLoadClient;
import com.taltator.gyt.sn.web.WebChildActivity;
import com.taltator.gyt.sn.web.WebChromeProgressClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动页面
 */
public class ActivitiesFragment extends BaseFragment {

	private RelativeLayout failedBgLayout;
	private LinearLayout failedBannerLayout;
	private ProgressBar progressBar;

	private TextView titleView;
	private PullToRefreshLayout refreshLayout;
	private PullableWebView webView;
	private String title; // 页面标题
	private String currentUrl;
	/**
	 * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive;
	 * `onDestroy` clears them.
	 */
	private FragmentHandler handler = new FragmentHandler(this);
	/**
	 * Debounce flag for `openWebView`; it is set when a child page opens and cleared by message 0
	 * about 1.5 s later.
	 */
	private boolean childOpened = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.activity_activities, null);
		
		// With no extra the type is 1, so the `activitiesUrl` string is shown as title text.
		int activitiesType = getActivity().getIntent().getIntExtra("activitiesType", 1);
		
		//顶部状态
		//0：显示图片，1：显示标题
		String activitiesUrl = getActivity().getIntent().getStringExtra("activitiesUrl");
		// A missing or empty extra, or a type other than 0 or 1, leaves the header as the layout
		// defines it.
		if (activitiesUrl != null && !"".equals(activitiesUrl)) {
			if (activitiesType == 0) {
				//传入的标题是图片的url
				RelativeLayout activitiesTop = (RelativeLayout) findView(R.id.activitiesTop);
				new ImageDisplayer().displayBackground(activitiesUrl, activitiesTop);
			} else if (activitiesType == 1) {
				//显示标題
				TextView textView = (TextView) findView(R.id.activitiesTitle);
				textView.setText(activitiesUrl);
			}
		}

		// `findViews` must run first because the next two calls use its views and `currentUrl`;
		// `initWebClients` starts the first load, so it comes last.
		findViews();
		initWebView();
		initWebClients();

		return rootView;
	}

	/**
	 * findViews
	 */
	private void findViews() {
		failedBgLayout = (RelativeLayout) findView(R.id.layout_page_failed_bg_banner_detail);
		failedBannerLayout = (LinearLayout) findView(R.id.layout_page_failed_banner_detail);
		titleView = (TextView) findView(R.id.activitiesTitle);
		progressBar = (ProgressBar) findView(R.id.webViewProgressPar);
		// Only the first page to load; each `onPageStarted` replaces it with the URL actually
		// being loaded.
		currentUrl = "https://app.example/client/activity/index.htm";
	}

	/**
	 * initWebView
	 */
	private void initWebView() {
		// 下拉刷新
		refreshLayout = (PullToRefreshLayout) findView(R.id.refreshView);
		// A pull reloads `currentUrl`, the page last started, which may be a link followed inside
		// the WebView.
		refreshLayout.setOnRefreshListener(new PullRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout refreshView) {
				super.onRefresh(refreshView);
				// load, refresh
				webView.loadUrl(currentUrl);
			}
		});

		webView = (PullableWebView) findView(R.id.pullableWebView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("UTF-8");

		// 安卓5.0以上版本需设置，否则webview内无法加载http协议的图片；http的脚本仍不加载
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 注入Js
		webView.addJavascriptInterface(this, "vhswebview");
		webView.requestFocus();
		StatService.bindJSInterface(getActivity(), webView);
	}

	/**
	 * initWebClients
	 */
	private void initWebClients() {
		WebChromeClient chromeClient = new WebChromeProgressClient(context, progressBar, titleView, title);
		webView.setWebChromeClient(chromeClient);

		PageLoadClient webViewClient = new PageLoadClient(failedBgLayout, failedBannerLayout, progressBar, titleView) {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Records the URL so that refresh and retry reload this page.
				currentUrl = url;
			}
		};
		webView.setWebViewClient(webViewClient);
		// Back is consumed only on key-down and only when the WebView has history; otherwise false
		// lets the host handle back, for example to leave the screen.
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (webView.canGoBack()) {
							webView.goBack();
							return true;
						}
					}
				}
				return false;
			}
		});

		failedBannerLayout.setOnClickListener(this);
		// Without a network nothing loads; the failure layers and the message are shown, and a tap
		// on the banner retries through `onClick`.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			webView.loadUrl(currentUrl);
		} else {
			failedBgLayout.setVisibility(View.VISIBLE);
			failedBannerLayout.setVisibility(View.VISIBLE);
			UndoBarController.showMessage(getActivity(), AppConstants.networkUnavailableMessage, UndoBarController.MESSAGESTYLE);
		}
	}

	/**
	 * 获取当前位置 for JS
	 * 
	 * @return latitude;longitude
	 */
	@JavascriptInterface
	public String getLocation() {
		// Joins the values with a semicolon; for example, latitude 31.2 and longitude 121.5 give
		// "31.2;121.5".
		return UserSession.getLatitude() + ";" + UserSession.getLongitude();
	}

	/**
	 * 获取Token for JS
	 * 
	 * @return token
	 */
	@JavascriptInterface
	public String getToken() {
		return UserSession.getToken();
	}

	/**
	 * 处理 WebView 返回
	 * 
	 * @param info
	 */
	@JavascriptInterface
	public void goBack(String info) {
		// Any non-null `info` triggers one step back; its content is not read, and null does
		// nothing.
		if (info != null) {
			// 页面从 JavaBridge 线程调用，WebView 只能在主线程操作
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.goBack(); // 返回
				}
			});
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_page_failed_banner_detail:
				// 网络不可用，重新刷新
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					failedBgLayout.setVisibility(View.GONE);
					failedBannerLayout.setVisibility(View.GONE);
					webView.loadUrl(currentUrl);
				} else {
					UndoBarController.showMessage(getActivity(), AppConstants.networkUnavailableMessage, UndoBarController.MESSAGESTYLE);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// All resume work runs only while tab 1 is current; otherwise `resumed` stays false and
		// `onPause` skips its part too.
		if (App.getCurrentTab() == 1) {
			// `lastPauseTime > 0` skips the first resume. For example, a pause of 65 minutes is
			// longer than one hour, so message 301 follows 500 ms later and refreshes the page.
			if (lastPauseTime > 0 && System.currentTimeMillis() - lastPauseTime > DateUtils.HOUR_IN_MILLIS && handler != null) {
				handler.sendEmptyMessageDelayed(301, 500);
			}
			lastPauseTime = System.currentTimeMillis();
			resumed = true;
			if (webView != null)
				webView.resumeTimers();
			CommonUtils.trackPageView(getActivity(), true, R.string.title_activities);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes only a resume that actually ran its tab-1 branch, so timers and page tracking
		// stay paired.
		if (resumed) {
			lastPauseTime = System.currentTimeMillis();
			resumed = false;
			if (webView != null)
				webView.pauseTimers();
			CommonUtils.trackPageView(getActivity(), false, R.string.title_activities);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loads a blank page, stops loading, detaches the clients and then destroys the WebView;
		// the field is set to null so the later null checks skip it.
		if (webView != null) {
			webView.removeAllViews();
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}

		// Empties the whole window of the host activity, not just this fragment's views.
		ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
		if (viewGroup != null)
			viewGroup.removeAllViews();
		// Drops pending 0 and 301 messages so they cannot run after the fragment is gone.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	@JavascriptInterface
	public void openWebView(String url, String title) {
		// Calls that arrive while `childOpened` is true are ignored; the child activity gets the
		// URL and an empty title.
		if (!childOpened) {
			childOpened = true;
			if (handler != null)
				handler.sendEmptyMessageDelayed(0, 1500);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("url", url);
			params.put("title", "");
			openActivityWithParams(WebChildActivity.class, params);
		}
	}

	@SuppressWarnings("unchecked")
	private static class FragmentHandler extends Handler {

		private WeakReference<Fragment> fragmentRef;

		public FragmentHandler(Fragment mFragment) {
			fragmentRef = new WeakReference<Fragment>(mFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Null once the fragment has been collected, in which case the message is dropped.
			ActivitiesFragment fragment = (ActivitiesFragment) fragmentRef.get();
			if (fragment != null) {
				switch (msg.what) {
					case 0:
						fragment.childOpened = false;
						break;
					case 301:
						fragment.refreshLayout.autoRefresh();
						break;
				}
			}
		}
	}

}
