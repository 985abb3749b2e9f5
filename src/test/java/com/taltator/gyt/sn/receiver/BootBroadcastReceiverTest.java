/*
 * Sends ACTION_BOOT_COMPLETED to the app and checks which service start it causes.
 * StepMobileService starts only once a token is stored, and no longer starts after auto-start is
 * turned off or a band is bound. Each step changes one setting on top of the ones before it, so
 * the order of the checks matters.
 */
package com.taltator.gyt.sn.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start on boot through the manifest's receiver: the step service starts with a token, auto-start on and no band. */
@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Empties the queue of services the application started by itself, so the returned value is
	 * the start the boot broadcast caused, or null.
	 */
	private Intent boot() {
		while (shadowOf(app).getNextStartedService() != null) {
			// services the application started itself
		}
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootStartsTheStepServiceOnlyWithATokenAutoStartAndNoBand() {
		// With no token stored, boot starts nothing.
		assertNull(boot());
		UserSession.setVhsToken("token-1");
		assertEquals(StepMobileService.class.getName(), boot().getComponent().getClassName());
		UserSession.setAutoStart(false);
		assertNull(boot());
		UserSession.setAutoStart(true);
		// A bound band keeps the phone step service from starting even with a token and auto-start
		// on.
		BleSharedPreferences.getInstance().setIsBind(true);
		assertNull(boot());
	}
}
