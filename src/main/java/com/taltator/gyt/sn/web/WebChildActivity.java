/*
 * Shows one web page, wiring its progress, title and failure views to WebChromeProgressClient and
 * PageLoadClient. currentUrl starts as the url extra and follows each page start, so a retry from
 * the failure banner loads the latest page. The activity is exposed to page scripts as
 * "vhswebview". Its script methods return the session token, go back, open another instance of
 * this screen, or start club screens; the club screens set reloadOnResume so the page reloads on
 * return. onDestroy detaches the clients and destroys the WebView.
 */
package com.taltator.gyt.sn.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.AddNoteActivity;
import com.taltator.gyt.sn.activity.AddNoticeActivity;
import com.taltator.gyt.sn.activity.EditNoticeActivity;
import com.taltator.gyt.sn.activity.ReplyNoteActivity;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UndoBarController;
import com.taltator.gyt.sn.util.UserSession;

/**
 * 二级网页：extras url（页面地址）和 title（固定标题，为空时显示页面标题）。返回键先在页面历史里
 * 后退。页面通过 JS 对象 "vhswebview" 取 token，打开新网页，以及打开部落的发帖、回帖、发公告、
 * 改公告界面；从这些界面回来时重新加载页面。
 */
public class WebChildActivity extends BaseActivity {
    private WebView webView;
    private RelativeLayout failedBgLayout;
    private LinearLayout failedBannerLayout;
    private ProgressBar progressBar;
    private TextView titleView;
    private String currentUrl;
    /**
     * Set by openClubScreen and cleared by the next onResume, which then reloads once.
     */
    private boolean reloadOnResume = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_child);
        // The activity is the click listener; onClick handles the back button and the failure
        // banner.
        findViewById(R.id.backBtn).setOnClickListener(this);
        failedBgLayout = (RelativeLayout) findViewById(R.id.layout_page_failed_bg_banner_detail);
        failedBannerLayout = (LinearLayout) findViewById(R.id.layout_page_failed_banner_detail);
        failedBannerLayout.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.webViewProgressPar);
        titleView = (TextView) findViewById(R.id.webTitle);
        String title = getIntent().getStringExtra("title");
        // With no title extra, the layout's title stays in place and both clients may fill it from
        // the page.
        if (title != null) {
            titleView.setText(title);
        }
        currentUrl = getIntent().getStringExtra("url");

        webView = (WebView) findViewById(R.id.webView);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only set on Lollipop and later, where this setting exists.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Every public @JavascriptInterface method below becomes callable from page scripts.
        webView.addJavascriptInterface(this, "vhswebview");
        // The title extra is passed as the fixed title; when it is null or empty, the chrome
        // client shows page titles.
        webView.setWebChromeClient(new WebChromeProgressClient(this, progressBar, titleView, title));
        webView.setWebViewClient(new PageLoadClient(failedBgLayout, failedBannerLayout, progressBar, titleView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps currentUrl on the page being loaded, so load() retries that page rather
                // than the first one.
                currentUrl = url;
            }
        });
        load();
    }

    /** 有网络时加载当前地址，否则显示加载失败横幅 */
    private void load() {
        // When offline nothing is loaded: the failure layouts and a message are shown, and a
        // banner click calls this again.
        if (NetworkUtil.isNetworkAvailable(this)) {
            failedBgLayout.setVisibility(View.GONE);
            failedBannerLayout.setVisibility(View.GONE);
            // A missing url extra leaves the web view blank.
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            }
        } else {
            failedBgLayout.setVisibility(View.VISIBLE);
            failedBannerLayout.setVisibility(View.VISIBLE);
            UndoBarController.showMessage(this, AppConstants.networkUnavailableMessage, UndoBarController.MESSAGESTYLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.layout_page_failed_banner_detail:
                load();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null after onDestroy, and then the activity closes normally.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnResume) {
            // Cleared before reloading, so each return from a club screen reloads only once.
            reloadOnResume = false;
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading stops and the clients are detached before destroy, so no callback touches
            // this activity's views afterwards; nulling the field makes later back presses skip
            // the WebView.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @JavascriptInterface
    public String getToken() {
        // Returns the current session token to page scripts.
        return UserSession.getToken();
    }

    /** 页面后退（info 为 null 时不动）；没有历史时关闭本页 */
    @JavascriptInterface
    public void goBack(String info) {
        if (info == null) {
            return;
        }
        // Script calls arrive off the UI thread, so back handling is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @JavascriptInterface
    public void openWebView(String url, String title) {
        // Opens another instance of this screen; a null or empty title lets the new page show its
        // own title.
        Intent intent = new Intent(this, WebChildActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /** 发帖 */
    @JavascriptInterface
    public void addNote(String clubId) {
        Intent intent = new Intent(this, AddNoteActivity.class);
        intent.putExtra("clubId", clubId);
        // Also sets the flag that reloads this page on return; the three club methods below share
        // this path.
        openClubScreen(intent);
    }

    /** 回帖 */
    @JavascriptInterface
    public void replyNote(String clubId, String bbsId) {
        Intent intent = new Intent(this, ReplyNoteActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("bbsId", bbsId);
        openClubScreen(intent);
    }

    /** 发公告 */
    @JavascriptInterface
    public void addNotice(String clubId) {
        Intent intent = new Intent(this, AddNoticeActivity.class);
        intent.putExtra("clubId", clubId);
        openClubScreen(intent);
    }

    /** 修改公告 */
    @JavascriptInterface
    public void editNotice(String clubId, String noticeId, String noticeContent) {
        Intent intent = new Intent(this, EditNoticeActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("noticeContent", noticeContent);
        openClubScreen(intent);
    }

    private void openClubScreen(Intent intent) {
        // 发表或修改后回到本页时重新加载，显示新内容
        reloadOnResume = true;
        startActivity(intent);
    }
}
