package com.elrivel.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.util.UserSession;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Phone step counting: StepMobileService runs AccelerometerStepCounter on the accelerometer, fed here with
 * samples every 50 ms. With AesUtil's key blank no sport_step row can be stored (member_id encrypts to null),
 * so the count is checked where it is kept besides: the "currentSteps" preference.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

	private static final float G = 9.80665F;
	private Application app;
	private ShadowSensorManager sensors;
	private Sensor accelerometer;
	/**
	 * Sensor timestamps are in nanoseconds.
	 */
	private long time = 1000000000L;

	/** The counter keeps a singleton and the sensor manager in statics, which outlive a test's application. */
	private static void clearStatics() throws Exception {
		// Reflection by field name: renaming any of these fields in AccelerometerStepCounter
		// breaks every test here.
		for (String name : new String[] { "instance", "sensorManager", "sensor" }) {
			Field f = AccelerometerStepCounter.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Before
	public void setUp() throws Exception {
		clearStatics();
		app = RuntimeEnvironment.getApplication();
		UserSession.setMemberId("1");
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
	}

	private void sample(float magnitude) {
		// 50,000,000 ns = 50 ms between samples, which is 20 samples per second.
		time += 50000000L;
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setTimestamp(time).setValues(new float[] { 0, 0, magnitude }).build());
	}

	/** steps peaks 0.5 s apart (3 m/s² over gravity), then pauseMillis of stillness. */
	private void walk(int steps, int pauseMillis) {
		for (int i = 0; i < steps; i++) {
			for (int j = 0; j < 9; j++) {
				sample(G);
			}
			// Nine quiet samples and then one peak: one step every 10 samples, or 0.5 s.
			sample(G + 3);
		}
		// A pauseMillis of 2000 gives 40 quiet samples.
		for (int t = 0; t < pauseMillis; t += 50) {
			sample(G);
		}
	}

	@Test
	public void serviceCountsStreaksOfTenOrMoreAndStopsAtTheBlankKey() {
		ServiceController<StepMobileService> service = Robolectric.buildService(StepMobileService.class).create().startCommand(0, 1);
		// The service must have moved to the foreground with this notification id.
		assertEquals(-1213, shadowOf(service.get()).getLastForegroundNotificationId());
		AccelerometerStepCounter counter = AccelerometerStepCounter.getInstance(app);
		assertTrue(sensors.hasListener(counter, accelerometer));

		// 9 steps, a 2 s stop (the streak starts again), then 12 steps: only the 12 are credited
		walk(9, 2000);
		walk(12, 1000);
		// small bumps under the 1.58 m/s² threshold are no steps
		for (int i = 0; i < 20; i++) {
			sample(G + (i % 2 == 0 ? 1.2F : 0));
		}
		// The counter must still be running before the service is destroyed.
		assertTrue(counter.isActive());

		service.destroy();
		// Destroying the service must unregister the counter from every sensor.
		assertFalse(sensors.hasListener(counter));
		// Read after destroy, so the count must already be saved by then.
		assertEquals(12, app.getSharedPreferences("accelerometerStep", Context.MODE_PRIVATE).getInt("currentSteps", -1));
		// the blank AES key: recordSteps reached the table, but no row could be stored
		SQLiteDatabase db = app.openOrCreateDatabase("vhsgyt.db", 0, null);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "sport_step"));
		db.close();
	}

	@Test
	public void aRestartLaterTheSameDayCountsOnFromTheStoredSteps() throws Exception {
		ServiceController<StepMobileService> service = Robolectric.buildService(StepMobileService.class).create().startCommand(0, 1);
		walk(12, 1000);
		service.destroy();
		clearStatics(); // the process is killed and started again
		service = Robolectric.buildService(StepMobileService.class).create().startCommand(0, 1);
		walk(12, 1000);
		service.destroy();
		// 12 steps before the restart plus 12 after gives 24.
		assertEquals(24, app.getSharedPreferences("accelerometerStep", Context.MODE_PRIVATE).getInt("currentSteps", -1));
	}
}
