/*
 * Base fragment that takes the same protocol, BLE and scan callbacks as BleActivity from
 * ProtocolUtils.getInstance(), with every callback body left empty for subclasses to override.
 * Unlike BleActivity, it registers only in onResume, not at creation. It removes all three
 * registrations in onPause and again in onDestroy, so this code keeps them in place only while the
 * fragment is resumed. Its view comes from Fragment's default onCreateView unless a subclass
 * overrides it.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmeza.multi.ble.AppBleListener;
import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.entity.SportData;
import com.solmeza.multi.entity.SwitchDataAppBleEnd;
import com.solmeza.multi.entity.SwitchDataAppBlePause;
import com.solmeza.multi.entity.SwitchDataAppBleRestore;
import com.solmeza.multi.entity.SwitchDataAppEndReply;
import com.solmeza.multi.entity.SwitchDataAppIngReply;
import com.solmeza.multi.entity.SwitchDataAppPauseReply;
import com.solmeza.multi.entity.SwitchDataAppRestoreReply;
import com.solmeza.multi.entity.SwitchDataAppStartReply;
import com.solmeza.multi.entity.SwitchDataBleEnd;
import com.solmeza.multi.entity.SwitchDataBleIng;
import com.solmeza.multi.entity.SwitchDataBlePause;
import com.solmeza.multi.entity.SwitchDataBleRestore;
import com.solmeza.multi.entity.SwitchDataBleStart;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.GsensorParam;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateAndItems;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativedatabase.HrSensorParam;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.solmeza.multi.nativedatabase.healthSleep;
import com.solmeza.multi.nativedatabase.healthSleepAndItems;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.util.BleScanTool;

public class BleFragment extends Fragment implements AppBleListener,ProtocalCallBack, BleScanTool.ScanDeviceListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fragment's default returns null, so the fragment has no view unless a subclass overrides
		// this method.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// onPause runs first in the normal lifecycle, so these calls repeat its removals.
		super.onDestroy();
		ProtocolUtils.getInstance().removeListener(this);
		ProtocolUtils.getInstance().removeProtocalCallBack(this);
		ProtocolUtils.getInstance().removeScanDeviceListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Taken off all three registrations on every pause; onResume adds them back.
		ProtocolUtils.getInstance().removeProtocalCallBack(this);
		ProtocolUtils.getInstance().removeListener(this);
		ProtocolUtils.getInstance().removeScanDeviceListener(this);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Registering in onResume, as BleActivity does, restores callbacks after every pause.
		ProtocolUtils.getInstance().setProtocalCallBack(this);
		ProtocolUtils.getInstance().setBleListener(this);
		ProtocolUtils.getInstance().setScanDeviceListener(this);
	}

	/**
	 * Empty default; a subclass overrides it to use basicInfos.
	 */
	@Override
	public void onDeviceInfo(BasicInfos basicInfos) {

	}

	@Override
	public void onHealthSport(HealthSport healthSport,
			HealthSportAndItems healthSportAndItems) {
		
	}

	@Override
	public void onHealthHeartRate(HealthHeartRate healthHeartRate,
			HealthHeartRateAndItems healthHeartRateAndItems) {
		
	}

	@Override
	public void onSleepData(healthSleep healthSleep,
			healthSleepAndItems healthSleepAndItems) {
		
	}

	@Override
	public void onHrSensorParam(HrSensorParam hrSensorParam) {
		
	}

	@Override
	public void onGsensorParam(GsensorParam gsensorParam) {
		
	}

	@Override
	public void onFuncTable(FunctionInfos functionInfos) {
		
	}

	/**
	 * The byte array is neither read nor kept here.
	 */
	@Override
	public void onMacAddr(byte[] data) {
		
	}

	/**
	 * The four int codes are ignored in this base fragment.
	 */
	@Override
	public void onSysEvt(int funcType, int type, int error, int addr) {
		
	}

	/**
	 * onFind and onFinish do nothing here; a subclass overrides them to react to a found
	 * BleDevice.
	 */
	@Override
	public void onFind(BleDevice bleDevice) {
		
	}

	@Override
	public void onFinish() {
		
	}

	/**
	 * The connection callbacks that follow, up to onBlueToothError, are all empty too.
	 */
	@Override
	public void onBLEConnected(BluetoothGatt gatt) {
		
	}

	@Override
	public void onBLEConnecting(String macAddress) {
		
	}

	@Override
	public void onBLEDisConnected(String macAddress) {
		
	}

	@Override
	public void onBLEConnectTimeOut() {
		
	}

	@Override
	public void onDataSendTimeOut(byte[] sendData) {
		
	}

	@Override
	public void onServiceDiscover(BluetoothGatt gatt, int type) {
		
	}

	@Override
	public void onBlueToothError(int errorCode) {
		
	}

	@Override
	public void onLiveData(RealTimeHealthData realTimeHealthData) {
		
	}

	/**
	 * Each onSwitchData method takes a data object and an int type, and all of them are empty
	 * here.
	 */
	@Override
	public void onSwitchDataBleStart(SwitchDataBleStart data, int type) {
		
	}

	@Override
	public void onSwitchDataBleIng(SwitchDataBleIng data, int type) {
		
	}

	@Override
	public void onSwitchDataBlePause(SwitchDataBlePause data, int type) {
		
	}

	@Override
	public void onSwitchDataBleRestore(SwitchDataBleRestore data, int type) {
		
	}

	@Override
	public void onSwitchDataBleEnd(SwitchDataBleEnd data, int type) {
		
	}

	@Override
	public void onSwitchDataAppStart(SwitchDataAppStartReply data, int type) {
		
	}

	@Override
	public void onSwitchDataAppIng(SwitchDataAppIngReply data, int type) {
		
	}

	@Override
	public void onSwitchDataAppPause(SwitchDataAppPauseReply data, int type) {
		
	}

	@Override
	public void onSwitchDataAppRestore(SwitchDataAppRestoreReply data, int type) {
		
	}

	@Override
	public void onSwitchDataAppEnd(SwitchDataAppEndReply data, int type) {
		
	}

	@Override
	public void onSwitchDataAppBlePause(SwitchDataAppBlePause data, int type) {
		
	}

	@Override
	public void onSwitchDataAppBleRestore(SwitchDataAppBleRestore data, int type) {
		
	}

	@Override
	public void onSwitchDataAppBleEnd(SwitchDataAppBleEnd data, int type) {
		
	}

	@Override
	public void onActivityData(SportData data, int type) {
		
	}

	/**
	 * Empty; the outgoing bytes are neither read nor kept.
	 */
	@Override
	public void onWriteDataToBle(byte[] sendData) {
		
	}

	@Override
	public void onSensorData(byte[] data) {
		
	}

	@Override
	public void healthData(byte[] data) {
		
	}

	/**
	 * Both data and the complete flag are ignored.
	 */
	@Override
	public void onLogData(byte[] data, boolean complete) {
		
	}

}
