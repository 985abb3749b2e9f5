package com.taltator.gyt.sn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session store answers one value under each of its twin names.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

	@Test
	public void twinNamesReadOneStoredValue() throws Exception {
		UserSession.setMemberId("m42");
		assertEquals("m42", UserSession.getUserId());
		assertEquals("m42", PreferenceUtil.getMemberId());
		UserSession.setRongCloudToken("rong-1");
		assertEquals("rong-1", PreferenceUtil.getRongToken());

		assertFalse(PreferenceUtil.isLoginForCurrentVersion());
		assertEquals(0, UserSession.getUserType().intValue());
		UserSession.setLoggedIn(true);
		UserSession.setAuthenticated(true);
		assertTrue(PreferenceUtil.isLoginForCurrentVersion());
		assertEquals(1, UserSession.getUserType().intValue());

		UserSession.setUnreadMsgCount(3);
		assertEquals(3, UserSession.getUnreadCount());
		UserSession.setInfoChanged(true);
		assertTrue(UserSession.isNeedRefresh());
		UserSession.setAutoStart(false);
		assertFalse(UserSession.isStepServiceEnabled());

		BindPrefs.setHandMac("aabbcc112233");
		assertEquals("AA:BB:CC:11:22:33", BindPrefs.getDeviceAddress());
		assertEquals("aabbcc112233", BindPrefs.getRecordKey());
		BindPrefs.saveBindMode(1);
		BandUtil.setBindType(2);
		assertEquals(2, BindPrefs.getBindState());
		BindPrefs.setStride(0.7f);
		assertEquals(0.7f, BindPrefs.getStepLength(), 0f);
		BindPrefs.setDeviceName("B1");
		BindPrefs.saveBattery("80");
		assertEquals("B1", BindPrefs.getDeviceName());
		assertEquals("80", BindPrefs.getBattery());
		BindPrefs.setLastFetchTime(5L);
		assertEquals(5L, BindPrefs.getSavedTimeAlt());

		// a reply cache that HttpUtil has not filled yet reads as the silent "111"
		assertEquals("111", UserSession.getMemberDetail().getString("result"));
		assertEquals("111", PreferenceUtil.getNavigationJson().getString("result"));
	}
}
