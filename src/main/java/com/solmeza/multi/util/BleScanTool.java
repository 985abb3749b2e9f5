package com.solmeza.multi.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.share.BleSharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙扫描工具类（单例）：按服务 UUID 过滤的 LE 扫描，到时自动停止并通知 onFinish。
 * 过滤与建 BleDevice 的做法同 activity/BluetoothUtils 的 LeScanCallback。
 */
public class BleScanTool {

	public interface ScanDeviceListener {
		void onFind(BleDevice device);

		void onFinish();
	}

	private static BleScanTool instance;

	private Context mContext;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final CopyOnWriteArrayList<ScanDeviceListener> mListeners = new CopyOnWriteArrayList<ScanDeviceListener>();
	private volatile boolean mScanning = false;
	private UUID mService;
	/** Addresses reported in the current scan: each device is reported once per scan. */
	private final ArrayList<String> mFound = new ArrayList<String>();
	/** Addresses seen by any scan since start. */
	private final HashSet<String> mSeen = new HashSet<String>();

	public static synchronized BleScanTool getInstance() {
		if (instance == null) {
			instance = new BleScanTool();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager != null ? mBluetoothManager.getAdapter() : null;
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
	}

	public BluetoothManager getBluetoothManager() {
		return mBluetoothManager;
	}

	public BluetoothAdapter getBluetoothAdapter() {
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		return mBluetoothAdapter;
	}

	public boolean isBluetoothOpen() {
		return getBluetoothAdapter() != null && mBluetoothAdapter.isEnabled();
	}

	/**
	 * The phone has an adapter and declares Bluetooth LE.
	 */
	public boolean isSupportBLE() {
		return getBluetoothAdapter() != null && (mContext == null
				|| mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
	}

	public boolean isScanning() {
		return mScanning;
	}

	/**
	 * A scan must come before connecting when no scan since start has seen the bound device (the
	 * stack may not know it yet).
	 */
	public boolean isNeedScanDevice() {
		synchronized (mSeen) {
			return !mSeen.contains(BleSharedPreferences.getInstance().getBindDeviceAddr());
		}
	}

	/**
	 * Scan for every LE device.
	 */
	public void scanLeDevice(boolean enable, long scanPeriod) {
		scanLeDeviceByService(enable, null, scanPeriod);
	}

	/**
	 * enable starts a scan (a running one restarts, its found list cleared) that stops after
	 * scanPeriod ms and then calls onFinish. !enable stops at once, without onFinish.
	 */
	public synchronized void scanLeDeviceByService(boolean enable, UUID service, long scanPeriod) {
		if (getBluetoothAdapter() == null) {
			return;
		}
		mHandler.removeCallbacks(mStopRunnable);
		if (mScanning) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			mScanning = false;
		}
		if (enable) {
			mService = service;
			synchronized (mFound) {
				mFound.clear();
			}
			mScanning = mBluetoothAdapter.startLeScan(mLeScanCallback);
			if (mScanning) {
				mHandler.postDelayed(mStopRunnable, scanPeriod);
			}
		}
	}

	private final Runnable mStopRunnable = new Runnable() {
		@Override
		public void run() {
			synchronized (BleScanTool.this) {
				if (!mScanning) {
					return;
				}
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
				mScanning = false;
			}
			for (ScanDeviceListener l : mListeners) {
				l.onFinish();
			}
		}
	};

	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			if (!mScanning || !ScannerServiceParser.decodeDeviceAdvData(scanRecord, mService)) {
				return;
			}
			synchronized (mFound) {
				if (mFound.contains(device.getAddress())) {
					return;
				}
				mFound.add(device.getAddress());
			}
			synchronized (mSeen) {
				mSeen.add(device.getAddress());
			}
			BleDevice bleDevice = new BleDevice();
			bleDevice.mDeviceName = device.getName();
			bleDevice.mDeviceAddress = device.getAddress();
			bleDevice.mRssi = rssi;
			for (ScanDeviceListener l : mListeners) {
				l.onFind(bleDevice);
			}
		}
	};

	public void addScanDeviceListener(ScanDeviceListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeScanDeviceListener(ScanDeviceListener listener) {
		mListeners.remove(listener);
	}

	public void clearScanDeviceListener() {
		mListeners.clear();
	}
}
