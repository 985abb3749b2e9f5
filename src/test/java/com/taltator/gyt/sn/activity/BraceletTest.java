/*
 * Runs the bracelet screens end to end under Robolectric, with a device.Bracelet band driven
 * through BleTestApp, the SDK's ProtocolUtils, and a Backend where zhangsan is logged in. setUp
 * gives bindService the binder of the app's BleCallBackService, and bound() recreates the state a
 * successful scan-and-bind leaves. Screens are opened through open, which records each controller
 * so tearDown can destroy it. BleTestApp.run moves the band and SDK side forward, while until runs
 * the main looper against wall time for replies from other threads. Results are read from views,
 * BindPrefs, the days the SDK stored as HealthSport and the server's bindings and tokens.
 */
package com.taltator.gyt.sn.activity;

import static com.taltator.gyt.sn.Backend.next;
import static com.taltator.gyt.sn.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeza.multi.BleTestApp;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppCallback;
import com.taltator.gyt.sn.dialog.BindTipDialog;
import com.taltator.gyt.sn.sportstep.service.BleCallBackService;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.web.WebChildActivity;

import device.Bracelet;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bracelet in the app, against the bracelet and backend stand-ins: scan and bind, bracelet info
 * and sync, steps from the band, log out with a band bound. AesUtil's blank key keeps sport_step rows
 * from storing, so the band's steps reach the SDK's database and the app's calls, not the app's rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BraceletTest.BandApp.class)
public class BraceletTest {

	/** The app with the SDK's statics started afresh before ProtocolUtils.init, as BleTestApp does. */
	public static class BandApp extends App {
		@Override
		public void onCreate() {
			// Resets the SDK's statics before App.onCreate initialises them, so nothing connected
			// or bound in an earlier test carries over.
			BleTestApp.reset();
			App.setCallback(new AppCallback());
			super.onCreate();
			// Leaves the SDK disconnected after startup, so a band link only comes from what a
			// test sets up.
			ProtocolUtils.getInstance().setDisConnect();
		}
	}

	/**
	 * The band's address C0:11:22:33:44:55 in lower case without colons, the form the server
	 * binding and BindPrefs hold.
	 */
	private static final String MAC = "c01122334455";
	/**
	 * Every screen opened through open, so tearDown can close the ones still alive.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	private Application app;
	private Backend b;
	private String memberId;
	private Bracelet band;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Sync state is set through a static call, so it is reset to 0 before each test.
		CommonUtils.setSyncState(0);
		b = new Backend();
		// The member id keys the server's bindings and tokens that serverMac and logOut look up.
		memberId = b.login("zhangsan", "123456").getString("memberId");
		BleTestApp.bluetooth(true);
		// A Bracelet is visible to scans as soon as it is created, as SN-Far shows in the scan
		// test.
		band = new Bracelet("SN-Band", "C0:11:22:33:44:55");
		// The host's part: bindService hands the BLE screens the service's binder.
		BleCallBackService svc = Robolectric.buildService(BleCallBackService.class).create().get();
		// Without this, bindService would hand the BLE screens no binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleCallBackService.class), svc.onBind(null));
	}

	@After
	public void tearDown() {
		// Skips controllers whose activity is already destroyed.
		for (ActivityController<?> c : opened)
			if (!c.get().isDestroyed())
				c.pause().stop().destroy(); // stops StepActivity's polling thread
		b.stop();
	}

	/** Runs the main looper along with the clock until cond holds (10 s). */
	private static boolean until(Callable<Boolean> cond) throws Exception {
		// Bounded by wall time rather than a round count; the 40 ms sleep each round leaves time
		// for the band's threads to answer.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(40)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (cond.call())
				return true;
		}
		return false;
	}

	/** Sets up the screen, started by the intent if one is given (which must name it); it is closed after the test. */
	private <T extends Activity> T open(Class<T> c, Intent... it) {
		// The intent is optional; when one is given it must name the class, which catches a route
		// to the wrong screen.
		if (it.length > 0)
			assertEquals(c.getName(), it[0].getComponent().getClassName());
		ActivityController<T> ctl = (it.length == 0 ? Robolectric.buildActivity(c) : Robolectric.buildActivity(c, it[0])).setup();
		opened.add(ctl);
		return ctl.get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The band bound as the scan screen leaves it: on the server, in the SDK and in BindPrefs. */
	private void bound() throws Exception {
		// actionType 1 binds the MAC to the logged-in member on the server.
		assertEquals("200", b.post("doHandMac.htm", "vhstoken", UserSession.getToken(), "handMac", MAC, "actionType", "1").getString("result"));
		BindPrefs.setHandMac(MAC);
		BleTestApp.bind(band);
		ProtocolUtils.getInstance().setBindMode(1);
		BindPrefs.setBindState(1);
		// 100 ms of band time lets the bind finish before band.bound is checked.
		BleTestApp.run(100);
		assertTrue(band.bound);
	}

	private String serverMac() {
		// Null when the server has no binding for this member, as before any bind or after an
		// unbind.
		return b.server.one("bindings", "memberId", memberId) == null ? null
				: b.server.one("bindings", "memberId", memberId).get("handMac").getAsString();
	}

	private static int[] today() {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, so one is added for the band's month, which counts from 1.
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH) };
	}

	private void sportDay(int[] d, int steps) {
		// The first value is the step count these tests check.
		band.addDay(Bracelet.SPORT, d[0], d[1], d[2], new int[] { steps, 150, 2900, 40, 0, 15 });
	}

	private static int sdkSteps(int[] d) {
		// Goes back to a 0-based month for GregorianCalendar; a day the SDK never received gives
		// null and counts as 0 steps.
		HealthSport s = ProtocolUtils.getInstance().getHealthSport(new GregorianCalendar(d[0], d[1] - 1, d[2]).getTime());
		return s == null ? 0 : s.getTotalStepCount();
	}

	private ScanDeviceActivity scanFromStepScreen() throws Exception {
		StepActivity step = open(StepActivity.class);
		((View) step.findViewById(R.id.lastGetTimeText).getParent()).performClick();
		return open(ScanDeviceActivity.class, next());
	}

	private static ViewGroup rows(Activity scan) {
		return (ViewGroup) scan.findViewById(R.id.braceletLayout);
	}

	@Test
	public void scanListsBandsByStrengthAndBindsTheTappedOne() throws Exception {
		// A second band at rssi -80; the list shows signal strength without its sign and puts the
		// stronger SN-Band (58) first.
		new Bracelet("SN-Far", "C0:11:22:33:44:66").rssi = -80;
		final ScanDeviceActivity scan = scanFromStepScreen();
		assertTrue(until(() -> rows(scan).getChildCount() == 2));
		assertEquals("SN-Band\t58", ((TextView) rows(scan).getChildAt(0).findViewById(R.id.deviceNameText)).getText().toString());
		assertEquals("SN-Far\t80", ((TextView) rows(scan).getChildAt(1).findViewById(R.id.deviceNameText)).getText().toString());
		rows(scan).getChildAt(0).performClick();
		// The dialog only appears once the whole chain in the next comment has finished.
		assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof BindTipDialog));
		// server asked (2), band connected and bound, bind mode and config sent, server told (1)
		assertTrue(band.bound);
		assertEquals(1, band.mode);
		assertTrue(band.settings.containsKey(107));
		assertEquals(MAC, serverMac());
		assertEquals(1, BindPrefs.getBindState());
		assertEquals(band.address, BleSharedPreferences.getInstance().getBindDeviceAddr());
		// OK on the dialog moves on to the bracelet info screen and finishes the scan screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_ok).performClick();
		open(BraceletInfoActivity.class, next());
		assertTrue(scan.isFinishing());
	}

	@Test
	public void bindRefusedForABandOfAnotherMember() throws Exception {
		// lisi binds the same MAC first, so the server refuses zhangsan's bind and the app shows
		// its error 1005.
		String other = b.post("login.htm", "loginName", "lisi", "password", "654321").getString("vhstoken");
		b.post("doHandMac.htm", "vhstoken", other, "handMac", MAC, "actionType", "1");
		final ScanDeviceActivity scan = scanFromStepScreen();
		assertTrue(until(() -> rows(scan).getChildCount() == 1));
		rows(scan).getChildAt(0).performClick();
		assertTrue(until(() -> "1005:该手环已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast())));
		// After the refusal the band is let go: not connected, not bound, the row still offers
		// bind, and no binding exists for this member.
		BleTestApp.run(500);
		assertFalse(band.isConnected());
		assertFalse(band.bound);
		assertEquals(View.VISIBLE, rows(scan).getChildAt(0).findViewById(R.id.bindBtn).getVisibility());
		assertNull(serverMac());
	}

	@Test
	public void noDeviceThenRescanListsTheBandAndHelpOpensTheInstructions() throws Exception {
		band.setOn(false);
		final ScanDeviceActivity scan = open(ScanDeviceActivity.class);
		// With the band off, 15 s of scanning finds nothing and the no-device panel shows.
		BleTestApp.run(15000);
		assertEquals(View.VISIBLE, scan.findViewById(R.id.relativeLayout_noDevice).getVisibility());
		band.setOn(true);
		// Tapping the panel scans again; the band now answers, so the list shows and the panel
		// hides.
		click(scan, R.id.relativeLayout_noDevice);
		assertTrue(until(() -> rows(scan).getChildCount() == 1));
		assertTrue(rows(scan).getChildAt(0).isShown());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.linearLayout_content).getVisibility());
		assertEquals(View.GONE, scan.findViewById(R.id.relativeLayout_noDevice).getVisibility());
		click(scan, R.id.textView_clickForHelp);
		BraceletHelpActivity help = open(BraceletHelpActivity.class, next());
		click(help, R.id.use_instruction);
		Intent web = next();
		assertEquals(WebChildActivity.class.getName(), web.getComponent().getClassName());
		// The instructions open in WebChildActivity at the backend's help endpoint.
		assertTrue(web.getStringExtra("url").endsWith("/getBracelectHelp.htm"));
	}

	@Test
	public void braceletInfoShowsTheBandSyncsAndUnbinds() throws Exception {
		bound();
		final BraceletInfoActivity info = open(BraceletInfoActivity.class);
		BleTestApp.run(100); // device info, then the screen's sync: the band has no day yet
		assertEquals("SN-Band", text(info, R.id.deviceNameText));
		assertEquals("剩余电量：86%", text(info, R.id.batteryText));
		assertTrue(until(() -> info.findViewById(R.id.syncImg).getAnimation() == null)); // a sync with no new day ends too
		// No day has arrived yet, so no last-sync time is shown.
		assertEquals(View.GONE, info.findViewById(R.id.lastSyncTimeText).getVisibility());
		int[] d = today();
		sportDay(d, 4200);
		ProtocolUtils.getInstance().StartSyncHealthData(); // a later sync, e.g. the step screen's
		// The later sync delivers today's 4200 steps; the screen shows the sync time and stops the
		// spinner.
		assertTrue(until(() -> info.findViewById(R.id.lastSyncTimeText).getVisibility() == View.VISIBLE));
		assertNull(info.findViewById(R.id.syncImg).getAnimation());
		assertEquals(4200, sdkSteps(d));
		assertTrue(BindPrefs.getLastSyncTime() > 0);

		// Confirming unbind reaches both the band and the server, then the screen finishes with a
		// success toast.
		info.unbind(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_ok).performClick();
		assertTrue(until(info::isFinishing));
		assertFalse(band.bound);
		assertNull(serverMac());
		assertEquals(0, BindPrefs.getBindState());
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineUnbindIsForcedAndTheScreenStays() throws Exception {
		bound();
		final BraceletInfoActivity info = open(BraceletInfoActivity.class);
		// With the band off, the screen shows it as unreachable; unbind still clears the SDK flag,
		// BindPrefs and the server binding, but the screen stays open.
		band.setOn(false);
		assertTrue(until(() -> info.findViewById(R.id.noConnectImg).getVisibility() == View.VISIBLE));
		info.unbind(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_ok).performClick();
		assertTrue(until(() -> !BleSharedPreferences.getInstance().getIsBind()));
		assertEquals(0, BindPrefs.getBindState());
		assertNull(serverMac());
		assertFalse(info.isFinishing());
	}

	@Test
	public void bandDroppingTheLinkDuringASyncKeepsWhatArrivedAndSendsTheRestLater() throws Exception {
		bound();
		int[] d1 = { 2024, 5, 1 }, d2 = { 2024, 5, 2 };
		sportDay(d1, 5000);
		sportDay(d2, 5600);
		band.dropAfter = 2; // device info, the first day, then the link breaks
		final BraceletInfoActivity info = open(BraceletInfoActivity.class);
		assertTrue(until(() -> info.findViewById(R.id.noConnectImg).getVisibility() == View.VISIBLE));
		assertEquals(View.VISIBLE, info.findViewById(R.id.lastSyncTimeText).getVisibility());
		assertNull(info.findViewById(R.id.syncImg).getAnimation());
		// The first day arrived and is kept, the second did not, and one unsent day is left on the
		// band.
		assertEquals(5000, sdkSteps(d1));
		assertEquals(0, sdkSteps(d2));
		assertEquals(1, band.daysLeft());
		// the SDK reconnects the bound band; the screen opened again syncs the rest
		assertTrue(until(() -> info.findViewById(R.id.noConnectImg).getVisibility() == View.GONE));
		// After the SDK reconnects, a newly opened info screen syncs again and sends the remaining
		// day: nothing is left on the band and 5600 steps are stored.
		BleTestApp.run(500);
		open(BraceletInfoActivity.class);
		assertTrue(until(() -> band.daysLeft() == 0 && sdkSteps(d2) == 5600));
	}

	@Test
	public void stepScreenPollsTheBandEvery2sAndUploadSyncsTheBandFirst() throws Exception {
		bound();
		int[] d = today();
		sportDay(d, 4200);
		final StepActivity step = open(StepActivity.class);
		// Baseline of event 304 sent so far, so the wait sees two new polls.
		final int before = count(304);
		assertTrue(until(() -> count(304) >= before + 2)); // live data asked every 2 s
		assertTrue(text(step, R.id.lastGetTimeText).startsWith("上次获取手环数据"));
		assertEquals("0.00", text(step, R.id.distanceText)); // day total 0: the blank key stores no row

		((View) step.findViewById(R.id.updateImg).getParent()).performClick();
		// The tap leaves the manual upload busy; the same check turns false once the upload's
		// message frees the button.
		assertTrue(CommonUtils.updateManualUploadState(2));
		// The upload syncs the band first: every day leaves it and today's steps reach the SDK.
		assertTrue(until(() -> band.daysLeft() == 0 && sdkSteps(d) == 4200));
		BleTestApp.run(100);
		assertNull(step.findViewById(R.id.updateImg).getAnimation());
		assertTrue(BindPrefs.getLastSyncTime() > 0);
		BleTestApp.run(2100); // the upload found no pending row; its message 200 frees the button
		assertFalse(CommonUtils.updateManualUploadState(2));
	}

	@Test
	public void bandThatDoesNotAnswerShowsTheTimeoutDialog() throws Exception {
		bound();
		// A silent band never replies, so the device-info request times out and the timeout alert
		// shows.
		band.silent = true;
		open(BraceletInfoActivity.class); // asks for the device info, waits 5 s
		assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("蓝牙连接超时，建议您尝试重启手机蓝牙", shadowOf(dlg).getMessage().toString());
		// The alert's positive button closes it.
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BleTestApp.run(10);
		assertFalse(dlg.isShowing());
	}

	private int count(int evt) {
		int n = 0;
		// Copies the event list before counting, since the band's threads may append while the
		// test reads it.
		for (Integer e : new ArrayList<Integer>(band.events))
			n += Integer.valueOf(evt).equals(e) ? 1 : 0;
		return n;
	}

	/**
	 * Shared by both log-out tests: log-out must route to login, remove the server binding and
	 * token, and clear both bind flags whether or not the band answers.
	 */
	private void logOut(boolean reachable) throws Exception {
		bound();
		if (!reachable)
			band.setOn(false);
		SettingActivity setting = open(SettingActivity.class);
		click(setting, R.id.logoutBtn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertNull(serverMac());
		assertNull(b.server.one("tokens", "memberId", memberId));
		assertFalse(BleSharedPreferences.getInstance().getIsBind());
		assertEquals(0, BindPrefs.getBindState());
	}

	@Test
	public void logOutUnbindsTheBand() throws Exception {
		logOut(true);
		assertFalse(band.bound);
	}

	@Test
	public void logOutCompletesWithTheBandUnreachable() throws Exception {
		logOut(false);
		assertTrue(band.bound); // the band never heard of it: the unbind was forced locally
	}
}
