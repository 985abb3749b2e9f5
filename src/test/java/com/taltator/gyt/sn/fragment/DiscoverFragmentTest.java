/*
 * Tests the discovery tab, fragment index 3 of TabHomeActivity. After a Backend login the tab is
 * opened from its menu, and its grid must reach three items. Tapping each item checks what it
 * starts: an article with the member's token, the club list, or a call popup whose button dials.
 * The test then feeds getDiscoveryBack a one-item reply that links outside the server, and checks
 * that link and a recycled padding cell.
 */
package com.taltator.gyt.sn.fragment;

import static com.taltator.gyt.sn.Backend.next;
import static com.taltator.gyt.sn.fragment.DynamicFragmentTest.tap;
import static com.taltator.gyt.sn.fragment.TabHomeActivityTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.ClubListActivity;
import com.taltator.gyt.sn.util.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discovery tab: items from getDiscovery.htm and their three actions. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

	Backend b;

	@After
	public void tearDown() {
		b.stop();
	}

	@Test
	public void itemsAndTheirActions() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		TabHomeActivity a = home();
		a.findViewById(R.id.discoverMenuLayout).performClick();
		// A short idle lets the tab switch run before the fragment's view is read.
		Backend.idle(10);
		final GridView g = (GridView) a.fragments.get(3).getView().findViewById(R.id.gridview);
		assertTrue(Backend.until(() -> g.getAdapter().getCount() == 3));
		assertEquals("健康资讯", ((TextView) g.getAdapter().getView(0, null, g).findViewById(R.id.tv_item)).getText().toString());
		tap(g, 0);
		// A link on the test server gets the member's vhstoken appended as a query parameter.
		assertEquals(b.server.url() + "/article.htm?id=4&vhstoken=" + UserSession.getToken(), next().getStringExtra("url"));
		tap(g, 2);
		assertEquals(ClubListActivity.class.getName(), next().getComponent().getClassName());
		tap(g, 1);
		// Tapping item 1 opens a popup, and its call button starts the dial intent read next.
		Backend.popup().findViewById(R.id.callBtn).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		// a link to an outside site opens without the member's token; a padding cell drawn into a
		// recycled item cell keeps nothing of that item
		View cell = g.getAdapter().getView(0, null, g);
		((DiscoverFragment) a.fragments.get(3)).getDiscoveryBack(new JSONObject(
				"{result:'200',bannerList:[{discoveryType:1,title:'外部',iconUrl:'/files/disc_news_96x96.png',hrefUrl:'https://www.other.org/a.htm'}]}"));
		assertEquals("", ((TextView) g.getAdapter().getView(1, cell, g).findViewById(R.id.tv_item)).getText().toString());
		tap(g, 0);
		assertEquals("https://www.other.org/a.htm", next().getStringExtra("url"));
	}
}
