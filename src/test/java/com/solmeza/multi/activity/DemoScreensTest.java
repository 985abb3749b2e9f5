/*
 * Drives the demo's screens with Robolectric. The splash screen routes by whether a bind address
 * is stored. The picker checks Bluetooth, lists the Bracelet objects a scan finds and binds the
 * chosen one. The test screen sends commands and stores heart-rate items. Each test gets a fresh
 * BleTestApp, so preferences, database and SDK singletons start empty. Time moves only when
 * run(ms) idles the main looper.
 */
package com.solmeza.multi.activity;

import static com.solmeza.multi.BleTestApp.run;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmeza.multi.BleTestApp;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.R;

import device.Bracelet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

/** The SDK demo's launch route: splash, device picker, test screen, against the bracelet stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BleTestApp.class)
public class DemoScreensTest {

	/**
	 * Returns the class name of the next Intent the activity started. The shadow removes that
	 * Intent from its queue, so a second call sees the one after it; with none started,
	 * getComponent is called on null and throws.
	 */
	private String nextScreen(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void splashRoutesByBoundState() {
		// With no bind address stored yet, the route to the picker appears once the looper has run
		// 1000 ms.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		run(1000);
		assertEquals(MainActivity.class.getName(), nextScreen(splash));
		assertTrue(splash.isFinishing());
		// A stored address alone counts as bound here: a new splash goes straight to TestActivity
		// without any band present.
		BleSharedPreferences.getInstance().setBindDeviceAddr("C0:11:22:33:44:55");
		splash = Robolectric.setupActivity(SplashActivity.class);
		run(1000);
		assertEquals(TestActivity.class.getName(), nextScreen(splash));
	}

	@Test
	public void pickerAsksForBluetoothAndSaysWhenNothingIsFound() {
		// With Bluetooth off at start, the picker shows the toast and switches the adapter on,
		// which the next assertion reads back.
		BleTestApp.bluetooth(false);
		Robolectric.setupActivity(MainActivity.class);
		assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled()); // turned on
		// A second picker, now with Bluetooth on; no Bracelet exists in this test, so the scan
		// started by the click finds nothing.
		MainActivity picker = Robolectric.setupActivity(MainActivity.class);
		picker.findViewById(R.integer.abc_config_activityShortDur).performClick();
		// 8100 ms of looper time lets the scan end and the empty-result toast be shown.
		run(8100);
		assertEquals("没有发现BLE设备。。。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickAndBind() {
		BleTestApp.bluetooth(true);
		// A second, weak band at -90 gives the list two rows, so the order matters: position 0
		// must be SZ-Band.
		new Bracelet("SZ-Weak", "C0:11:22:33:44:66").rssi = -90;
		Bracelet band = new Bracelet("SZ-Band", "C0:11:22:33:44:55");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity picker = c.get();
		// paused and resumed (as when a dialog comes up): the screen still gets the SDK's callbacks
		c.pause().resume();
		// 600 ms of looper time lets the scan report both bands to the screen after the pause and
		// resume.
		run(600);
		ListView list = (ListView) picker.findViewById(R.integer.abc_config_activityDefaultDur);
		// populateItems lays out the adapter's rows so that getCount and getChildAt see current
		// data. It is called again after the click because the chosen row is redrawn with its
		// check mark.
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		View bindButton = picker.findViewById(R.integer.cancel_button_image_alpha);
		// No device is chosen yet, so the bind button stays hidden.
		assertEquals(View.GONE, bindButton.getVisibility());
		shadowOf(list).performItemClick(0); // strongest signal first
		shadowOf(list).populateItems();
		assertEquals("✓ SZ-Band", ((TextView) list.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
		assertEquals(View.VISIBLE, bindButton.getVisibility());
		bindButton.performClick();
		// 1000 ms covers connect, bind and the switch to TestActivity. The band records the bind,
		// and its address lands in the preferences.
		run(1000);
		assertTrue(band.bound);
		assertEquals(band.address, BleSharedPreferences.getInstance().getBindDeviceAddr());
		assertEquals(TestActivity.class.getName(), nextScreen(picker));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRescanOnResumeHidesTheBindButton() {
		BleTestApp.bluetooth(true);
		new Bracelet("SZ-Band", "C0:11:22:33:44:55");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		run(600);
		ListView list = (ListView) c.get().findViewById(R.integer.abc_config_activityDefaultDur);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		c.pause().resume(); // the rescan empties the list and the choice
		assertEquals(View.GONE, c.get().findViewById(R.integer.cancel_button_image_alpha).getVisibility());
	}

	@Test
	public void testScreenLogsBytesAndStoresHeartRateItemsOnTheirDay() {
		BleTestApp.bluetooth(true);
		Bracelet band = new Bracelet("SZ-Band", "C0:11:22:33:44:55");
		BleTestApp.listen();
		BleTestApp.bind(band);
		TestActivity screen = Robolectric.setupActivity(TestActivity.class);
		// Clicking this view logs the bytes of a string under the tag SolmeZaMulti; the log line
		// must match in full.
		screen.findViewById(R.integer.rc_image_quality).performClick();
		assertTrue(ShadowLog.getLogsForTag("SolmeZaMulti").stream().anyMatch(l -> l.msg.equals("byte=E5 93 88 E5 93 88")));
		// This view's job stores heart-rate items dated 6 July 2016; GregorianCalendar months are
		// zero-based, so 6 is July. After 300 ms exactly 99 are read back for that day.
		screen.findViewById(R.integer.rc_custom_service_evaluation_interval).performClick();
		run(300);
		assertEquals(99, ProtocolUtils.getInstance().getHeartRateItems(new GregorianCalendar(2016, 6, 6).getTime()).size());
	}
}
