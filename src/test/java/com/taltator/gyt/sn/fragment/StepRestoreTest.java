/*
 * Checks the one-time step restore that runs on the first home screen after login. The server is
 * first given two of today's records, one per device, and the local sport_step table gets a stale
 * row. TabHomeActivity is then opened. The test waits until the need-get-member-step preference is
 * cleared and then expects no rows left in the table.
 */
package com.taltator.gyt.sn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.sportstep.database.StepDbHelper;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.PreferenceUtil;
import com.taltator.gyt.sn.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Restore from the server, once after login: the home screen asks getMemberStep, clears the local records and
 * saves today's per-device totals; with AesUtil's key blank the saves store nothing (member_id encrypts to null).
 */
@RunWith(RobolectricTestRunner.class)
public class StepRestoreTest {

	@Test
	public void homeClearsOldRecordsAndRestoresUpToTheBlankKey() throws Exception {
		Backend b = new Backend();
		try {
			b.login("zhangsan", "123456");
			// Two entries for today, one with handMac 0 and one with a band address, so the server
			// holds per-device totals to hand back.
			b.post("addStep.htm", "vhstoken", UserSession.getToken(), "timestamp", "1", "steps", "[{\"sportDate\":\""
					+ DateUtil.getToday() + "\",\"step\":500,\"handMac\":\"0\"},{\"sportDate\":\"" + DateUtil.getToday() + "\",\"step\":800,\"handMac\":\"aabbcc112233\"}]");
			SQLiteDatabase db = new StepDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
			ContentValues old = new ContentValues();
			// Every column set to 1 gives a row that exists before the home screen opens, so an
			// empty table afterwards shows the restore cleared it.
			for (String k : new String[] { "sport_step_id", "member_id", "device_type", "step", "init_step", "current_device_step",
					"last_syc_step", "sport_date", "upload_flag" })
				old.put(k, "1");
			db.insert("sport_step", null, old);

			Robolectric.buildActivity(TabHomeActivity.class).setup();
			// The preference drops only once the restore has run, which is the earliest point at
			// which the table can be checked.
			assertTrue(Backend.until(() -> !PreferenceUtil.isNeedGetMemberStep()));
			assertEquals(0, DatabaseUtils.queryNumEntries(db, "sport_step"));
			db.close();
		} finally {
			b.stop();
		}
	}
}
