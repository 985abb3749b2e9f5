/*
 * Drives HttpUtil through SettingActivity.updateVersion, which is called with a null view as its
 * click handler would call it. With a token the server does not accept, the reply code 4000
 * finishes the screen and starts LoginActivity. With the server stopped, a toast starting with -1:
 * appears and the screen stays open.
 */
package com.taltator.gyt.sn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.activity.LoginActivity;
import com.taltator.gyt.sn.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * HttpUtil through the settings screen's version check: a "4000" reply sends the user to login, and a
 * server that cannot be reached answers the screen with a failure reply.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	private Backend b;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
	}

	@After
	public void tearDown() {
		b.stop();
	}

	@Test
	public void reply4000SendsTheUserToLogin() throws Exception {
		// No login in this test: the made-up token is what draws the 4000 reply.
		UserSession.setVhsToken("expired");
		final SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.updateVersion(null);
		assertTrue(Backend.until(a::isFinishing));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unreachableServerArrivesAsAFailureReply() throws Exception {
		b.login("zhangsan", "123456");
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Stopping the server only after the screen is set up leaves the version request nothing
		// to connect to.
		b.server.stop();
		a.updateVersion(null);
		assertTrue(Backend.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("-1:")));
		// A failure reply only shows a toast, unlike 4000, which leaves the screen.
		assertFalse(a.isFinishing());
	}
}
