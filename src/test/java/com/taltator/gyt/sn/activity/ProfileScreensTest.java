/*
 * Tests PersonalityActivity and the sub-screens it opens, with a Backend logged in as zhangsan.
 * setUp opens the profile and waits until it has loaded. Popup choices and sub-screen edits are
 * checked both on the screen and in getMemberDetail from the server. sub starts a screen from the
 * intent the profile sent for a result, lets a lambda act on it, waits for it to finish, then
 * passes its result code and intent back through receiveResult.
 */
package com.taltator.gyt.sn.activity;

import static com.taltator.gyt.sn.Backend.text;
import static com.taltator.gyt.sn.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.UserSession;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The profile screen (PersonalityActivity) and its nickname, mobile and email screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

	private Backend b;
	private PersonalityActivity p;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
		b.login("zhangsan", "123456");
		p = Robolectric.buildActivity(PersonalityActivity.class).setup().get();
		// The nickname showing means the member detail has loaded, so every test starts from
		// filled fields.
		assertTrue(Backend.until(() -> "张三".equals(text(p, R.id.nickNameText))));
	}

	@After
	public void tearDown() {
		b.stop();
	}

	private static void tapPopup(int id) {
		Backend.popup().findViewById(id).performClick();
	}

	private JSONObject detail() throws Exception {
		return b.post("getMemberDetail.htm", "vhstoken", UserSession.getToken());
	}

	/** Runs a sub-screen opened for a result, lets `edit` act on it, and hands its result back to the profile. */
	private Activity sub(Class<? extends Activity> c, IntentForResult it, Edit edit) throws Exception {
		final Activity s = Robolectric.buildActivity(c, it.intent).setup().get();
		edit.on(s);
		// The result is read only after the screen finishes, so the code and intent are final.
		assertTrue(Backend.until(() -> s.isFinishing()));
		shadowOf(p).receiveResult(it.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		return s;
	}

	interface Edit {
		void on(Activity s) throws Exception;
	}

	@Test
	public void detailsShownAndEachPopupSavedWithUpMember() throws Exception {
		assertEquals("172 cm", text(p, R.id.heightText));
		assertEquals("男", text(p, R.id.sexText));
		assertEquals("示例科技有限公司", text(p, R.id.companyText));
		assertEquals(2, ((LinearLayout) p.findViewById(R.id.deptLayout)).getChildCount());
		// The stride is set to 0 first. After the saves, the step length is expected to be 0.71
		// for the saved height of 170.
		BindPrefs.setStride(0f);
		// Only the sex popup changes its value; the others are confirmed as they open, so 170,
		// 60.0 and 1990-01-01 are their starting values.
		p.showPopupSex(null);
		tapPopup(R.id.femaleBtn);
		p.showPopupHeight(null);
		tapPopup(R.id.okHeightBtn);
		p.showPopupWeight(null);
		tapPopup(R.id.okWeightBtn);
		p.showBirthday(null);
		tapPopup(R.id.okBirthdayBtn);
		// Waits on the birthday and a positive step length together, then reads the other fields
		// once.
		assertTrue(Backend.until(() -> "1990-01-01".equals(detail().optString("birthday")) && BindPrefs.getStepLength() > 0));
		JSONObject d = detail();
		assertEquals(0, d.getInt("gender"));
		assertEquals(170, d.getInt("height"));
		assertEquals("60.0", d.getString("weight"));
		assertEquals(0.71f, BindPrefs.getStepLength(), 0.001f);
		assertEquals("女", text(p, R.id.sexText));
	}

	/** Day 31, then February: the day follows the wheel down to 28, and that date is saved. */
	@Test
	public void birthdayDayIsClampedToTheChosenMonth() throws Exception {
		p.showBirthday(null);
		shadowOf(Looper.getMainLooper()).idle();
		View v = Backend.popup();
		// Day index 30 is day 31 and month index 1 is February. 1990 is not a leap year, so the
		// day drops to 28.
		AccountTest.pick(v, R.id.dayWV, 30);
		AccountTest.pick(v, R.id.monthWV, 1);
		v.findViewById(R.id.okBirthdayBtn).performClick();
		assertEquals("1990-02-28", text(p, R.id.birthdayText));
		assertTrue(Backend.until(() -> "1990-02-28".equals(detail().optString("birthday"))));
	}

	@Test
	public void headPhotoFromGalleryIsCroppedUploadedAndShown() throws Exception {
		p.showPopupPhoto(null);
		tapPopup(R.id.photoBtn);
		IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		// The photo button asks for ACTION_GET_CONTENT, with crop passed as the string true.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("true", pick.intent.getStringExtra("crop"));
		// A 60x60 PNG in the cache serves as the image the picker returns.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		String before = detail().getString("headerUrl");
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		// The result starts the upload. isNeedRefresh turning true marks it as done, after which
		// the stored header url must differ.
		assertTrue(Backend.until(() -> UserSession.isNeedRefresh()));
		assertFalse(before.equals(detail().getString("headerUrl")));
		assertTrue(p.findViewById(R.id.photoText).getBackground() != null);
		assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nicknameAndEmailEditedOnTheirScreensAndReturned() throws Exception {
		p.nickName(null);
		// The nickname screen shows the current name. After saving, the profile shows the new name
		// and sets the refresh flag.
		sub(NickNameActivity.class, shadowOf(p).getNextStartedActivityForResult(), s -> {
			assertEquals("张三", text(s, R.id.nickNameText));
			type(s, R.id.nickNameText, "小张");
			((NickNameActivity) s).updateNickName(null);
		});
		assertEquals("小张", text(p, R.id.nickNameText));
		assertTrue(UserSession.isNeedRefresh());
		p.email(null);
		sub(EmailActivity.class, shadowOf(p).getNextStartedActivityForResult(), s -> {
			type(s, R.id.emailText, "zs@new.example");
			((EmailActivity) s).updateEmail(null);
		});
		assertEquals("zs@new.example", text(p, R.id.emailText));
		assertEquals("小张", detail().getString("nickName"));
		assertEquals("zs@new.example", detail().getString("email"));
	}

	/** The countdown runs on the main thread; a wrong code is refused and the screen stays; the right one changes the mobile. */
	@Test
	public void mobileChangedOnlyWithItsVerificationCode() throws Exception {
		p.mobile(null);
		sub(EditMobileActivity.class, shadowOf(p).getNextStartedActivityForResult(), s -> {
			final EditMobileActivity m = (EditMobileActivity) s;
			assertEquals("13800000001", text(m, R.id.mobileText));
			type(m, R.id.mobileText, "13900000001");
			m.getVerCode(null);
			// verCodeImg going GONE shows the code was requested and the countdown started.
			assertTrue(Backend.until(() -> m.findViewById(R.id.verCodeImg).getVisibility() == View.GONE));
			String shown = text(m, R.id.timeText);
			Thread.sleep(1500); // the countdown thread ticks meanwhile, but only the main looper may show a tick
			assertEquals(shown, text(m, R.id.timeText));
			// Polling through until lets the shown value catch up, here to 57.
			assertTrue(Backend.until(() -> "57".equals(text(m, R.id.timeText))));
			assertEquals(View.GONE, m.findViewById(R.id.verCodeImg).getVisibility());
			type(m, R.id.verCodeText, "abc");
			m.updateMobile(null);
			// A wrong code is answered with toast 1006 and the screen stays open.
			assertTrue(Backend.until(() -> "1006:验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(m.isFinishing());
			// the code as the SMS brings it (a new request replaces the first code)
			b.post("getVerCode.htm", "mobilev", "13900000001");
			// The issued code is read from the server's verCodes record for this number.
			type(m, R.id.verCodeText, b.server.one("verCodes", "mobile", "13900000001").get("verCode").getAsString());
			m.updateMobile(null);
		});
		assertEquals("13900000001", text(p, R.id.mobileText));
		assertEquals("13900000001", detail().getString("mobile"));
	}
}
