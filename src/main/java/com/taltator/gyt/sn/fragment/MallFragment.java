/*
 * Shows the shop page in a pull-to-refresh WebView inside a tab. The home URL gets the session
 * token appended, and the page can call this fragment through a JavaScript bridge named
 * "vhswebview". The web clients keep currentUrl and a shortened title up to date. After each load
 * the page is asked which bottom menu applies, and its answer goes both to an outside Handler and
 * to PayHandler, which shows or hides the back and close buttons. pay posts the order info with
 * this fragment passed along, getPaySignBack runs the pay SDK on a worker thread, and the result
 * returns to the page through PayHandler. onCreateView builds every view the other methods use,
 * and onDestroy releases the WebView and drops queued messages.
 */
package com.taltator.gyt.sn.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.MyPointsActivity;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseFragment;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UndoBarController;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.view.pullrefresh.PullRefreshListener;
import com.taltator.gyt.sn.view.pullrefresh.PullToRefreshLayout;
import com.taltator.gyt.sn.view.pullrefresh.PullableWebView;
import com.taltator.gyt.sn.web.PageLoadClient;
import com.taltator.gyt.sn.web.PayResult;
import com.taltator.gyt.sn.web.WebChromeProgressClient;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 商城页面
 */
public class MallFragment extends BaseFragment {
	private PullableWebView webView;
	private PullToRefreshLayout refreshLayout;
	private RelativeLayout failedBgLayout;
	private LinearLayout failedBannerLayout;
	private ProgressBar progressBar;
	private TextView titleView;
	private LinearLayout backBtn;
	private LinearLayout closeBtn;
	/**
	 * Outside handler installed by setHandler. It receives menu types from setBottomMenu and 0 on
	 * pause or when a page finishes off-tab. It stays null until set, so each use checks it.
	 */
	private Handler handler;
	/**
	 * Created with the fragment, before onCreateView runs. It is bound to the looper of the thread
	 * that constructs the fragment, and bridge and pay-thread results go through it before
	 * touching views.
	 */
	private PayHandler uiHandler = new PayHandler(this);

	/**
	 * Intent extra. With mallType 0 it is loaded as the top bar background. With mallType 1 it is
	 * shown as the title text on the home page.
	 */
	private String mallUrl;
	/**
	 * Reassigned in onPageStarted on every navigation. Refresh, retry and back() reload it, and
	 * isMallPage judges the page by it.
	 */
	private String currentUrl;
	/**
	 * Home URL plus token, fixed in initViews. closeWebView and resetPageUrl return to it.
	 */
	private String tokenUrl;
	/**
	 * Last accepted page title, at most 10 characters long.
	 */
	private String title = "";
	private int mallType;
	/**
	 * Set by back(). The next onPageFinished shows the close button if history remains, then
	 * clears the flag.
	 */
	private boolean backPending = false;
	/**
	 * Incremented in onStart and in onPause while resumed. onResume re-syncs the menu only when
	 * the count is above 1, so the first resume after the first start (count 1) skips the sync.
	 */
	private int startCount = 0;


	/**
	 * Posts results back to the main thread for the bridge and the pay thread. It holds the
	 * fragment weakly so queued messages never keep a destroyed fragment alive. When the fragment
	 * is gone or destroyed (its webView released), messages are dropped.
	 */
	private static class PayHandler extends Handler {
		private WeakReference<Fragment> holder;

		public PayHandler(Fragment fragment) {
			this.holder = new WeakReference<Fragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			MallFragment fragment = (MallFragment) holder.get();

			if(fragment != null && fragment.webView != null){
				switch (msg.what) {
					// Sent with a 500 ms delay by onResume after more than an hour away; pulls the
					// page to refresh.
					case 301:
						fragment.refreshLayout.autoRefresh();

						break;

					// msg.obj is the raw string returned by PayTask.pay on the pay thread.
					case 1:
						PayResult result = new PayResult((String) msg.obj);
						String resultStatus = result.getResultStatus();

						// Status "9000" and "8000" each get their own message to the page. Any
						// other status is reported as a failure prefixed with the status itself.
						if (TextUtils.equals(resultStatus, "9000")) {
							fragment.callBackPay("支付成功");
						} else if (TextUtils.equals(resultStatus, "8000")) {
							fragment.callBackPay("8000:支付结果确认中");
						} else {
							fragment.callBackPay(resultStatus + ":支付失败");
						}

						break;
					// Home page: hides both buttons and clears history, so the back key does
					// nothing until the user navigates further.
					case 101:
						fragment.backBtn.setVisibility(View.GONE);
						fragment.closeBtn.setVisibility(View.GONE);
						fragment.webView.clearHistory();
        				if(fragment.mallUrl != null && !"".equals(fragment.mallUrl) && fragment.mallType == 1) {
							fragment.titleView.setText(fragment.mallUrl);
						}else {
							fragment.titleView.setText(fragment.title);
						}
						break;
					// Any non-home page shows the back button but leaves the close button to
					// onPageFinished.
					case 102:
						fragment.backBtn.setVisibility(View.VISIBLE);
						fragment.titleView.setText(fragment.title);
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * Runs on the WebView's queue. The page must define window.backPay, and the text is placed
	 * inside single quotes as it is.
	 */
	private void callBackPay(final String payResult) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:window.backPay('" + payResult + "');");
			}
		});
	}
	
	private void initViews(){
		failedBgLayout = (RelativeLayout) findView(R.id.layout_page_failed_bg_banner_detail);
		failedBannerLayout = (LinearLayout) findView(R.id.layout_page_failed_banner_detail);
		titleView = (TextView) findView(R.id.mallTitle);
		progressBar = (ProgressBar) findView(R.id.webViewProgressPar);

		// Starts from the shop home URL. It has no "?", so the token is joined with "?vhstoken=",
		// and tokenUrl becomes home + "?vhstoken=" + token.
		currentUrl = "https://shop.example/index.php";
		if(currentUrl.indexOf("?") != -1){
			currentUrl += "&vhstoken=" + UserSession.getToken();
			tokenUrl = currentUrl;
		}else{
			currentUrl += "?vhstoken=" + UserSession.getToken();
			tokenUrl = currentUrl;
		}
		
		backBtn = (LinearLayout) findView(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		closeBtn = (LinearLayout) findView(R.id.closeBtn);
		closeBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(this);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		// A pull refresh reloads whatever currentUrl holds at that moment, not the home URL.
		refreshLayout = (PullToRefreshLayout) findView(R.id.refreshView);
		refreshLayout.setOnRefreshListener(new PullRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);
				MallFragment.this.webView.loadUrl(MallFragment.this.currentUrl);
			}
		});
		webView = (PullableWebView) findView(R.id.pullableWebView);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setAllowFileAccess(true);
		ws.setLoadsImagesAutomatically(true);
		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(false);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setDefaultTextEncodingName("UTF-8");
		// Mixed-content mode exists only from API 21, hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  
		
		// Pages call the @JavascriptInterface methods of this fragment under the name
		// "vhswebview". Only getToken, pay and resetPageUrl check isMallPage first.
		webView.addJavascriptInterface(this, "vhswebview");
		
		webView.requestFocus();
		StatService.bindJSInterface(getActivity(), webView);
	}
	
	/**
	 * Must run after initViews and initWebView, because it uses their progressBar, failed layouts,
	 * webView and currentUrl, and it starts the first load.
	 */
	private void bindWebListeners() {
		webView.setWebChromeClient(new WebChromeProgressClient(context, progressBar, titleView, title) {
        	// Updates only the title field. PayHandler's 101 and 102 cases put that field on
        	// screen.
        	@Override
			public void onReceivedTitle(WebView view, String title) {
        		if(MallFragment.this.titleView != null && MallFragment.this.title != null) {
        			// Titles beginning with "http" are the URL shown while no real title exists,
        			// so they are ignored.
        			if(title.startsWith("http")) {
        				
        			} else {
        				// Rebuilt with the current token, so it matches the page only if the token
        				// has not changed since initViews.
        				String homeUrl = "https://shop.example/index.php" + "?vhstoken=" + UserSession.getToken();
        				
        				if(view != null && homeUrl.equals(view.getUrl()) && MallFragment.this.mallUrl != null && !"".equals(MallFragment.this.mallUrl) && MallFragment.this.mallType == 1) {
        					MallFragment.this.title = MallFragment.this.mallUrl;
        				} else {
        					// Titles of 2 to 10 characters are kept as they are. Longer ones are
        					// cut to their first 10 characters, so "abcdefghijkl" becomes
        					// "abcdefghij". A title of 1 character leaves the old title unchanged.
        					if(title != null && title.length() > 1 && title.length() <= 10) {
        						MallFragment.this.title = title;
        					}else if(title != null && title.length() > 10) {
        						MallFragment.this.title = title.substring(0, 10);
        					}
        				}
        			}
        		}
        	}
        });
		webView.setWebViewClient(new PageLoadClient(failedBgLayout, failedBannerLayout, progressBar, titleView){
			@Override
			public void onPageFinished(WebView view, String url) {
				// The same title rules as onReceivedTitle are applied again here, because a title
				// may arrive only after loading ends.
				String title = view.getTitle();

				if(MallFragment.this.titleView != null) {
					// view.getTitle may return null here; the later checks handle it.
					if(title != null && title.startsWith("http")) {
						
					} else {
						String homeUrl = "https://shop.example/index.php" + "?vhstoken=" + UserSession.getToken();
						if(view != null && homeUrl.equals(view.getUrl()) && MallFragment.this.mallUrl != null && !"".equals(MallFragment.this.mallUrl) && MallFragment.this.mallType == 1) {
							MallFragment.this.title = MallFragment.this.mallUrl;
						}else {
							if(title != null && title.length() > 1 && title.length() <= 10) {
        						MallFragment.this.title = title;
        					}else if(title != null && title.length() > 10) {
        						MallFragment.this.title = title.substring(0, 10);
        					}
							
							// resumed is true while the tab is shown, as set in onResume.
							// Only then is the page asked for its menu type. Otherwise the outer
							// handler receives message 0.
							if (!MallFragment.this.resumed) {
								if(MallFragment.this.handler != null) {
									MallFragment.this.handler.sendEmptyMessage(0);
								}
							} else {
								MallFragment.this.syncBottomMenu();
							}
							
							// Shows close only after a back step that still leaves history, so the
							// user can jump straight home.
							if (MallFragment.this.backPending && MallFragment.this.webView.canGoBack()) {
								MallFragment.this.closeBtn.setVisibility(View.VISIBLE);
							}
							
							MallFragment.this.backPending = false;
						}
					}
				}				
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Recorded at start rather than finish, so a refresh or retry during a failed load
				// targets the new URL.
				MallFragment.this.currentUrl = url;

				// A URL carrying the token is treated as the home page and switches to the home
				// menu at once.
				if(url != null && url.contains("vhstoken")){
					MallFragment.this.setBottomMenu(0);
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// When offline it only shows a toast and returns false, which lets the WebView try
				// the load itself.
				if(!NetworkUtil.isNetworkAvailable(MallFragment.this.context)){
					Toast.makeText(MallFragment.this.context, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
					return false;
				}
				
				return super.shouldOverrideUrlLoading(view, url);
			}
			
		});
		// The back key walks WebView history first. Returning false at the first page lets the
		// activity handle the key.
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { 
						webView.goBack();
						return true;  
				    }
				}
				return false;  
			}
		});

		failedBannerLayout.setOnClickListener(this);
		// First load. When offline, the failed layouts stay visible until a tap on the banner
		// retries.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			webView.loadUrl(currentUrl);
		} else {
			failedBgLayout.setVisibility(View.VISIBLE);
			failedBannerLayout.setVisibility(View.VISIBLE);
			UndoBarController.show(getActivity(), AppConstants.networkUnavailableMessage, UndoBarController.MESSAGESTYLE);
		}
	}
	
	/**
	 * 同步底部菜单
	 */
	private void syncBottomMenu() {
		// The script reads the page global __isIndex. If it is true, the home menu is chosen. If
		// it is undefined, the ReferenceError falls to the catch and chooses menu 1. If it is
		// defined but false, neither call happens.
		StringBuffer menu = new StringBuffer();
		menu.append("try{").append("\tif(__isIndex){").append("\t\tvhswebview.setBottomMenu(0);").append("\t}").append("}catch(e){")
			.append("\tvhswebview.setBottomMenu(1);").append("}");
		webView.loadUrl("javascript:" + menu.toString());
		
		// If the page shows a paragraph whose text is exactly the login-error text, it switches to
		// the home menu and points currentUrl back at tokenUrl, so the next reload starts from the
		// home page again.
		StringBuffer reset = new StringBuffer();
		reset.append("javascript:try{").append("if($(\"p:contains('登录异常')\").text()=='登录异常'){").append("vhswebview.setBottomMenu(0);").append("vhswebview.resetPageUrl();")
			.append("};}catch(e){}");
		webView.loadUrl(reset.toString());
	}

	/**
	 * With history, goes back one step and flags backPending for onPageFinished. Without history,
	 * it hides both buttons and reloads currentUrl.
	 */
	public void back() {
		boolean canGoBack = webView.canGoBack();
		if (canGoBack) {
			webView.goBack();
			backPending = true;

			if (!webView.canGoBack()) {
				closeBtn.setVisibility(View.GONE);
			}
		} else {
			backBtn.setVisibility(View.GONE);
			closeBtn.setVisibility(View.GONE);

			webView.clearHistory();
			webView.loadUrl(currentUrl);
		}
	}

	/**
	 * Always returns to tokenUrl and drops all history, however deep the user is.
	 */
	public void closeWebView() {
		backBtn.setVisibility(View.GONE);
		closeBtn.setVisibility(View.GONE);

		webView.clearHistory();
		webView.loadUrl(tokenUrl);
	}
	
	@JavascriptInterface
	public String getLocation() {
		return "0.0;0.0";
	}
	
	/**
	 * A result of "200" with signUrl starts payment. "200" without signUrl does nothing. Any other
	 * result shows "result:info". A missing key throws a JSONException, which is caught and
	 * printed.
	 */
	public void getPaySignBack(JSONObject json) {
		try {
			String result = json.getString("result");
			if("200".equals(result)) {  // 成功
				if(json.has("signUrl")) {
					final String signUrl = json.getString("signUrl");
					// PayTask.pay blocks until it returns, so it runs on its own thread, and the
					// result reaches the UI only through uiHandler.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(getActivity());
							String rawResult = alipay.pay(signUrl, true);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = rawResult ;
							
							if (uiHandler != null) {
								uiHandler.sendMessage(msg);
							}
						}
					};  
					Thread payThread = new Thread(payRunnable);  
					payThread.start();
				}
			} else {
				String info = json.getString("info");
				Toast.makeText(getActivity(), result+":"+info, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public String getToken() {
		// Off the shop host the page gets "" instead of the session token.
		if (!isMallPage()) {
			return "";
		}
		return UserSession.getToken();
	}

	/**
	 * Only the scheme and host are compared, and the host case-insensitively. Any path on https
	 * with the home host passes. An http URL on the same host, or a null currentUrl, fails.
	 */
	private boolean isMallPage() {
		String url = currentUrl;
		if (url == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri home = Uri.parse("https://shop.example/index.php");
		return "https".equalsIgnoreCase(page.getScheme())
				&& home.getHost() != null
				&& home.getHost().equalsIgnoreCase(page.getHost());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry from the failed banner hides the failure layouts only when the network is back,
		// otherwise it repeats the warning.
		case R.id.layout_page_failed_banner_detail:
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				failedBgLayout.setVisibility(View.GONE);
				failedBannerLayout.setVisibility(View.GONE);
				webView.loadUrl(currentUrl);
			} else {
				UndoBarController.show(getActivity(), AppConstants.networkUnavailableMessage, UndoBarController.MESSAGESTYLE);
			}
			break;
		case R.id.backBtn:
			back();
			break;
		case R.id.closeBtn:
			closeWebView();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// rootView is set before initViews and the other setup steps look up views.
		rootView = inflater.inflate(R.layout.activity_mall, null);

		// Read from the hosting activity's Intent. mallType defaults to 1 when the extra is
		// absent.
		mallType = getActivity().getIntent().getIntExtra("mallType", 1);
		mallUrl = getActivity().getIntent().getStringExtra("mallUrl");
		if(mallUrl != null && !"".equals(mallUrl)) {
			if(mallType == 0) {
				RelativeLayout mallTop = (RelativeLayout) findView(R.id.mallTop);
				ImageDisplayer displayer = new ImageDisplayer();
				displayer.displayBackground(mallUrl, mallTop);
			} else if (mallType == 1) {
				((TextView) findView(R.id.mallTitle)).setText(mallUrl);
			}
		}
		
		// The order matters: initViews builds the token URL and buttons, initWebView creates the
		// WebView, and bindWebListeners then uses both to start loading.
		initViews();
		initWebView();
		bindWebListeners();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (webView != null) {
			webView.removeAllViews();
			// The page is blanked before destroy. Nulling webView afterwards makes PayHandler drop
			// any message still in flight.
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}
		
		// Empties the whole activity window, not only this fragment's views.
		ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView();
		if(root != null) {
			root.removeAllViews();
		}
		
		// Removes pending work, including a delayed 301 refresh.
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This runs only if onResume ran while App.getCurrentTab() was 2, since only that path sets
		// resumed. lastPauseTime marks the leave time used by the one-hour check.
		if (resumed) {
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
			startCount++;
			lastPauseTime = System.currentTimeMillis();
			resumed = false;
			
			if (webView != null) {
				webView.pauseTimers();
			}
			
			CommonUtils.trackPageView(getActivity(), false, R.string.title_mall);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Tab index 2 is the shop tab. On other tabs nothing here runs, and resumed stays false.
		if (App.getCurrentTab() == 2) {
			// 更新底部菜单
			if (startCount > 1) {
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					syncBottomMenu();
				}
			}
			
			// 离开超过一小时后刷新页面
			if (lastPauseTime > 0 && (System.currentTimeMillis() - lastPauseTime) > DateUtils.HOUR_IN_MILLIS && uiHandler != null) {
				uiHandler.sendEmptyMessageDelayed(301, 500);
			}
	        // Reset on every resume, so the one-hour gap is measured from the last pause or
	        // resume.
	        lastPauseTime = System.currentTimeMillis();
	        resumed = true;
	        
	        if (webView != null) {
				webView.resumeTimers();
			}
	        
			CommonUtils.trackPageView(getActivity(), true, R.string.title_mall);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Together with the increment in onPause, this count keeps the menu sync in onResume from
		// running on the very first show.
		startCount++;
	}

	@JavascriptInterface
	public void pay(String info) {
		if (!isMallPage()) {
			return;
		}
		// The page-supplied info is sent as the pay field, and this fragment is passed along as
		// the target of the request.
		CommonReq commonReq = new CommonReq();
		commonReq.setPay(info);
		HttpUtil.post("https://shop.example/oauth2/getPaySign.htm", commonReq, this);
	}
	
	/**
	 * 重置当前链接
	 */
	@JavascriptInterface
	public void resetPageUrl() {
		// Only a shop page may reset the URL; from any other page the token URL would then pass
		// isMallPage.
		if (isMallPage()) {
			currentUrl = tokenUrl;
		}
	}
	
	/**
	 * 读取页面返回的菜单类型
	 * @param type 页面类型 0首页，1非首页
	 */
	@JavascriptInterface
	public void setBottomMenu(int type) {
		// Every value is forwarded to the outside handler. Only 0 and 1 are mapped to PayHandler's
		// 101 and 102; other values change no buttons.
		if (handler != null) {
			handler.sendEmptyMessage(type);
		}
		
		if (type == 0) {
			if (uiHandler != null) {
				uiHandler.sendEmptyMessage(101);
			}
		} else if (type == 1) {
			if (uiHandler != null) {
				uiHandler.sendEmptyMessage(102);
			}
		}
	}
	
	/**
	 * 跳转至我的积分页面
	 */
	@JavascriptInterface
	public void toScoreItem() {
		openActivity(MyPointsActivity.class);
	}
	
	/**
	 * May be called at any time. Until then, menu updates reach only PayHandler.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
