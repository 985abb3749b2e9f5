/*
 * Opens WebChildActivity after login with a url and a title extra. It checks the loaded page, the
 * title bar, the token the JS bridge hands out, the child screen that openWebView starts and the
 * single reload after addNote. The controller is kept so that the test can pause and resume the
 * screen.
 */
package com.taltator.gyt.sn.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web page screen: page, title and its JS bridge (the club screens it opens are followed in ClubTest; the
 * failed banner and back in history, the same PageLoadClient, in ActivitiesFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class WebChildActivityTest {
	/**
	 * Loaded as given; the test compares it with the last URL the WebView shadow saw.
	 */
	static final String URL = "https://app.example/client/club/notice.htm?clubId=1";
	private Backend b;
	private ActivityController<WebChildActivity> c;
	private WebChildActivity a;
	private WebView web;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		c = Robolectric.buildActivity(WebChildActivity.class,
				new Intent().putExtra("url", URL).putExtra("title", "公告")).setup();
		a = c.get();
		web = (WebView) a.findViewById(R.id.webView);
	}

	@After
	public void tearDown() {
		b.stop();
	}

	private ShadowWebView sw() {
		return shadowOf(web);
	}

	@Test
	public void pageWithItsTitleAndTheBridge() {
		assertEquals(URL, sw().getLastLoadedUrl());
		assertEquals("公告", ((TextView) a.findViewById(R.id.webTitle)).getText().toString());
		// The bridge's token is the session token from the login in setUp.
		assertEquals(UserSession.getToken(), a.getToken());
		ShadowApplication app = shadowOf(a.getApplication());
		// openWebView starts another WebChildActivity that carries the given title as an extra;
		// the started intent is read back from the application shadow.
		a.openWebView("https://app.example/article.htm?id=2", "文章");
		Intent i = app.getNextStartedActivity();
		assertEquals(WebChildActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("文章", i.getStringExtra("title"));

		// coming back from a club screen reloads the page once
		a.addNote("1");
		// addNote marks the page for a reload on the next resume; the count is still 1 after a
		// second resume, so one mark gives exactly one reload.
		c.pause().resume();
		assertEquals(1, sw().getReloadInvocations());
		c.pause().resume();
		assertEquals(1, sw().getReloadInvocations());
	}
}
