/*
 * Drives the login, first-login profile and password-reset screens under Robolectric against a
 * fresh test backend for each test, then checks both the screens and the records the backend
 * keeps. Each test fills fields with type, triggers the screen's action, and then calls next,
 * which runs the main looper until the reply starts an activity. A null from next means the screen
 * stayed where it was. Session values are read back through UserSession, BindPrefs and
 * PreferenceUtil, and server records through server.one. setUp must run before any screen is
 * built, because Backend is what points the app at the server through sn.server.
 */
package com.taltator.gyt.sn.activity;

import static com.taltator.gyt.sn.Backend.next;
import static com.taltator.gyt.sn.Backend.open;
import static com.taltator.gyt.sn.Backend.text;
import static com.taltator.gyt.sn.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.fragment.TabHomeActivity;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.PreferenceUtil;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.view.WheelView;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs from the launcher against the backend stand-in: log in, first-login profile,
 * forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Built anew for every test so each one sees the seed unchanged; for example, the password
	 * reset in one test cannot break another test's login with 123456.
	 */
	private Backend b;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
	}

	@After
	public void tearDown() {
		// Clears sn.server and stops the server; the next test's Backend starts again from its
		// seed on a new port, because it starts with port 0.
		b.stop();
	}

	/** Starts the launcher and returns the screen it routes to. */
	private static Intent launch() throws Exception {
		// MainActivity only routes: with no stored session it starts LoginActivity, and once a
		// session is stored it starts TabHomeActivity. next picks up whichever one it starts.
		Robolectric.buildActivity(MainActivity.class).setup();
		return next();
	}

	private static Intent login(LoginActivity a, String name, String pwd) throws Exception {
		type(a, R.id.account, name);
		type(a, R.id.pwd, pwd);
		// Calls the button handler directly with no view. The reply comes from another thread, so
		// next keeps the looper running and returns null after 10 s if the screen stays (for
		// example, a wrong password).
		a.login(null);
		return next();
	}

	@Test
	public void loginStoresSessionOpensHomeAndLauncherSkipsLoginAfterwards() throws Exception {
		LoginActivity login = open(LoginActivity.class, launch());
		Intent home = login(login, "13800000001", "123456");

		assertEquals(TabHomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("1", UserSession.getMemberId());
		assertEquals("13800000001", UserSession.getLoginName());
		assertEquals(4, UserSession.getLoginNum());
		// The stride from the login reply is stored as the step length; it passes through a float,
		// hence the tolerance.
		assertEquals(0.71f, BindPrefs.getStepLength(), 0.001f);
		assertEquals("rc-token-1", PreferenceUtil.getRongToken());
		// Sends the stored token back to the backend; result 200 shows the server accepts the
		// token the session kept.
		assertEquals("200", b.post("getMemberDetail.htm", "vhstoken", UserSession.getToken()).getString("result"));

		// A second launch with a stored session must skip the login screen and route straight to
		// home.
		assertEquals(TabHomeActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void loginReplyWithoutStrideStillOpensHome() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Hands loginBack a reply with no stride and no rongcloudToken, so no network is involved;
		// the missing fields must not stop the route to home.
		login.loginBack(new JSONObject("{\"result\":\"200\",\"memberId\":\"1\",\"vhstoken\":\"t1\",\"loginNum\":3}"));
		assertEquals(TabHomeActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginWithoutNetworkOrWithWrongPasswordStaysAndSaysWhy() throws Exception {
		LoginActivity login = open(LoginActivity.class, launch());
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// Keeps the original NetworkInfo so it can be restored later; null makes the app see no
		// active network, and login only shows the offline toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		login.login(null);
		assertEquals(AppConstants.networkUnavailableMessage, ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(net);
		// Wrong password: nothing starts within next's wait, the server's error code and text are
		// shown as a toast, and the token stays the empty string.
		assertNull(login(login, "13800000001", "654321"));
		assertEquals("1001:用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("", UserSession.getToken());
	}

	/** Scrolls a wheel to item i and lifts the finger, as a user picks. */
	static void pick(View popup, int wheelId, int i) {
		WheelView w = (WheelView) popup.findViewById(wheelId);
		// The wheel's first child holds the items and all items share one height, so item i sits
		// at i times the first item's measured height.
		w.scrollTo(0, i * ((ViewGroup) w.getChildAt(0)).getChildAt(0).getMeasuredHeight());
		// Lifting the finger after the scroll lets the wheel settle on that item and report it.
		w.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Half a second of looper time lets the wheel finish settling before the next pick or the
		// OK button reads it.
		Backend.idle(500);
	}

	/** Opens a row's popup and returns its view, laid out. */
	private static View popup(Activity a, int rowId) {
		a.findViewById(rowId).performClick();
		// The click shows the popup through the main looper, so idling first makes the latest
		// popup the one just opened.
		shadowOf(Looper.getMainLooper()).idle();
		return Backend.popup();
	}

	@Test
	public void firstLoginFillsProfileThenOpensHome() throws Exception {
		// This member's first login routes to InitUserinfoActivity with the server's profile as
		// extras; birthday is absent because the member has none yet.
		Intent init = login(open(LoginActivity.class, launch()), "13800000002", "654321");
		assertEquals("0", init.getStringExtra("sex"));
		assertEquals("163", init.getStringExtra("height"));
		assertEquals("52.0", init.getStringExtra("weight"));
		assertNull(init.getStringExtra("birthday"));
		InitUserinfoActivity a = open(InitUserinfoActivity.class, init);
		assertEquals("女", text(a, R.id.sexText));
		assertEquals("请选择", text(a, R.id.birthdayText));

		popup(a, R.id.sexBtn).findViewById(R.id.maleBtn).performClick();
		View p = popup(a, R.id.heightBtn);
		// Index 45 shows as 175 cm, so the height wheel starts at 130 cm and moves 1 cm per item.
		pick(p, R.id.heightWV, 45);
		p.findViewById(R.id.okHeightBtn).performClick();
		p = popup(a, R.id.weightBtn);
		// Whole kilos at index 32 give 62, and the second wheel's index 1 gives .5, which makes
		// the 62.5 kg checked below.
		pick(p, R.id.weight1WV, 32);
		pick(p, R.id.weight2WV, 1);
		p.findViewById(R.id.okWeightBtn).performClick();
		p = popup(a, R.id.birthdayBtn);
		// Year index 52 gives 1992, so the year wheel starts at 1940.
		pick(p, R.id.yearWV, 52);
		// Day is picked before month: day index 14 is the 15th, and month index 3 is April, which
		// must keep day 15.
		pick(p, R.id.dayWV, 14);
		pick(p, R.id.monthWV, 3);
		p.findViewById(R.id.okBirthdayBtn).performClick();
		assertEquals("男", text(a, R.id.sexText));
		assertEquals("175 cm", text(a, R.id.heightText));
		assertEquals("62.5 kg", text(a, R.id.weightText));
		assertEquals("1992-04-15", text(a, R.id.birthdayText));

		type(a, R.id.pwdText, "abcDEF12345");
		int lit = a.getResources().getColor(R.color.lg_fgtpwd_color);
		// An 11-character mixed password colours the high-strength marker with lg_fgtpwd_color.
		assertEquals(lit, ((ColorDrawable) a.findViewById(R.id.pwd_high_tv).getBackground()).getColor());
		a.findViewById(R.id.enterBtn).performClick();

		assertEquals(TabHomeActivity.class.getName(), next().getComponent().getClassName());
		// After the profile is saved the login count is 1 and the step length is set anew.
		assertEquals(1, UserSession.getLoginNum());
		assertEquals(0.73f, BindPrefs.getStepLength(), 0.001f);
		// Joins the server's member record into one string so a single assert shows every stored
		// field; gender 1 matches the male choice above.
		JsonObject m = b.server.one("members", "loginName", "lisi");
		assertEquals("abcDEF12345|1|175|62.5|1992-04-15|1", m.get("password").getAsString() + "|" + m.get("gender") + "|"
				+ m.get("height").getAsString() + "|" + m.get("weight").getAsString() + "|" + m.get("birthday").getAsString()
				+ "|" + m.get("loginNum"));
	}

	/** Day 31, then a month of 30 days: the day follows the wheel down to 30. */
	@Test
	public void birthdayDayIsClampedToTheChosenMonth() throws Exception {
		// Opened without an intent, the birthday wheels start at 1990-01. Day index 30 is the
		// 31st; switching to month index 3 (April, 30 days) must pull the day down to 30.
		InitUserinfoActivity a = Robolectric.buildActivity(InitUserinfoActivity.class).setup().get();
		View p = popup(a, R.id.birthdayBtn);
		pick(p, R.id.dayWV, 30);
		pick(p, R.id.monthWV, 3);
		p.findViewById(R.id.okBirthdayBtn).performClick();
		assertEquals("1990-04-30", text(a, R.id.birthdayText));
	}

	@Test
	public void profileLeavesOutUnchosenFieldsAndNeedsAPassword() throws Exception {
		// The session is stored directly so enterBtn has a token. No field is chosen, so the
		// server keeps the first-login values 0, 163 and 52.
		b.login("lisi", "654321");
		InitUserinfoActivity a = Robolectric.buildActivity(InitUserinfoActivity.class).setup().get();
		type(a, R.id.pwdText, "abc");
		a.findViewById(R.id.enterBtn).performClick();
		// Three characters break the password rule the toast states, so nothing is sent and next
		// returns null.
		assertEquals("密码为6-20位数字、字母，区分大小写!", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		type(a, R.id.pwdText, "abc123");
		a.findViewById(R.id.enterBtn).performClick();
		assertEquals(TabHomeActivity.class.getName(), next().getComponent().getClassName());
		JsonObject m = b.server.one("members", "loginName", "lisi");
		assertEquals("abc123|0|163|52", m.get("password").getAsString() + "|" + m.get("gender") + "|" + m.get("height") + "|"
				+ m.get("weight").getAsString());
		// An unchosen birthday is left out of the request, so the record has no birthday key at
		// all.
		assertFalse(m.has("birthday"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
		String mobile = "13800000001";
		LoginActivity login = open(LoginActivity.class, launch());
		login.forgetPwd(null);
		final ForgetPwdActivity f = open(ForgetPwdActivity.class, next());

		type(f, R.id.mobileText, mobile);
		f.findViewById(R.id.verCodeBtn).performClick();
		// Asking for a code swaps the button for a countdown; the label first reads 59 once the
		// reply has been handled.
		assertTrue(Backend.until(() -> "59".equals(text(f, R.id.timeText))));
		assertEquals(View.GONE, f.findViewById(R.id.verCodeBtn).getVisibility());
		assertEquals(View.VISIBLE, f.findViewById(R.id.timeText).getVisibility());
		Thread.sleep(2500); // the countdown ticks, but the label changes on the main thread only
		assertEquals("59", text(f, R.id.timeText));
		// Idling delivers the ticks queued during the sleep, so the label moves off 59.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("59".equals(text(f, R.id.timeText)));
		// Reads the code the server issued for this mobile, as if from the text message.
		String code = b.server.one("verCodes", "mobile", mobile).get("verCode").getAsString();

		// Changes only the first digit (9 becomes 0, anything else becomes 9), so the code is
		// surely wrong; for example, 482913 becomes 982913.
		type(f, R.id.verCodeText, code.startsWith("9") ? "0" + code.substring(1) : "9" + code.substring(1));
		type(f, R.id.pwdText, "newPwd88");
		f.findViewById(R.id.confirmBtn).performClick();
		// A wrong code keeps the screen open: nothing starts and the server's error shows as a
		// toast.
		assertNull(next());
		assertEquals("1006:验证码错误或已过期", ShadowToast.getTextOfLatestToast());

		type(f, R.id.verCodeText, code);
		f.findViewById(R.id.confirmBtn).performClick();
		// The right code resets the password; the screen finishes and returns to login.
		Intent back = next();
		assertTrue(f.isFinishing());

		login = open(LoginActivity.class, back);
		// After the reset the old password fails and the new one opens home.
		assertNull(login(login, "13800000001", "123456"));
		assertEquals("1001:用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(TabHomeActivity.class.getName(), login(login, "13800000001", "newPwd88").getComponent().getClassName());
	}
}
