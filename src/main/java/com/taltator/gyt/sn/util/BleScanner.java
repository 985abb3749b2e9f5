/*
 * Scans for Bluetooth Low Energy devices and passes each matching advertisement to a Handler. init
 * must be called first: it stores the Handler and fetches the adapter, which stays null without
 * BLE support or an adapter, and then startScan and stopScan do nothing. startScan runs on a
 * background thread, turns the radio on if needed and then starts the LE scan. scanCallback posts
 * a map of address, name and signal strength as message 2001.
 */
package com.taltator.gyt.sn.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索蓝牙设备
 */
public class BleScanner {

	private BluetoothAdapter adapter;
	private Handler handler;
	
	public void startScan() {
		if (adapter != null) { // 没有蓝牙适配器时不扫描
			// Enabling the adapter and then sleeping would block the caller, so this runs on a new
			// thread.
			new Thread(new Runnable() {				
				@Override
				public void run() {
					if(!adapter.isEnabled()){//如果有蓝牙模块but未打开
						adapter.enable();
						try {
							// enable() returns before the radio is on; the one-second pause gives
							// it time to start before scanning.
							Thread.sleep(1000L);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
					adapter.startLeScan(scanCallback);
				}
			}).start();
		}
	}
	/**
	 * stopScan passes this same instance to stopLeScan, which stops only the scan started with it,
	 * so the field must not be replaced while a scan runs.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback =
						new BluetoothAdapter.LeScanCallback() {			
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			String addr = device.getAddress();
			String name = device.getName();
			// Advertisements with no address or name are dropped before the name filter.
			if(addr != null && !"".equals(addr) && name != null && !"".equals(name)){
				if(name.contains("") || name.contains("")) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("addr", addr);
					map.put("name", name);
					// rssi is stored as text, so -67 arrives in the map as the string "-67".
					map.put("rssi", rssi + "");
					Message msg = new Message();
					msg.what = 2001;
					msg.obj = map;
					handler.sendMessage(msg);
				}				
			}
		}
	};	
	
	/**
	 * 初始化数据
	 * @param context
	 * @param handler
	 */
	public void init(Context context, Handler handler) {
		// The handler is kept even when BLE is missing; adapter then stays null and startScan does
		// nothing.
		this.handler = handler;
		if(!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return;
		} 		
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = manager.getAdapter();         
		if(adapter == null) {               //无蓝牙设配器
			return;
		}
	}
	/**
	 * 停止扫描
	 */
	public void stopScan() {
		try {
			if (adapter != null) {
				adapter.stopLeScan(scanCallback);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} 
		
	}
}
