/*
 * Sends push broadcasts to the app's own package and runs the main looper so that the receiver
 * handles them. It then checks the stored channel id, the unread count and the Me tab's message
 * icon. setUp makes a backend and takes the App instance, and openMeTab logs in and opens the home
 * screen on the Me tab. The first test also logs in through LoginActivity to see the channel id
 * reach the server's member record.
 */
package com.taltator.gyt.sn.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushConstants;
import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.LoginActivity;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.fragment.TabHomeActivity;
import com.taltator.gyt.sn.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push broadcasts sent to the app: the bind result that App's startWork brings (its channel id goes out at
 * the next login), notifications arriving and clicked (unread count and the Me tab's message icon).
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduPushMsgReceiverTest {

	private Backend b;
	private App app;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
		app = (App) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		b.stop();
	}

	/**
	 * Scoping the intent to the app's package delivers it to the app's own receiver; idling the
	 * main looper runs onReceive before the caller asserts.
	 */
	private void push(Intent intent) {
		app.sendBroadcast(intent.setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent notification(String action) {
		return new Intent(action).putExtra(PushConstants.EXTRA_TITLE, "公告").putExtra(PushConstants.EXTRA_DESCRIPTION, "新活动");
	}

	/**
	 * Compares icons by the drawable resource the image was created from, as the shadow records
	 * it.
	 */
	private static int iconOf(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * currIndex 4 opens the Me tab; idling lets the tab set its message icon before the caller
	 * reads it.
	 */
	private TabHomeActivity openMeTab() throws Exception {
		b.login("zhangsan", "123456");
		TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class,
				new Intent(app, TabHomeActivity.class).putExtra("currIndex", 4)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void bindResultStoresChannelIdThatLoginSends() throws Exception {
		// App.onCreate started the push service; its bind result is a broadcast on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		String channelId = UserSession.getChannelId();
		assertFalse(channelId.isEmpty());
		// A failed bind keeps the stored id.
		push(new Intent(PushConstants.ACTION_RECEIVE).putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
				.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_INVALID_API_KEY));
		// The id from the earlier successful bind is still stored after the failed one.
		assertEquals(channelId, UserSession.getChannelId());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd)).setText("123456");
		// login is called with a null view, as its click handler would call it; its request
		// carries the stored channel id.
		login.login(null);
		assertTrue(Backend.until(() -> UserSession.isLoggedIn()));
		// The member row the server keeps for this login name must hold the id from the successful
		// bind.
		assertEquals(channelId, b.server.one("members", "loginName", "zhangsan").get("channelId").getAsString());
	}

	@Test
	public void arrivedNotificationShowsUnreadIconInOpenHome() throws Exception {
		TabHomeActivity home = openMeTab();
		ImageView icon = (ImageView) home.findViewById(R.id.msgImg);
		assertNotNull(icon);
		// Before any push the icon is in its read state.
		assertEquals(R.drawable.icon_msgread, iconOf(icon));
		// A notification arriving while the Me tab is open raises the count to 1 and switches the
		// icon at once.
		push(notification(PushConstants.ACTION_NOTIFICATION_ARRIVED));
		assertEquals(1, UserSession.getUnreadCount());
		assertEquals(R.drawable.icon_msgunread, iconOf(icon));
	}

	@Test
	public void clickedNotificationClearsUnreadAndMessagesOnlyLog() throws Exception {
		// Arrival with no home screen open only stores the count; the Me tab shows it when opened.
		push(notification(PushConstants.ACTION_NOTIFICATION_ARRIVED));
		assertEquals(1, UserSession.getUnreadCount());
		ImageView icon = (ImageView) openMeTab().findViewById(R.id.msgImg);
		assertEquals(R.drawable.icon_msgunread, iconOf(icon));
		// A pass-through message leaves the count at 1; only notifications change it.
		push(new Intent(PushConstants.ACTION_MESSAGE).putExtra(PushConstants.EXTRA_MESSAGE, "透传"));
		assertEquals(1, UserSession.getUnreadCount());
		// Clicking a notification resets the count to 0 and turns the open tab's icon back to
		// read.
		push(notification(PushConstants.ACTION_NOTIFICATION_CLICK));
		assertEquals(0, UserSession.getUnreadCount());
		assertEquals(R.drawable.icon_msgread, iconOf(icon));
	}
}
