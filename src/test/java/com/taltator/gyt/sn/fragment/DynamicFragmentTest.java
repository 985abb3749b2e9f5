/*
 * Tests the news feed tab, fragment index 0 of TabHomeActivity, against a Backend seeded per test
 * with name and value pairs, such as a page size or replaced banners and feed. Helpers read the
 * feed adapter, fire the list's pull-to-refresh listener directly, and tap grid cells after the
 * 1.5 s click lock has passed. The tests cover the banner pager and its dots, paging until the
 * all-shown toast, row types, the icon grid's actions, and a check-in shown once a day. They also
 * cover the banner scheduler ending with the tab, and cached replies shown while offline.
 */
package com.taltator.gyt.sn.fragment;

import static com.taltator.gyt.sn.Backend.idle;
import static com.taltator.gyt.sn.Backend.next;
import static com.taltator.gyt.sn.Backend.popup;
import static com.taltator.gyt.sn.Backend.text;
import static com.taltator.gyt.sn.fragment.TabHomeActivityTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.MyPointsActivity;
import com.taltator.gyt.sn.activity.StepActivity;
import com.taltator.gyt.sn.adapter.DynamicAdapter;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.dialog.CheckInDialog;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.web.WebChildActivity;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The news feed tab: banners, feed and paging, the icon grid's actions, check-in, cached replies. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

	Backend b;

	@After
	public void tearDown() {
		b.stop();
	}

	/**
	 * Backend.rows gives the list's data adapter, which this tab fills with a DynamicAdapter.
	 */
	static DynamicAdapter feed(TabHomeActivity a) {
		return (DynamicAdapter) Backend.rows(a);
	}

	/** The list's pull-down (up=false) or pull-up as the library reports it. */
	@SuppressWarnings("unchecked")
	static void pull(TabHomeActivity a, boolean up) throws Exception {
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView);
		// Reads the library's private mOnRefreshListener2 field to call the same callbacks a
		// gesture would, without simulating touches.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(lv);
		if (up) {
			l.onPullUpToRefresh(lv);
		} else {
			l.onPullDownToRefresh(lv);
		}
	}

	/** Taps grid item i once the 1.5 s click lock of the previous tap is over. */
	static void tap(GridView g, int i) {
		// 1600 ms clears the 1.5 s lock with a margin. The position is also passed as the item id.
		idle(1600);
		g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
	}

	@Test
	public void bannersFeedPagingAndRows() throws Exception {
		// Pages of two rows, so the three feed rows need two pages, and a check-in score of 5.
		b = new Backend("settings", "{pageSize:2,checkinScore:5}");
		b.login("zhangsan", "123456");
		final TabHomeActivity a = home();
		final DynamicAdapter feed = feed(a);
		assertTrue(Backend.until(() -> feed.getCount() == 2));
		// The rows of the first page use view types 0 and 1. The row added by load-more uses type
		// 2.
		assertEquals(0, feed.getItemViewType(0));
		assertEquals(1, feed.getItemViewType(1));
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.dotsLayout);
		// One dot for each of the two banners.
		assertEquals(2, dots.getChildCount());

		pull(a, true);
		assertTrue(Backend.until(() -> feed.getCount() == 3));
		assertEquals(2, feed.getItemViewType(2));
		pull(a, true);
		assertTrue(Backend.until(() -> AppConstants.allShownMessage.equals(ShadowToast.getTextOfLatestToast())));
		// A second load-more finds nothing, so the toast appears and the count stays at 3.
		assertEquals(3, feed.getCount());
		pull(a, false);
		// Pull-down reloads from page one, so the list drops back to two rows.
		assertTrue(Backend.until(() -> feed.getCount() == 2));

		ListView l = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// Clicking a row opens its article in WebChildActivity. Unlike the icon grid, this URL
		// carries no token.
		feed.getView(1, null, l).performClick();
		Intent page = next();
		assertEquals(WebChildActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(b.server.url() + "/article.htm?id=4", page.getStringExtra("url"));

		// the pager moves on by itself every 5 s, and its dot follows
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp);
		// The pager starts at item 300. The scroll runs on the scheduler's own thread, so the loop
		// mixes real sleeps with looper time, up to about 10 s, until the item changes.
		for (int i = 0; i < 100 && pager.getCurrentItem() == 300; i++) {
			Thread.sleep(100);
			idle(100);
		}
		assertEquals(301, pager.getCurrentItem());
		// With two banners, item 301 maps to dot 301 % 2 = 1, which must show the selected
		// drawable.
		assertEquals(R.drawable.point_selected, shadowOf(((android.widget.ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		// Waits out the click lock before tapping the visible banner page.
		idle(1600);
		pager.getChildAt(0).performClick();
		assertTrue(next().getStringExtra("url").startsWith(b.server.url() + "/article.htm?id="));
	}

	@Test
	public void bannerScrollEndsWithTheTabAndARecreatedViewLoadsItsList() throws Exception {
		b = new Backend("settings", "{pageSize:2}");
		b.login("zhangsan", "123456");
		// Keeps the controller so the test can later pause, stop and destroy the activity.
		ActivityController<TabHomeActivity> c = Robolectric.buildActivity(TabHomeActivity.class).setup();
		final TabHomeActivity a = c.get();
		assertTrue(Backend.until(() -> feed(a).getCount() == 2));
		pull(a, true);
		assertTrue(Backend.until(() -> feed(a).getCount() == 3));
		// the view made again after a load-more shows page 1 of the list
		Fragment f = a.fragments.get(0);
		// Detaching and reattaching destroys and recreates the fragment's view.
		// executePendingTransactions applies each step at once.
		a.getSupportFragmentManager().beginTransaction().detach(f).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		a.getSupportFragmentManager().beginTransaction().attach(f).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		assertTrue(Backend.until(() -> feed(a).getCount() == 2));

		// a banner reply while the tab is paused starts the auto-scroll; destroying the tab ends it
		c.pause();
		// A pull-down while paused asks for the banners again. The sleep lets the reply arrive on
		// its thread, and the idle delivers it.
		pull(a, false);
		Thread.sleep(300);
		idle(100);
		// Reads the fragment's private scheduler so its state can be checked after destroy.
		Field s = DynamicFragment.class.getDeclaredField("bannerScheduler");
		s.setAccessible(true);
		ScheduledExecutorService scroll = (ScheduledExecutorService) s.get(f);
		c.stop().destroy();
		assertTrue(scroll.isShutdown());
	}

	@Test
	public void iconGridActions() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		final TabHomeActivity a = home();
		final GridView g = (GridView) a.fragments.get(0).getView().findViewById(R.id.gridview);
		// The grid shows eight cells once the icons arrive.
		assertTrue(Backend.until(() -> g.getAdapter().getCount() == 8));
		// a padding cell drawn into a recycled icon cell keeps nothing of that icon
		View cell = g.getAdapter().getView(0, null, g);
		// Position 7 is a padding cell drawn into the cell made for icon 0, and its text must come
		// out empty.
		assertEquals("", ((TextView) g.getAdapter().getView(7, cell, g).findViewById(R.id.iconType)).getText().toString());
		tap(g, 0);
		assertEquals(b.server.url() + "/article.htm?id=3&vhstoken=" + UserSession.getToken(), next().getStringExtra("url"));
		tap(g, 1);
		assertEquals(MyPointsActivity.class.getName(), next().getComponent().getClassName());
		tap(g, 5);
		assertEquals(StepActivity.class.getName(), next().getComponent().getClassName());
		tap(g, 2);
		View call = popup();
		assertEquals("4000000000", ((TextView) call.findViewById(R.id.callTel)).getText().toString());
		call.findViewById(R.id.callBtn).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		tap(g, 3);
		idle(10);
		// Tapping icon 3 switches to tab 2, which App.getCurrentTab reports and which becomes
		// visible.
		assertEquals(2, App.getCurrentTab());
		assertTrue(a.fragments.get(2).isVisible());
	}

	@Test
	public void rowOfAnUnknownImageTypeShowsAsSingleImage() throws Exception {
		// A single feed row whose imgType is 4, a type that must fall back to the single-image
		// layout.
		b = new Backend("feed", "[{title:'新活动',pubTime:'2024-05-29 08:00:00',urls:'/files/feed1_240x180.jpg',hrefUrl:'/article.htm?id=1',imgType:4}]");
		b.login("zhangsan", "123456");
		final TabHomeActivity a = home();
		assertTrue(Backend.until(() -> feed(a).getCount() == 1));
		ListView l = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		assertEquals("新活动", ((TextView) feed(a).getView(0, null, l).findViewById(R.id.titleSingleText)).getText().toString());
	}

	@Test
	public void emptyBannerListStillLoadsIconsAndFeed() throws Exception {
		b = new Backend("banners", "[]");
		b.login("zhangsan", "123456");
		final TabHomeActivity a = home();
		final GridView g = (GridView) a.fragments.get(0).getView().findViewById(R.id.gridview);
		assertTrue(Backend.until(() -> feed(a).getCount() == 3 && g.getAdapter().getCount() == 8));
		// No banners means no dots, while the icons and the feed still load.
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.dotsLayout)).getChildCount());
	}

	@Test
	public void checkinTwiceInOneDay() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		final TabHomeActivity a = home();
		final GridView g = (GridView) a.fragments.get(0).getView().findViewById(R.id.gridview);
		assertTrue(Backend.until(() -> g.getAdapter().getCount() == 8));
		// Icon 4 is check-in. The first tap of the day shows the dialog with the awarded points.
		tap(g, 4);
		assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog));
		CheckInDialog d = (CheckInDialog) ShadowDialog.getLatestDialog();
		assertEquals("+5积分", ((TextView) d.findViewById(R.id.dlg_msg)).getText().toString());
		d.findViewById(R.id.dlg_close).performClick();
		// A second tap the same day shows a toast instead of a dialog.
		tap(g, 4);
		assertTrue(Backend.until(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast())));
		// Counts every CheckInDialog shown so far, to prove that only the first tap made one.
		int checkins = 0;
		for (Dialog x : ShadowDialog.getShownDialogs()) {
			checkins += x instanceof CheckInDialog ? 1 : 0;
		}
		assertEquals(1, checkins);
		a.findViewById(R.id.meMenuLayout).performClick();
		// 230 is the 225 points shown without a check-in in cachedRepliesShownFirst, plus the 5
		// awarded.
		assertTrue(Backend.until(() -> text(a, R.id.pointsText).equals("230")));
	}

	@Test
	public void cachedRepliesShownFirst() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		final TabHomeActivity a = home();
		assertTrue(Backend.until(() -> feed(a).getCount() == 3));
		// Visiting the discovery and me tabs fetches their replies, so they are cached before
		// going offline.
		a.findViewById(R.id.discoverMenuLayout).performClick();
		a.findViewById(R.id.meMenuLayout).performClick();
		assertTrue(Backend.until(() -> text(a, R.id.pointsText).equals("225")));
		b.stop();
		Backend.offline();

		TabHomeActivity offline = home();
		// The new home, built offline, shows the feed, icons, banners, discovery items and profile
		// from the earlier replies.
		assertEquals(3, feed(offline).getCount());
		assertEquals(8, ((GridView) offline.fragments.get(0).getView().findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(2, ((LinearLayout) offline.findViewById(R.id.dotsLayout)).getChildCount());
		assertEquals("我的", offline.getIntent().getStringExtra("meUrl"));
		offline.findViewById(R.id.discoverMenuLayout).performClick();
		idle(10);
		assertEquals(3, ((GridView) offline.fragments.get(3).getView().findViewById(R.id.gridview)).getAdapter().getCount());
		offline.findViewById(R.id.meMenuLayout).performClick();
		idle(10);
		assertEquals("张三", text(offline, R.id.nickNameText));
		assertEquals("225", text(offline, R.id.pointsText));
	}
}
