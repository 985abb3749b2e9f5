/*
 * Checks the launcher's timing on Robolectric's paused main looper. With the default reply, the
 * start image url is stored in UserSession, and the login screen starts after 1500 ms and by 2100
 * ms. A reply with no image and no time still opens the login screen by 2100 ms.
 */
package com.taltator.gyt.sn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.util.UserSession;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher shows the start image that getAppStart names, waits the start time it gives,
 * then opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
	public void startImageThenLogin() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The result of until is not checked here; the assertEquals on the next line fails if the
		// url never arrives.
		Backend.until(() -> !UserSession.getStartUrl().isEmpty());
		assertEquals(b.server.url() + "/files/start_720x1280.png", UserSession.getStartUrl());
		// Nothing has started at 1500 ms. After 600 ms more, 2100 ms in all, the login intent is
		// there.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void startReplyWithoutImageOrTimeStillOpensLogin() throws Exception {
		// not created, so the screen sends no request of its own; the reply is handed over
		MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
		// Result 200 with no other fields.
		a.getAppStartBack(new JSONObject("{\"result\":\"200\"}"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
