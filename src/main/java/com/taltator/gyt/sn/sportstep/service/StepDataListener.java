/*
 * Callback contract through which BleCallBackService passes connection, scan, device-info,
 * day-summary, live-data and system events to its listeners, each method getting the library's
 * arguments unchanged.
 */
package com.taltator.gyt.sn.sportstep.service;

import android.bluetooth.BluetoothGatt;

import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;

public interface StepDataListener {
	public void onBluetoothError(int error);
	/**
	 * Receives every system event except those that return early in the service's timeout-dialog
	 * checks.
	 */
	public void onSysEvent(int type, int evt, int state, int rssi);
	public void onHealthSport(HealthSport healthSport,HealthSportAndItems healthSportAndItems);
	public void onDeviceInfo(BasicInfos infos);
	public void onLiveData(RealTimeHealthData healthData);
	public void onBleConnecting(String macAddress);
	public void onBleConnected(BluetoothGatt gatt);
	public void onBleDisconnected(String macAddress);
	public void onServiceDiscovered(BluetoothGatt gatt, int status);
	public void onConnectTimeout();
    void onDeviceFound(BleDevice bleDevice);
    void onFinish();
}
