/*
 * Wraps the default Bluetooth adapter to switch the radio on or off and to run timed BLE scans
 * that keep only devices whose advertising data passes decodeDeviceAdvData against
 * RX_SERVICE_UUID. scanLeDevice(true) must come first, because it creates the list that
 * mLeScanCallback appends to. getDivices and getSize then read back the matches. Scans here go
 * through the adapter directly, while close only stops a scan running in the shared BleScanTool.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.ScannerServiceParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothUtils {
	
	public static final UUID RX_SERVICE_UUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
	
	// Stops scanning after 8 seconds.
    private static final long SCAN_PERIOD = 8000;
    
    private ArrayList<BleDevice> devices;
    
	/**
	 * Counts matches since construction. scanLeDevice(true) replaces the list but keeps this
	 * count, so after a second scan getSize can be larger than getDivices().size().
	 */
	int deviceCount = 0;
	
	public BluetoothUtils(Context context) {
	
	}
	
	public LeScanCallback mLeScanCallback = new LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

			// A device is recorded only when decodeDeviceAdvData accepts its scanRecord for
			// RX_SERVICE_UUID. Nothing checks for duplicates, so a device heard twice is added
			// twice.
			boolean result = ScannerServiceParser.decodeDeviceAdvData(scanRecord, RX_SERVICE_UUID);
			if (result) {
				String deviceName = device.getName();
				String deviceAddress = device.getAddress();
				BleDevice bleDevice = new BleDevice();
				bleDevice.mDeviceName = deviceName;
				bleDevice.mDeviceAddress = deviceAddress;
				bleDevice.mRssi = rssi;
				// devices is created by scanLeDevice(true), so a scan must be started through that
				// method before results arrive here.
				devices.add(bleDevice);

				deviceCount ++ ;
				
				Log.d("find======================", deviceCount+"");
			}

		}

	};

	public List<BleDevice> getDivices() {
		
		return devices;
	}
	
	public int getSize() {
		
		return deviceCount;
	}
	
	public void close() {
		if (sTool.isScanning()) {
			sTool.scanLeDevice(false, SCAN_PERIOD);
		}
	}
	
	private Handler mHandler = new Handler();
	
    /**
     * 蓝牙开启情况监测类
     */
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    
    /**
     * 蓝牙扫描工具类
     */
    BleScanTool sTool = BleScanTool.getInstance();
	
	public void openBluetooth() {
		mBluetoothAdapter.enable();
		
		
	}

	public void closeBluetooth() {
		
		mBluetoothAdapter.disable();
	}

	public boolean isBluetoothOpen() {
		
		return mBluetoothAdapter.isEnabled();
	}
	
	public void scanLeDevice(final boolean enable) {

        if (enable) {
        	
        	// A fresh list for each scan, so getDivices returns only this scan's matches. A caller
        	// still holding the previous list keeps that old list.
        	devices = new ArrayList<BleDevice>();
        	// Stops scanning after a pre-defined scan period; an earlier scan's stop is dropped.
        	mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);

            // Both start and stop pass the same mLeScanCallback, which is how the adapter
            // identifies which scan to end.
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }
	
	public boolean isHaveBluetooth() {
		
		// getDefaultAdapter returns null on hardware without Bluetooth, and the other adapter
		// calls in this class rely on it being non-null.
		return mBluetoothAdapter != null;
	}
}
