/*
 * Exercises StepSyncManager's upload around two static CommonUtils flags. Calling setSyncState or
 * updateManualUploadState with 2 returns whether that flag is currently held, and the tests read
 * the flags that way. Replies come from posting to the backend's addStep and are passed to
 * callBack directly. The handler records what the manager posts to the main looper, and BindPrefs'
 * saved time shows whether any days were marked uploaded.
 */
package com.taltator.gyt.sn.sportstep;

import static com.taltator.gyt.sn.Backend.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.StepActivity;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Step upload. AesUtil's blank key makes every sport_step query bind null, so sync finds no pending day and
 * markRecordsUploaded stops at its query; what runs is the claim and release of the flags and the reply rules.
 */
@RunWith(RobolectricTestRunner.class)
public class StepSyncManagerTest {

	/**
	 * Passed to callBack as the request address; the tests call callBack directly, so no request
	 * is made to it.
	 */
	private static final String URL = "https://steps.example/oauth2/addStep.htm";
	private Backend b;
	private Application app;
	/**
	 * The what of each message the manager sent, in arrival order.
	 */
	private final List<Integer> messages = new ArrayList<Integer>();
	private Handler handler;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		CommonUtils.setSyncState(0); // static flags outlive a test
		CommonUtils.updateManualUploadState(0);
		b = new Backend();
		b.login("zhangsan", "123456");
		// Runs on the main looper, so the list fills only once idle runs the queued messages.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
	}

	@After
	public void tearDown() {
		b.stop();
	}

	@Test
	public void uploadButtonFindsNothingPendingBehindTheBlankKeyAndReleasesBothFlags() {
		ActivityController<StepActivity> c = Robolectric.buildActivity(StepActivity.class).setup();
		((View) c.get().findViewById(R.id.updateImg).getParent()).performClick();
		// Right after the click the manual-upload flag is held and the sync flag is not.
		assertTrue(CommonUtils.updateManualUploadState(2));
		assertFalse(CommonUtils.setSyncState(2));
		// Advances the main looper 2.1 s, past the delayed work the manager posts, after which the
		// manual flag is free again.
		idle(2100);
		assertFalse(CommonUtils.updateManualUploadState(2));
		// No day was uploaded, so the saved upload time stays 0.
		assertEquals(0, BindPrefs.getSavedTime());
		c.pause().stop().destroy(); // stops the screen's polling thread, which would outlive the test
	}

	@Test
	public void replyWithKmListMarksTheDaysUploaded() throws Exception {
		JSONObject reply = b.post("addStep.htm", "vhstoken", UserSession.getToken(), "timestamp", "1",
				"steps", "[{\"sportDate\":\"" + DateUtil.getToday() + "\",\"step\":420,\"handMac\":\"0\"}]");
		StepSyncManager sync = new StepSyncManager(app, handler);
		CommonUtils.setSyncState(1); // claimed by sync before it sends
		// The server's own reply for one of today's records stores an upload time and releases the
		// sync flag.
		sync.callBack(URL, reply, sync);
		assertTrue(BindPrefs.getSavedTime() > 0);
		assertFalse(CommonUtils.setSyncState(2));
		idle(2100);
		// One 200 message arrives once the delayed work has run.
		assertEquals(Arrays.asList(200), messages);
	}

	@Test
	public void repliesWithoutKmListKeepTheDaysPendingAndReleaseTheFlag() throws Exception {
		StepSyncManager sync = new StepSyncManager(app, handler);
		CommonUtils.setSyncState(1);
		// A success result without kmList is treated as nothing uploaded: the flag is released but
		// no time is saved.
		sync.callBack(URL, new JSONObject("{\"result\":\"200\",\"info\":\"ok\"}"), sync);
		assertFalse(CommonUtils.setSyncState(2));
		CommonUtils.setSyncState(1);
		// A request without the steps field draws an error reply, shown as a toast of code and
		// info, and it releases the flag as well.
		sync.callBack(URL, b.post("addStep.htm", "vhstoken", UserSession.getToken()), sync);
		assertEquals("1002:steps 格式错误", ShadowToast.getTextOfLatestToast());
		assertFalse(CommonUtils.setSyncState(2));
		assertEquals(0, BindPrefs.getSavedTime());
		idle(2100);
		// Each of the two replies, good or bad, ends in one 200 message.
		assertEquals(Arrays.asList(200, 200), messages);
	}

	@Test
	public void syncRefusedWhileAnotherRunsStillAnswers200() {
		CommonUtils.setSyncState(1);
		// sync finds the flag already held and still posts 200, and the flag stays held
		// afterwards.
		new StepSyncManager(app, handler).sync();
		idle(2100);
		assertEquals(Arrays.asList(200), messages);
		assertTrue(CommonUtils.setSyncState(2));
	}
}
