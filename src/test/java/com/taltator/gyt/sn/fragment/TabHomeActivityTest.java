/*
 * Opens TabHomeActivity after a login and checks the bottom bar labels, tab switching, the chat
 * connection logs, the upgrade dialog and its download, the forced update, the company-change
 * alert and the back key. Each test builds its own Backend, some replacing the navigation or
 * version reply through the constructor, and assigns it to b so that tearDown can stop it. The
 * helpers build the screen, search the activity's log tag for an exact message and wait for the
 * upgrade dialog.
 */
package com.taltator.gyt.sn.fragment;

import static com.taltator.gyt.sn.Backend.idle;
import static com.taltator.gyt.sn.Backend.next;
import static com.taltator.gyt.sn.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.dialog.UpgradeDialog;
import com.taltator.gyt.sn.util.PreferenceUtil;
import com.taltator.gyt.sn.util.UserSession;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The home tabs after login against the backend stand-in: bottom bar and navigation, chat connection, version check
 * and download, forced update, company change, back key.
 */
@RunWith(RobolectricTestRunner.class)
public class TabHomeActivityTest {

	/**
	 * Assigned by each test, because the backend replies differ per test; tearDown stops whichever
	 * one the test made.
	 */
	Backend b;

	@After
	public void tearDown() {
		b.stop();
	}

	/**
	 * Builds and sets up a fresh home screen with no extras, after the test has logged in.
	 */
	static TabHomeActivity home() {
		return Robolectric.buildActivity(TabHomeActivity.class).setup().get();
	}

	/**
	 * True when any log line under the TabHomeActivity tag equals msg exactly; used to follow the
	 * chat connection callbacks.
	 */
	static boolean logged(String msg) {
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("TabHomeActivity")) {
			if (l.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits for the latest shown dialog to be an UpgradeDialog; the cast throws if another dialog
	 * is latest, and null is returned if none was shown.
	 */
	static UpgradeDialog upgradeDialog() throws Exception {
		Backend.until(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
		return (UpgradeDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void tabsFromNavigationChatAndBack() throws Exception {
		// Navigation reply with two entries: nindex 1 labels the first tab and nindex 5 the Me
		// tab, each with its top title.
		b = new Backend("navigation", "[{nindex:1,footerName:'首页',topType:1,topUrl:'微动态'},"
				+ "{nindex:5,footerName:'我的',topType:1,topUrl:'个人中心'}]");
		b.login("zhangsan", "123456");
		final TabHomeActivity a = home();
		assertTrue(Backend.until(() -> text(a, R.id.dynamicText).equals("首页")));
		assertEquals("微动态", text(a, R.id.dynamicTitle));
		assertEquals("我的", text(a, R.id.meText));
		// With the stored chat token accepted, the connection logs success with rc-token-1 and no
		// incorrect-token callback.
		assertTrue(Backend.until(() -> logged("--onSuccessrc-token-1")));
		assertFalse(logged("--onTokenIncorrect"));

		a.findViewById(R.id.meMenuLayout).performClick();
		// idle lets the fragment transaction run before visibility is checked.
		idle(100);
		// Tab indexes run from 0 for the first tab to 4 for Me, as App.getCurrentTab reports them.
		assertEquals(4, App.getCurrentTab());
		assertTrue(a.fragments.get(4).isVisible());
		assertTrue(a.fragments.get(0).isHidden());
		assertEquals("个人中心", text(a, R.id.meTitle));
		assertEquals(a.getResources().getColor(R.color.home_menufont_pressed_color),
				((TextView) a.findViewById(R.id.meText)).getCurrentTextColor());
		a.findViewById(R.id.dynamicMenuLayout).performClick();
		idle(100);
		assertEquals(0, App.getCurrentTab());
		assertTrue(a.fragments.get(0).isVisible());
		assertTrue(a.fragments.get(4).isHidden());

		// Back on the home screen moves the task to the background instead of finishing the
		// activity.
		a.onBackPressed();
		assertTrue(shadowOf(a).isTaskMovedToBack());
		assertFalse(a.isFinishing());
	}

	@Test
	public void refusedChatTokenIsRenewed() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		// An empty chat token is refused first, so onTokenIncorrect is logged, and the connection
		// then still succeeds with rc-token-1.
		UserSession.setRongCloudToken("");
		home();
		assertTrue(Backend.until(() -> logged("--onSuccessrc-token-1")));
		assertTrue(logged("--onTokenIncorrect"));
	}

	@Test
	public void versionCheckDownloadsAndAsksToInstall() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		// External storage is reported mounted before the screen opens, because the downloaded APK
		// is read back as a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		home();
		UpgradeDialog d = upgradeDialog();
		assertEquals("1.1 版本：优化步数同步，修复已知问题。", ((TextView) d.findViewById(R.id.contentText)).getText().toString());
		assertEquals("暂不更新", ((TextView) d.findViewById(R.id.cancel)).getText().toString());
		((TextView) d.findViewById(R.id.ok)).performClick();
		Intent install = next();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void forcedUpdateCannotBeDismissed() throws Exception {
		// A version reply with isForce 1, which turns the dialog into a required update.
		b = new Backend("version", "{versionCode:2,clientCode:1,file:'sn-1.1.apk',isForce:1,content:'必须升级'}");
		b.login("zhangsan", "123456");
		TabHomeActivity a = home();
		UpgradeDialog d = upgradeDialog();
		assertEquals("立即升级", ((TextView) d.findViewById(R.id.ok)).getText().toString());
		// Back leaves a forced dialog showing, and cancel finishes the home screen instead of only
		// closing the dialog.
		d.onBackPressed();
		assertTrue(d.isShowing());
		((TextView) d.findViewById(R.id.cancel)).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void changedCompanyIsNoticedAndStored() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		// A stored company id of 7 that differs from the one the server gives brings up the alert;
		// the stored id only changes to 1 once the positive button is pressed.
		PreferenceUtil.setCompanyId("7");
		home();
		assertTrue(Backend.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的身份状态发生改变，积分已被清空", shadowOf(alert).getMessage().toString());
		assertEquals("7", PreferenceUtil.getCompanyId());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals("1", PreferenceUtil.getCompanyId());
	}
}
