/*
 * Callbacks for the connection lifecycle, service discovery, send timeouts and errors. Connect and
 * discovery pass the gatt; connecting and disconnect pass only a MAC address.
 */
package com.solmeza.multi.ble;

import android.bluetooth.BluetoothGatt;

/**
 * 蓝牙连接状态回调（BleManager 经其 Handler 投递）。
 */
public interface AppBleListener {

	void onBLEConnected(BluetoothGatt gatt);

	void onBLEConnecting(String macAddress);

	void onBLEDisConnected(String macAddress);

	void onBLEConnectTimeOut();

	void onServiceDiscover(BluetoothGatt gatt, int status);

	void onDataSendTimeOut(byte[] sendData);

	void onBlueToothError(int errorCode);
}
