/*
 * Drives the Me tab of a TabHomeActivity opened at index 4 after a backend login. It checks the
 * member fields the tab loads, the screens its links start, the result it takes back from the
 * points screen and its reload after a profile change. setUp logs in and seeds an unread count of
 * 2. It then waits until nickname and points have arrived and empties the started-activity queue,
 * so each test reads only the intents it triggers itself. tearDown stops the backend.
 */
package com.taltator.gyt.sn.fragment;

import static com.taltator.gyt.sn.Backend.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.FeedbackActivity;
import com.taltator.gyt.sn.activity.InvationActivity;
import com.taltator.gyt.sn.activity.MessageListActivity;
import com.taltator.gyt.sn.activity.PersonalityActivity;
import com.taltator.gyt.sn.activity.SettingActivity;
import com.taltator.gyt.sn.activity.StepActivity;
import com.taltator.gyt.sn.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The Me tab of TabHomeActivity against the backend stand-in: member data, its links and call popup, and what comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

	/**
	 * Made fresh in setUp, which logs in through it; tearDown stops it after every test.
	 */
	private Backend b;
	/**
	 * Kept so a test can drive the lifecycle itself, as reloadsAfterAProfileChange does with pause
	 * and resume.
	 */
	private ActivityController<TabHomeActivity> c;
	private TabHomeActivity t;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		// Two unread messages, so the message click in the first test has a nonzero count to bring
		// down to 0.
		UserSession.setUnreadMsgCount(2);
		// currIndex 4 opens the home screen straight on the Me tab, the fifth fragment.
		c = Robolectric.buildActivity(TabHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabHomeActivity.class)
				.putExtra("currIndex", 4)).setup();
		t = c.get();
		// The member data arrives asynchronously; until polls until both fields show the logged-in
		// member, and assertTrue fails the setup if they never do.
		assertTrue(Backend.until(() -> "张三".equals(text(R.id.nickNameText)) && "225".equals(text(R.id.pointsText))));
		// Drops intents started while the screen was set up, so the first started activity a test
		// reads is one its own click caused.
		shadowOf(t).clearNextStartedActivities();
	}

	@After
	public void tearDown() {
		b.stop();
	}

	/**
	 * Shorthand for the text of a home screen view, looked up by id through Backend.text.
	 */
	private String text(int id) {
		return Backend.text(t, id);
	}

	@Test
	public void memberDataLinksCallPointsBackAndHeadPhoto() throws Exception {
		assertEquals("移动开发部", text(R.id.deptNameText));
		assertEquals("1", text(R.id.goldCoinText));
		assertEquals("版本1.0", text(R.id.versionText));
		// today's steps from the local records: none here, as AesUtil's blanked key stores nothing
		assertEquals("今日 0 步", text(R.id.stepText));
		// Parallel arrays: the link at index i must start the screen at the same index, so any
		// reordering must be made in both.
		int[] links = { R.id.personalityLink, R.id.settingLink, R.id.stepLink, R.id.invationLink, R.id.feedbackLink };
		Class<?>[] screens = { PersonalityActivity.class, SettingActivity.class, StepActivity.class, InvationActivity.class,
				FeedbackActivity.class };
		for (int i = 0; i < links.length; i++) {
			t.findViewById(links[i]).performClick();
			assertEquals(screens[i].getName(), Backend.next().getComponent().getClassName());
		}
		// The call link only opens a popup; its call button then starts the dial intent whose tel
		// URI is checked below.
		t.findViewById(R.id.callLink).performClick();
		popup().findViewById(R.id.callBtn).performClick();
		assertEquals("tel:4000000000", Backend.next().getDataString());

		// Opening the message list resets the unread count seeded in setUp from 2 to 0.
		t.findViewById(R.id.msgLayout).performClick();
		assertEquals(0, UserSession.getUnreadCount());
		assertEquals(MessageListActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
		t.findViewById(R.id.pointsLink).performClick();
		// The points screen is started for a result; receiveResult hands it back as RESULT_OK, and
		// the tab copies the extras into its fields, points going from 225 to 300 and coins from 1
		// to 2.
		IntentForResult points = shadowOf(t).getNextStartedActivityForResult();
		shadowOf(t).receiveResult(points.intent, Activity.RESULT_OK, new Intent().putExtra("points", "300").putExtra("coin", "2"));
		assertEquals("300", text(R.id.pointsText));
		assertEquals("2", text(R.id.goldCoinText));
		// Empties the queue again so the next started activity read is the one from the head photo
		// popup.
		shadowOf(t).clearNextStartedActivities();
		t.findViewById(R.id.headImg).performClick();
		popup().findViewById(R.id.takePhotoBtn).performClick();
		Intent it = shadowOf(t).getNextStartedActivity();
		// Take photo does not open the camera itself: it starts PersonalityActivity with photo=1,
		// and that screen, set up from the same intent, starts ACTION_IMAGE_CAPTURE for a result.
		assertEquals(PersonalityActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(1, it.getIntExtra("photo", -1));
		PersonalityActivity p = Robolectric.buildActivity(PersonalityActivity.class, it).setup().get();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(p).getNextStartedActivityForResult().intent.getAction());
	}

	/** The changed flag as PersonalityActivity writes it makes the tab reload once on its return. */
	@Test
	public void reloadsAfterAProfileChange() throws Exception {
		// The nickname changes on the server first and the flag is raised after it; pause and
		// resume bring the tab back to the foreground, where it loads the new name.
		b.post("upMember.htm", "vhstoken", UserSession.getToken(), "nickNamev", "小张");
		UserSession.setInfoChanged(true);
		c.pause().resume();
		assertTrue(Backend.until(() -> "小张".equals(text(R.id.nickNameText))));
		// The refresh flag is cleared by the reload, so a further resume would not load again.
		assertFalse(UserSession.isNeedRefresh());
	}
}
