/*
 * Long-running, unbound service that watches the Bluetooth adapter's on/off state and turns it
 * into app broadcasts. When the adapter turns off it only broadcasts the close action. When it
 * turns on it broadcasts the connect action and, if stored preferences show a bound device that
 * may connect, it either scans and then connects after a delay or asks BleManager to reconnect
 * directly. The receiver lives from onCreate to onDestroy.
 */
package com.solmeza.multi.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.solmeza.multi.ble.BleManager;
import com.solmeza.multi.config.Constants;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.DebugLog;

public class BleConnectService extends Service{


	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service must be started instead.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		Log.d("启动service==========", "******************************");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Paired with unregisterReceiver in onDestroy, so each service instance holds exactly one
		// registration.
		registerReceiver(mBluetoothStatusReceiver, intentFilter);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY makes the system recreate the service after it is killed, and the intent
		// may then be null; it is not read here, so that case needs no handling.
		return Service.START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.d("onDestroy");
		// Undoes the registration from onCreate; without it the receiver would stay registered
		// after the service is gone.
		unregisterReceiver(mBluetoothStatusReceiver);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}


	/**
	 * The no-argument Handler binds to the looper of the thread that creates the service, so both
	 * posted runnables run on that thread.
	 */
	private Handler mHandler = new Handler();

	private BroadcastReceiver mBluetoothStatusReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			DebugLog.d(action);
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// The default of STATE_OFF makes a missing extra count as "off".
				int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
				// Intermediate states such as turning on or off match neither branch and are
				// ignored.
				if (bluetoothState == BluetoothAdapter.STATE_OFF) {
					DebugLog.d("蓝牙已断开");
					sendBroadcast(new Intent(Constants.BLUEE_TOOTH_STATUS_CLOSE));

				} else if(bluetoothState == BluetoothAdapter.STATE_ON) {
					DebugLog.d("蓝牙已打开");

					sendBroadcast(new Intent(Constants.BLUEE_TOOTH_STATUS_CONNECT));
					// The null check must come before equals(""), and all four conditions are
					// needed before any reconnect is tried.
					if (BleSharedPreferences.getInstance().getIsCanConnect()
							&& BleSharedPreferences.getInstance().getBindDeviceAddr() != null
							&& !BleSharedPreferences.getInstance().getBindDeviceAddr().equals("")
							&& BleSharedPreferences.getInstance().getIsBind()){
						//是否需要扫描蓝牙
						if(BleScanTool.getInstance().isNeedScanDevice()){
							//需要扫描
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									ProtocolUtils.getInstance().setUnConnect();
									ProtocolUtils.getInstance().scanDevices(true, 15000);
								}
							});

							// Runs 8000 ms after being posted, whether or not the scan has found
							// the device, and reads the bound address at run time.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									ProtocolUtils.getInstance().connect(BleSharedPreferences.getInstance().getBindDeviceAddr());
								}
							},8000);
						}else {
							// Used when no scan is needed: reconnects straight to the stored
							// address with false as the second argument.
							BleManager.getInstance().reConnect(BleSharedPreferences.getInstance().getBindDeviceAddr(), false);

						}
					}

				}
			}
		}
	};



}
