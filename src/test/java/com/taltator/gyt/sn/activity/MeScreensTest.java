/*
 * Exercises the Me tab's screens under Robolectric with a Backend logged in as zhangsan, created
 * fresh for each test and stopped after it. Most tests let a screen send its own requests and wait
 * with Backend.until. Others cut connectivity or serve a file from a local HttpServer to reach
 * less common paths. smallPages replaces the Backend with one that pages two rows at a time so
 * paging shows after only a few rows, and pullUp fires the list's refresh listener directly.
 */
package com.taltator.gyt.sn.activity;

import static com.taltator.gyt.sn.Backend.rows;
import static com.taltator.gyt.sn.Backend.text;
import static com.taltator.gyt.sn.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.dialog.InvitationMsgDialog;
import com.taltator.gyt.sn.dialog.UpgradeDialog;
import com.taltator.gyt.sn.update.UpdateManager;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.web.WebChildActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Points, messages, invitation, feedback and settings opened from the Me tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

	private Backend b;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		b.stop();
	}

	private static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/** The stand-in with pages of two rows. */
	private void smallPages() throws Exception {
		// The first Backend is stopped before the new one starts, and the new one needs its own
		// login.
		b.stop();
		b = new Backend("settings", "{\"pageSize\":2}");
		b.login("zhangsan", "123456");
	}

	/** A pull up: the library calls the screen's listener when the touch is released. */
	@SuppressWarnings("unchecked")
	private static void pullUp(Activity a) throws Exception {
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView);
		// Reflection reaches the listener the screen registered, so the test can trigger a
		// load-more without simulating touches.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) f.get(lv)).onRefresh(lv);
	}

	private static void tapDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void pointsWithRateAndPagedLedgerGoBackToMeTab() throws Exception {
		smallPages();
		final MyPointsActivity a = start(MyPointsActivity.class);
		// Two rows and the rate text together show that the first reply has been applied.
		assertTrue(Backend.until(() -> rows(a).getCount() == 2 && "100积分=1金币".equals(text(a, R.id.scaleText))));
		assertEquals("225", text(a, R.id.pointsText));
		assertEquals("1", text(a, R.id.coinText));
		pullUp(a);
		assertTrue(Backend.until(() -> rows(a).getCount() == 4));
		// A third pull after four rows finds nothing more: the all-shown toast appears and the
		// count stays at 4.
		pullUp(a);
		assertTrue(Backend.until(() -> AppConstants.allShownMessage.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(4, rows(a).getCount());
		a.findViewById(R.id.backBtn).performClick();
		// Back returns RESULT_OK with points and coin as strings.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("225", shadowOf(a).getResultIntent().getStringExtra("points"));
		assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("coin"));
	}

	@Test
	public void pagedInboxRowsOpenDetailOrWebPage() throws Exception {
		smallPages();
		final MessageListActivity a = start(MessageListActivity.class);
		assertTrue(Backend.until(() -> rows(a).getCount() == 2));
		pullUp(a);
		// Three messages in all: two on the first page and one on the second.
		assertTrue(Backend.until(() -> rows(a).getCount() == 3));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// Row 1 renders and opens the message detail with its title. Row 0 instead opens a club
		// notice page that carries the token.
		rows(a).getView(1, null, lv).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("积分到账", it.getStringExtra("msgTitle"));
		Activity d = Robolectric.buildActivity(MessageDetailActivity.class, it).setup().get();
		assertEquals("步数达标奖励20积分已到账。", text(d, R.id.msgContent));
		rows(a).getView(0, null, lv).performClick();
		it = shadowOf(a).getNextStartedActivity();
		assertEquals(WebChildActivity.class.getName(), it.getComponent().getClassName());
		assertTrue(it.getStringExtra("url").contains("clubNotice.htm?noticeId=2&vhstoken=" + UserSession.getToken()));
	}

	@Test
	public void invitationAfterConfirmationAndAMemberRefused() throws Exception {
		InvationActivity a = start(InvationActivity.class);
		// On the first invite of this number, the dialog is confirmed, InvitationMsgDialog
		// appears, and its ok button finishes the screen.
		type(a, R.id.phoneText, "13900000009");
		a.addInvation(null);
		tapDialog(R.id.ok);
		assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof InvitationMsgDialog));
		tapDialog(R.id.ok);
		assertTrue(a.isFinishing());
		a = start(InvationActivity.class);
		type(a, R.id.phoneText, "13900000009");
		// On the second invite, the number is already a member. Error 1005 shows as a code:message
		// toast and the screen stays open.
		a.addInvation(null);
		tapDialog(R.id.ok);
		assertTrue(Backend.until(() -> "1005:该手机号已是会员".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(a.isFinishing());
	}

	@Test
	public void feedbackCallAndSent() throws Exception {
		final FeedbackActivity a = start(FeedbackActivity.class);
		// callLink shows a popup whose callBtn starts ACTION_CALL to the hotline number.
		a.findViewById(R.id.callLink).performClick();
		Backend.popup().findViewById(R.id.callBtn).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		type(a, R.id.problemDescText, "步数偶尔不同步");
		type(a, R.id.mobileText, "13800000001");
		a.findViewById(R.id.submitBtn).performClick();
		assertTrue(Backend.until(() -> a.isFinishing()));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	/** Switches, version check, and log out: the token is invalid afterwards. */
	@Test
	public void settingsSwitchesVersionAndLogOut() throws Exception {
		final SettingActivity a = start(SettingActivity.class);
		// a tap without network changes nothing, so the next tap still turns messages off
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		a.findViewById(R.id.receiveMsgBtn).performClick();
		assertEquals(AppConstants.networkUnavailableMessage, ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(net);
		// With the network back, the same tap turns messages off once the server confirms it.
		a.findViewById(R.id.receiveMsgBtn).performClick();
		assertTrue(Backend.until(() -> !UserSession.isAcceptMsg()));
		// Auto start is checked with no wait.
		a.findViewById(R.id.autoStartBtn).performClick();
		assertFalse(UserSession.isAutoStart());
		// updateVersion shows an UpgradeDialog, which is dismissed before the logout.
		a.updateVersion(null);
		assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog));
		ShadowDialog.getLatestDialog().dismiss();
		// Logout needs the confirmation dialog. It then finishes the screen and opens
		// LoginActivity. Afterwards, getMemberScore with the old token answers 4000.
		a.findViewById(R.id.logoutBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		assertTrue(Backend.until(() -> a.isFinishing()));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("4000", b.post("getMemberScore.htm", "vhstoken", UserSession.getToken()).getString("result"));
	}

	/** A download served without a length (chunked) is installed once it is whole. */
	@Test
	public void updateWithoutContentLengthInstallsTheWholeFile() throws Exception {
		// 5000 zero bytes. A response length of 0 makes the JDK server send the body chunked, with
		// no Content-Length.
		final byte[] apk = new byte[5000];
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		s.start();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			new UpdateManager(start(SettingActivity.class), "http://127.0.0.1:" + s.getAddress().getPort() + "/sn.apk")
					.showDialog(false);
			// The file behind the next started intent's data path must hold all 5000 bytes.
			assertEquals(apk.length, new File(Backend.next().getData().getPath()).length());
		} finally {
			s.stop(0);
		}
	}
}
