/*
 * Tests the mall tab, index 2 of TabHomeActivity, whose web view loads the shop index with the
 * member's token appended. setUp logs in, builds the home on tab 2 while keeping its controller,
 * and takes the fragment and its PullableWebView, whose loads and back calls ShadowWebView
 * records. The tests cover the back and close buttons with the bottom bar, page-finished handling
 * and the title, and payment. pay sends the info for signing, hands the signed reply to PayTask,
 * and loads the result into the page as a backPay JavaScript call. Other tests check that the
 * bridge gives no token and pays nothing off the shop's https origin, and that a result arriving
 * after destroy is dropped.
 */
package com.taltator.gyt.sn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.MyPointsActivity;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.view.pullrefresh.PullToRefreshLayout;
import com.taltator.gyt.sn.view.pullrefresh.PullableWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The mall tab (tab 2) in TabHomeActivity: the shop page with the token, its buttons, the bottom bar and payment. */
@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {
	private Backend b;
	private ActivityController<TabHomeActivity> hc;
	private TabHomeActivity home;
	private MallFragment tab;
	private PullableWebView web;
	private String tokenUrl;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		// The shop index with this session's token, which the tab loads first and again after
		// close or a login error.
		tokenUrl = "https://shop.example/index.php?vhstoken=" + UserSession.getToken();
		hc = Robolectric.buildActivity(TabHomeActivity.class, new Intent().putExtra("currIndex", 2)).setup();
		home = hc.get();
		shadowOf(Looper.getMainLooper()).idle();
		tab = (MallFragment) home.fragments.get(2);
		web = (PullableWebView) tab.getView().findViewById(R.id.pullableWebView);
	}

	@After
	public void tearDown() {
		b.stop();
	}

	private ShadowWebView sw() {
		return shadowOf(web);
	}

	private View view(int id) {
		return tab.getView().findViewById(id);
	}

	@Test
	public void shopPageButtonsAndBottomBar() throws Exception {
		assertEquals(tokenUrl, sw().getLastLoadedUrl());
		assertEquals(UserSession.getToken(), tab.getToken());
		View bottom = home.findViewById(R.id.ll_bottom);
		// The bar's original height, restored later when the index page is reached again.
		int height = bottom.getLayoutParams().height;
		assertTrue(height > 0);

		// a page that is not the index hides the bottom bar and shows the back button
		tab.setBottomMenu(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, bottom.getLayoutParams().height);
		assertEquals(View.VISIBLE, view(R.id.backBtn).getVisibility());
		// back walks the page history; close returns to the shop index with the token
		sw().pushEntryToHistory(tokenUrl);
		sw().pushEntryToHistory("https://shop.example/goods.php?id=1");
		view(R.id.backBtn).performClick();
		assertEquals(1, sw().getGoBackInvocations());
		view(R.id.closeBtn).performClick();
		assertEquals(tokenUrl, sw().getLastLoadedUrl());
		assertEquals(View.GONE, view(R.id.backBtn).getVisibility());
		// the index brings the bar back
		tab.setBottomMenu(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(height, bottom.getLayoutParams().height);
		assertEquals(View.GONE, view(R.id.backBtn).getVisibility());

		tab.toScoreItem();
		assertEquals(MyPointsActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void finishedPageAsksForMenuAndLoginErrorResetsUrl() throws Exception {
		// a page without a title (getTitle null) still asks the page for its menu type
		sw().getWebViewClient().onPageFinished(new WebView(home), "https://shop.example/goods.php?id=1");
		// The finished handler asks the page for its menu type by loading a javascript: URL, which
		// the shadow records as the last load.
		assertTrue(sw().getLastLoadedUrl().contains("vhswebview.resetPageUrl()"));
		// a title of exactly 10 characters replaces the old one on the bar
		sw().getWebViewClient().onPageFinished(new WebView(home) {
			@Override
			public String getTitle() {
				return "运动跑鞋商品详情页面";
			}
		}, "https://shop.example/goods.php?id=2");
		tab.setBottomMenu(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The new title appears on the bar once setBottomMenu(1) switches to the page layout.
		assertEquals("运动跑鞋商品详情页面", ((TextView) view(R.id.mallTitle)).getText().toString());
		sw().getWebViewClient().onPageStarted(web, "https://shop.example/login_error.php", null);
		tab.resetPageUrl();
		((PullToRefreshLayout) view(R.id.refreshView)).autoRefresh();
		assertEquals(tokenUrl, sw().getLastLoadedUrl());
	}

	private String payAndWait(String info) throws Exception {
		final String before = sw().getLastLoadedUrl();
		tab.pay(info);
		// Polls until the last load differs from the one before pay and carries backPay, meaning
		// the result reached the page.
		assertTrue(Backend.until(() -> sw().getLastLoadedUrl() != before && sw().getLastLoadedUrl().contains("backPay")));
		return sw().getLastLoadedUrl();
	}

	@Test
	public void unpaidResultReachesBackPayAndOrderIsStored() throws Exception {
		// With no result set, PayTask answers 6001, and the page gets the code and the message
		// joined by a colon.
		assertEquals("javascript:window.backPay('6001:支付失败');", payAndWait("subject=跑鞋&total_fee=99.00&body=goods1"));
		// The order is stored on the server with the exact pay text it was sent.
		assertNotNull(b.server.one("orders", "pay", "subject=跑鞋&total_fee=99.00&body=goods1"));
	}

	@Test
	public void paidAndPendingResultsReachBackPay() throws Exception {
		PayTask.setNextResultForTest("9000");
		// 9000 passes only the success message, while 8000 passes its code and message like a
		// failure.
		assertEquals("javascript:window.backPay('支付成功');", payAndWait("subject=水杯&total_fee=5"));
		PayTask.setNextResultForTest("8000");
		assertEquals("javascript:window.backPay('8000:支付结果确认中');", payAndWait("subject=水杯&total_fee=5"));
	}

	@Test
	public void bridgeRefusesTokenAndPayOffTheShop() throws Exception {
		// One page on another host and one on the shop host over plain http. Both count as off the
		// shop.
		for (String page : new String[] { "https://evil.example/index.php", "http://shop.example/index.php" }) {
			sw().getWebViewClient().onPageStarted(web, page, null);
			tab.resetPageUrl();
			assertEquals("", tab.getToken());
			tab.pay("subject=x&total_fee=1");
		}
		// back on the shop the same call goes through; only that one order reaches the stand-in
		sw().getWebViewClient().onPageStarted(web, "https://shop.example/goods.php?id=1", null);
		assertEquals(UserSession.getToken(), tab.getToken());
		payAndWait("subject=y&total_fee=2");
		// Orders are numbered from 1, so a single order 1 and no order 2 prove the two refused
		// calls sent nothing.
		assertEquals("subject=y&total_fee=2", b.server.one("orders", "orderId", "1").get("pay").getAsString());
		assertNull(b.server.one("orders", "orderId", "2"));
	}

	@Test
	public void payResultAfterLeavingTheMallIsDropped() throws Exception {
		hc.pause().stop().destroy();
		// Hands a signed reply to the tab after its activity is destroyed. The test passes if the
		// background wait and the looper run throw nothing.
		tab.getPaySignBack(new JSONObject("{result:'200',signUrl:'subject=x&total_fee=1'}"));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void refusedSignShowsNoPayment() throws Exception {
		// an empty pay text is refused by getPaySign: a toast, no Alipay call, no backPay
		tab.pay("");
		// The sign request answers with code 1002, shown in a toast.
		assertTrue(Backend.until(() -> "1002:缺少支付信息".equals(ShadowToast.getTextOfLatestToast())));
		// No backPay load followed, so the last URL is still the index.
		assertEquals(tokenUrl, sw().getLastLoadedUrl());
	}
}
