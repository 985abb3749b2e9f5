/*
 * Tests the activities tab inside TabHomeActivity, opened at index 1: its web page, the JavaScript
 * bridge methods, pull-to-refresh and the failed-page banner. Each test logs a member in through
 * Backend first. open() builds the home activity, idles the main looper so the tab has a view, and
 * then takes the fragment and its PullableWebView. Robolectric's ShadowWebView records loaded
 * URLs, history entries and goBack calls without rendering, and the assertions read these. The
 * offline test also reads the message bar added last to the activity's content view.
 */
package com.taltator.gyt.sn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.view.pullrefresh.PullToRefreshLayout;
import com.taltator.gyt.sn.view.pullrefresh.PullableWebView;
import com.taltator.gyt.sn.web.WebChildActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The activities tab (tab 1) in TabHomeActivity: its page, pull-to-refresh, failed banner and JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest {
	/**
	 * The URL the tab loads on open. The history walk expects to land back on it.
	 */
	static final String PAGE = "https://app.example/client/activity/index.htm";
	private Backend b;
	private TabHomeActivity home;
	private ActivitiesFragment tab;
	private PullableWebView web;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		b.stop();
	}

	private void open() {
		// The currIndex extra makes tab 1 the starting tab.
		home = Robolectric.buildActivity(TabHomeActivity.class, new Intent().putExtra("currIndex", 1)).setup().get();
		// Idling runs the posted work, so the fragment has a view before getView is called below.
		shadowOf(Looper.getMainLooper()).idle();
		// fragments is indexed by tab position, so index 1 is this tab.
		tab = (ActivitiesFragment) home.fragments.get(1);
		web = (PullableWebView) tab.getView().findViewById(R.id.pullableWebView);
	}

	private ShadowWebView sw() {
		return shadowOf(web);
	}

	@Test
	public void pageLoadsAndBridgeAnswers() throws Exception {
		open();
		assertEquals(PAGE, sw().getLastLoadedUrl());
		// http images may load into the page, http scripts may not
		assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
		assertEquals(UserSession.getToken(), tab.getToken());
		// Checked as non-empty so that the equality above cannot pass with two empty tokens.
		assertTrue(tab.getToken().length() > 0);

		// openWebView: a child page with the page's url and an empty title; a second tap within 1.5 s opens nothing
		tab.openWebView("https://app.example/article.htm?id=1", "文章");
		tab.openWebView("https://app.example/article.htm?id=2", "文章");
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebChildActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://app.example/article.htm?id=1", next.getStringExtra("url"));
		assertEquals("", next.getStringExtra("title"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Waiting 1600 ms, past the 1.5 s lock, lets the next call start an activity again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		tab.openWebView("https://app.example/article.htm?id=2", "");
		assertEquals("https://app.example/article.htm?id=2",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

		// goBack(info) walks the page history; null info does nothing
		sw().pushEntryToHistory(PAGE);
		sw().pushEntryToHistory("https://app.example/article.htm?id=1");
		tab.goBack(null);
		tab.goBack("back");
		shadowOf(Looper.getMainLooper()).idle();
		// Only the "back" call reached the web view, so the count is 1.
		assertEquals(1, sw().getGoBackInvocations());
		assertEquals(PAGE, web.getUrl());
	}

	@Test
	public void pullRefreshReloadsCurrentPageAndFailedBannerRetries() throws Exception {
		open();
		String other = "https://app.example/client/activity/detail.htm?id=3";
		// A faked page start makes the other URL the current page, so the refresh below reloads it
		// instead of PAGE.
		sw().getWebViewClient().onPageStarted(web, other, null);
		PullToRefreshLayout refresh = (PullToRefreshLayout) tab.getView().findViewById(R.id.refreshView);
		refresh.autoRefresh();
		assertEquals(other, sw().getLastLoadedUrl());
		// The refresh layout's first child is its header, whose text follows the refresh state.
		TextView head = (TextView) refresh.getChildAt(0);
		assertEquals("正在刷新...", head.getText().toString());
		// nothing reports the load's end: the spinner is put away by the listener itself
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// After 4 s the header has returned to its idle text with no page event involved.
		assertEquals("下拉刷新", head.getText().toString());

		View bg = tab.getView().findViewById(R.id.layout_page_failed_bg_banner_detail);
		View banner = tab.getView().findViewById(R.id.layout_page_failed_banner_detail);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. Reporting it for the current URL brings up the
		// failed banner.
		sw().getWebViewClient().onReceivedError(web, -2, "offline", other);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Loading another URL first means the last-loaded check below passes only if the banner
		// click reloads the failed page.
		web.loadUrl("about:blank");
		banner.performClick();
		assertEquals(View.GONE, bg.getVisibility());
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(other, sw().getLastLoadedUrl());
	}

	@Test
	public void withoutNetworkBannerAndMessageBarShow() throws Exception {
		// Going offline before open means the tab loads no URL and shows the banner at once.
		Backend.offline();
		open();
		assertNull(sw().getLastLoadedUrl());
		View banner = tab.getView().findViewById(R.id.layout_page_failed_banner_detail);
		assertEquals(View.VISIBLE, banner.getVisibility());
		TextView bar = messageBar(home);
		assertEquals(AppConstants.networkUnavailableMessage, bar.getText().toString());
		// The bar hides itself after AppConstants.timeoutMillis. The extra 100 ms covers the
		// boundary.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.timeoutMillis + 100));
		assertEquals(View.GONE, bar.getVisibility());
		// a retry while still offline shows the same bar again and keeps the banner
		banner.performClick();
		assertEquals(View.VISIBLE, messageBar(home).getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	/** The last message bar UndoBarController put into the activity's content view. */
	static TextView messageBar(android.app.Activity a) {
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		// The bar is taken as the content view's last child. The class-name prefix also matches
		// UndoBarController's nested classes, so a wrong view fails the assert here rather than
		// the cast.
		View last = content.getChildAt(content.getChildCount() - 1);
		assertTrue(last.getClass().getName().startsWith("com.taltator.gyt.sn.util.UndoBarController"));
		return (TextView) last;
	}
}
