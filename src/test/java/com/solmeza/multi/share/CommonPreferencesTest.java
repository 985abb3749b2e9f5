/*
 * Checks that BleSharedPreferences keeps the app-start and BLE-start stamps as full longs, and
 * reads 0 before anything is stored. It runs under the plain Application, so BleTestApp's reset
 * and SDK start-up are not involved.
 */
package com.solmeza.multi.share;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPreferencesTest {

	@Test
	public void aLongStampReadsBackWhole() {
		BleSharedPreferences prefs = BleSharedPreferences.getInstance();
		prefs.init(RuntimeEnvironment.getApplication());
		assertEquals(0L, prefs.getAppStart());
		long stamp = 1470448800000L; // beyond the int range
		prefs.setAppStart(stamp);
		prefs.setBleStart(stamp + 1);
		assertEquals(stamp, prefs.getAppStart());
		assertEquals(stamp + 1, prefs.getBleStart());
	}
}
