package com.taltator.gyt.sn.fragment;

import static com.taltator.gyt.sn.fragment.TabHomeActivityTest.home;
import static com.taltator.gyt.sn.fragment.TabHomeActivityTest.next;
import static com.taltator.gyt.sn.fragment.TabHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.FeedbackActivity;
import com.taltator.gyt.sn.activity.InvationActivity;
import com.taltator.gyt.sn.activity.PersonalityActivity;
import com.taltator.gyt.sn.activity.SettingActivity;
import com.taltator.gyt.sn.activity.StepActivity;
import com.taltator.gyt.sn.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The me tab reached by the bottom bar: member data, coins, steps, version, unread icon, its links and call popup. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentLinksTest {

	Backend b;

	@After
	public void tearDown() {
		b.stop();
	}

	@Test
	public void memberDataAndLinks() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		UserSession.setUnreadMsgCount(2);
		final TabHomeActivity a = home();
		a.findViewById(R.id.meMenuLayout).performClick();
		assertTrue(Backend.until(() -> text(a, R.id.pointsText).equals("225") && text(a, R.id.nickNameText).equals("张三")));
		assertEquals("1", text(a, R.id.goldCoinText));
		assertEquals("版本1.0", text(a, R.id.versionText));
		// today's steps from the local records: none here, as AesUtil's blanked key stores nothing
		assertEquals("今日 0 步", text(a, R.id.stepText));
		assertEquals(R.drawable.icon_msgunread, shadowOf(((ImageView) a.findViewById(R.id.msgImg)).getDrawable()).getCreatedFromResId());

		int[] links = { R.id.personalityLink, R.id.settingLink, R.id.stepLink, R.id.invationLink, R.id.feedbackLink };
		Class<?>[] screens = { PersonalityActivity.class, SettingActivity.class, StepActivity.class, InvationActivity.class,
				FeedbackActivity.class };
		for (int i = 0; i < links.length; i++) {
			a.findViewById(links[i]).performClick();
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
		a.findViewById(R.id.callLink).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.callBtn).performClick();
		assertEquals("tel:4000000000", next().getDataString());
	}
}
