/*
 * Runs the SDK's jobs through ProtocolUtils the way an app calls them, against a Bracelet made in
 * setUp that scans find and connections reach. Each test switches Bluetooth on, makes the band and
 * registers a BleTestApp.Calls proxy as the SDK's listeners. The assertions therefore read both
 * the band's recorded state (bound, settings by event code, alarms, days left) and the callbacks
 * the SDK made. Time moves only when run(ms) idles the main looper. Most tests bind first through
 * BleTestApp.bind, which connects and binds with 200 ms runs.
 */
package com.solmeza.multi.nativeprotocol;

import static com.solmeza.multi.BleTestApp.bind;
import static com.solmeza.multi.BleTestApp.run;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.solmeza.multi.BleTestApp;
import com.solmeza.multi.entity.Alarm;
import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.GsensorParam;
import com.solmeza.multi.nativedatabase.HrSensorParam;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.solmeza.multi.service.BleConnectService;
import com.solmeza.multi.share.BleSharedPreferences;

import device.Bracelet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.Set;

/** The SDK's jobs through ProtocolUtils, as an app calls it, against the bracelet stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BleTestApp.class)
public class BraceletLinkTest {

	private final ProtocolUtils sdk = ProtocolUtils.getInstance();
	private Bracelet band;
	private BleTestApp.Calls calls;

	@Before
	public void setUp() {
		BleTestApp.bluetooth(true);
		band = new Bracelet("SZ-Band", "C0:11:22:33:44:55");
		calls = BleTestApp.listen();
	}

	/**
	 * Adds one sport day in May 2024 with the given total steps and two items, at 480 and 495. The
	 * second item's steps, steps - 1200, make the two items add up to the day's total: for 5000
	 * that is 1200 + 3800.
	 */
	private void sportDay(int day, int steps) {
		band.addDay(Bracelet.SPORT, 2024, 5, day, new int[] { steps, 200, 3500, 60, 2, 15 }, 480, 1200, 50, 800, 495,
				steps - 1200, 150, 2700);
	}

	@Test
	public void scanFindsTheBand() {
		// A second band that is switched off, so exactly one onFind is expected.
		new Bracelet("Other", "C0:11:22:33:44:66").setOn(false);
		// In this 3000 ms scan, the band is found within the first 1000 ms. onFinish comes only
		// once 3500 ms have passed, and canScan then reports false.
		assertEquals(ProtocolUtils.SUCCESS, sdk.scanDevices(true, 3000));
		run(1000);
		assertEquals(1, calls.count("onFind"));
		BleDevice found = (BleDevice) calls.last("onFind")[0];
		assertEquals("SZ-Band", found.mDeviceName);
		assertEquals(band.address, found.mDeviceAddress);
		// No rssi was set on this band, and the scan reports it as -58.
		assertEquals(-58, found.mRssi);
		run(2500);
		assertEquals(1, calls.count("onFinish"));
		assertFalse(sdk.canScan());
	}

	@Test
	public void connectAndBind() {
		assertEquals(ProtocolUtils.SUCCESS, sdk.connect(band.address));
		run(200);
		assertTrue(calls.names.contains("onBLEConnecting"));
		assertEquals(1, calls.count("onBLEConnected"));
		assertEquals(0, calls.last("onServiceDiscover")[1]);
		assertEquals(ProtocolUtils.SUCCESS, sdk.isAvailable());
		assertFalse(band.events.contains(1)); // first bind: no connect event
		sdk.setBind();
		run(200);
		// Type 200 under 0x2300 with err 0 is the bind event the proxy must have seen before the
		// band and preferences show the bind.
		assertTrue(calls.sysEvt(0x2300, 200, 0));
		assertTrue(band.bound);
		assertEquals(band.address, BleSharedPreferences.getInstance().getBindDeviceAddr());
		assertTrue(sdk.getBindStatus());
		assertTrue(sdk.getBindId() > 0);
	}

	@Test
	public void configSyncAnswersTheBandsRequests() {
		bind(band);
		sdk.setUserinfo("Li", 1990, 5, 6, 6500, 172, 1);
		// The band's settings are cleared so that only what the config sync sends is checked; the
		// user info set above must go out again, with weight 6500.
		band.settings.clear();
		assertEquals(ProtocolUtils.SUCCESS, sdk.StartSyncConfigInfo());
		run(500);
		assertTrue(band.settings.get(107).contains("6500"));
		assertTrue(band.settings.containsKey(104));
		assertTrue(band.settings.containsKey(105));
		assertTrue(band.settings.containsKey(108));
		// Type 4 under 0x2300 with err 0 is the event that closes this config sync.
		assertTrue(calls.sysEvt(0x2300, 4, 0));
	}

	@Test
	public void healthSyncStoresTheDays() {
		bind(band);
		sportDay(1, 5000);
		band.addDay(Bracelet.SLEEP, 2024, 5, 1, new int[] { 7, 30, 450, 3, 2, 1, 300, 150 }, 0, 1, 60, 2);
		band.addDay(Bracelet.HR, 2024, 5, 1, new int[] { 60, 75, 140, 52, 30, 20, 10, 5 }, 600, 72);
		assertEquals(ProtocolUtils.SUCCESS, sdk.StartSyncHealthData());
		run(500);
		// Month 4 is May in GregorianCalendar, the same day that was added as 2024, 5, 1.
		Date day = new GregorianCalendar(2024, 4, 1).getTime();
		assertEquals(5000, sdk.getHealthSport(day).getTotalStepCount());
		assertEquals(2, sdk.getHealthSportItem(day).size());
		assertEquals(450, sdk.getHealthSleep(day).totalSleepMinutes);
		assertEquals(2, sdk.getHealthSleepItem(day).size());
		assertEquals(140, sdk.getHealthRate(day).maxHeart);
		assertEquals(72, sdk.getHeartRateItems(day).get(0).heartRaveValue);
		assertEquals(1, calls.count("onHealthSport"));
		assertEquals(1, calls.count("onSleepData"));
		assertEquals(1, calls.count("onHealthHeartRate"));
		assertTrue(calls.sysEvt(0x2300, 5, 0));
		// The band has no days left, so the sync took every day it held.
		assertEquals(0, band.daysLeft());
	}

	@Test
	public void deviceInfoLiveDataAndTimeout() throws Exception {
		bind(band);
		sdk.getDeviceInfo();
		sdk.getLiveData();
		run(200);
		// The band reports energy 86, which arrives through onDeviceInfo and is also read back
		// from the stored copy.
		assertEquals(86, ((BasicInfos) calls.last("onDeviceInfo")[0]).getEnerge());
		assertEquals(86, sdk.getDeviceByDb().energe);
		assertEquals(3500, ((RealTimeHealthData) calls.last("onLiveData")[0]).totalStep);
		assertEquals(3500, sdk.getRealTimeHealthDataByDb().totalStep);
		// a band that does not answer: the library reports a timeout (err 13) after 5 s
		band.silent = true;
		sdk.getLiveData();
		// Polls up to 150 times, sleeping 100 ms of wall time and then idling the looper 10 ms so
		// the callback gets delivered; 150 rounds give about 15 s, three times the 5 s wait.
		for (int i = 0; i < 150 && !calls.sysEvt(0x2500, 304, 13); i++) { // the library's timer runs on real time
			Thread.sleep(100);
			run(10);
		}
		assertTrue(calls.sysEvt(0x2500, 304, 13));
	}

	@Test
	public void settingsReachTheBand() {
		bind(band);
		assertEquals(ProtocolUtils.SUCCESS, sdk.setUserinfo("Li", 1990, 5, 6, 6500, 172, 1));
		Alarm alarm = new Alarm();
		alarm.setAlarmHour(7);
		alarm.setAlarmMinute(45);
		alarm.setOff_on(true);
		assertEquals(ProtocolUtils.SUCCESS, sdk.setAlarm(Collections.singletonList(alarm)));
		run(100);
		assertTrue(band.settings.get(107).contains("\"weight\":6500"));
		assertEquals(1, band.alarms.size());
		assertTrue(band.alarms.get(0).contains("\"alarmHour\":7"));
		// The alarm sent to the band is also stored, and getAllAlarms reads it back.
		assertEquals(7, sdk.getAllAlarms().get(0).getAlarmHour());
	}

	@Test
	public void sensorParamsReachTheBandUnderTheirOwnCodes() {
		bind(band);
		band.settings.clear();
		sdk.setHRSensorParam(new HrSensorParam());
		sdk.setGSensorParam(new GsensorParam());
		run(100);
		// Maps the event codes the band recorded to ProtocolEvt. The set must hold exactly the two
		// sensor codes, so neither parameter goes out under the other's code or under any extra
		// code.
		Set<ProtocolEvt> got = EnumSet.noneOf(ProtocolEvt.class);
		for (int evt : band.settings.keySet()) {
			got.add(ProtocolEvt.valueOf(evt));
		}
		assertEquals(EnumSet.of(ProtocolEvt.SET_CMD_HR_SENSOR_PARAM, ProtocolEvt.SET_CMD_GSENSOR_PARAM), got);
	}

	@Test
	public void unbind() {
		bind(band);
		// Unbinding also drops the link. The test checks the type 201 event, a band that is no
		// longer bound or connected, and DEVICE_NOT_CONNECT from isAvailable.
		assertEquals(ProtocolUtils.SUCCESS, sdk.setUnBind());
		run(200);
		assertTrue(calls.sysEvt(0x2300, 201, 0));
		assertFalse(band.bound);
		assertFalse(sdk.getBindStatus());
		assertEquals(ProtocolUtils.DEVICE_NOT_CONNECT, sdk.isAvailable());
		assertFalse(band.isConnected());
	}

	@Test
	public void reconnectsAfterTheLinkDrops() {
		bind(band);
		// dropLink cuts the connection from the band's side. Within 100 ms the SDK reports the
		// disconnect, and within 1500 ms more it has connected again.
		band.dropLink();
		run(100);
		assertTrue(calls.names.contains("onBLEDisConnected"));
		assertEquals(ProtocolUtils.DEVICE_NOT_CONNECT, sdk.isAvailable());
		run(1500);
		assertEquals(ProtocolUtils.SUCCESS, sdk.isAvailable());
		assertTrue(band.events.contains(1)); // a bound band is told of the connection
		// the band out of reach: Bluetooth coming back on makes BleConnectService (started by init) reconnect
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BleConnectService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(BleConnectService.class).create();
		sdk.setCanConnect(true);
		// With the band off, 3000 ms pass without a connection.
		band.setOn(false);
		run(3000);
		assertFalse(band.isConnected());
		band.setOn(true);
		// 12 is BluetoothAdapter.STATE_ON. After this broadcast the band, now on again, is
		// connected within 9000 ms.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, 12));
		run(9000);
		assertTrue(band.isConnected());
		assertEquals(ProtocolUtils.SUCCESS, sdk.isAvailable());
	}

	@Test
	public void linkDropsDuringAHealthSync() {
		bind(band);
		sportDay(1, 5000);
		sportDay(2, 6000);
		sportDay(3, 7000);
		// dropAfter 2 makes the band cut the link after two of the three sport days. The result is
		// two onHealthSport calls, no sync-done event and one day still on the band.
		band.dropAfter = 2;
		sdk.StartSyncHealthData();
		run(200);
		assertEquals(2, calls.count("onHealthSport"));
		assertFalse(calls.sysEvt(0x2300, 5, 0));
		assertTrue(calls.names.contains("onBLEDisConnected"));
		assertEquals(1, band.daysLeft());
		run(1500); // reconnected; the next sync brings the rest
		assertEquals(ProtocolUtils.SUCCESS, sdk.StartSyncHealthData());
		run(200);
		// The third day, 3 May with 7000 steps, arrives in the second sync.
		assertEquals(7000, sdk.getHealthSport(new GregorianCalendar(2024, 4, 3).getTime()).getTotalStepCount());
		assertTrue(calls.sysEvt(0x2300, 5, 0));
	}
}
