/*
 * Device-picker screen: it scans through the shared BleScanTool for BLE devices advertising
 * RX_SERVICE_UUID, lists them sorted, and binds the one the user taps. Scan results arrive through
 * mScanDeviceListener and are posted to the main thread before they touch mDeviceList. Binding
 * runs in three steps: connect, then setBind 200 ms after successful service discovery, then
 * onSysEvt, which either stores the address and opens TestActivity or resets the buttons.
 * mAdapter.binding gates the whole flow: while it is set, item taps and the rescan on resume are
 * ignored.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.solmeza.multi.adapter.DeviceAdapter;
import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.nativeprotocol.ProtocolError;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.DebugLog;
import com.solmeza.multi.util.GsonUtil;
import com.taltator.gyt.sn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class MainActivity extends BleActivity {

	public static final UUID RX_SERVICE_UUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");

	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	private BleScanTool sTool = BleScanTool.getInstance();

	private ArrayList<BleDevice> mDeviceList = new ArrayList<>();
	
	private Handler mHandler = new Handler();
	private Button btn_refresh;
	private Button btn_bound;
	private ListView lv_devices;

	/** 绑定成功标志 */
	private boolean isBindSuccess = false;

	private DeviceAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.abc_action_bar_title_item);

		// initView must run before setListener, which attaches listeners to the buttons and list
		// found here.
		initView();

		setListener();
	}

	/**
	 * 判断蓝牙是否可用
	 */
	private boolean checkBluethoothConection() {
		// Starts true and drops to false on the first failed check. BLE support is only checked
		// once Bluetooth is already on.
		boolean result = true;

		/*
		 * 判断蓝牙是否打开
		 */
		if( !sTool.isBluetoothOpen() ) {
			result = false;
			Toast.makeText(this, "请先打开蓝牙", Toast.LENGTH_SHORT).show();
			if( bluetoothAdapter != null && !bluetoothAdapter.isEnabled() ) {
				// This only asks for the radio to be turned on. The method still returns false, so
				// no scan starts until the next refresh or resume.
				bluetoothAdapter.enable();
			} 
		} else {
			/*
			 * 判断手机是否支持BLE
			 */
			if( !sTool.isSupportBLE() ) {
				result = false;
				Toast.makeText(this, "该手机不支持蓝", Toast.LENGTH_SHORT).show();
			}
		}

		return result;
	}

	private void close() {
		// Detaches the listener registered in setListener, then stops any running scan. The 8000
		// ms argument matches the period used by scanDevice.
		sTool.removeScanDeviceListener(mScanDeviceListener);

		/*
		 * 如果正在扫描，关闭扫描
		 */
		if( sTool.isScanning() ) {
			sTool.scanLeDevice(false, 8000);
		}
	}

	private void initView() {
		btn_refresh = (Button) findViewById(R.integer.abc_config_activityShortDur);
		btn_bound = (Button) findViewById(R.integer.cancel_button_image_alpha);
		mAdapter = new DeviceAdapter(mDeviceList, this);
		lv_devices = (ListView) findViewById(R.integer.abc_config_activityDefaultDur);
		lv_devices.setAdapter(mAdapter);
	}

	private void scanBleDevice() {
		if( checkBluethoothConection() ) {
			/* 清空蓝牙列表 */
			mDeviceList.clear();
			// The list is emptied and redrawn before the old scan is stopped, so earlier results
			// leave the screen at once.
			mAdapter.notifyDataSetChanged();

			/*
			 * 如果正在扫描，关闭扫描
			 */
			scanDevice(false);

			// A new scan starts only if the stop above took effect. If the tool still reports
			// scanning, the list stays empty.
			if( !sTool.isScanning() ) {
				// Clears the earlier choice and hides its bind button, because the list it
				// pointed into has just been emptied.
				mAdapter.checkDevice = null;
				btn_bound.setVisibility(View.GONE);
				scanDevice(true);
			}
		}
	}

	/*
	 * 不论开始扫描或是停止扫描调用这个方法
	 */
	private void scanDevice(boolean enable) {
		// One entry point for both directions: false stops the scan, true scans for
		// RX_SERVICE_UUID only, for 8000 ms.
		sTool.scanLeDeviceByService(enable, RX_SERVICE_UUID, 8000);
	}

	private void scanFinished() {
		// Posted through mHandler, so this runs on the main thread after any showList posts that
		// were queued before it. That way the empty-list check sees every device found.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if( mDeviceList.size() == 0 ) {
					Toast.makeText(MainActivity.this, "没有发现BLE设备。。。", Toast.LENGTH_SHORT).show();
				}

				btn_refresh.setEnabled(true);
			}
		});

	}

	private void setListener() {
		// The activity itself handles both button clicks in onClick, told apart by view id.
		btn_refresh.setOnClickListener(this);
		btn_bound.setOnClickListener(this);
		lv_devices.setOnItemClickListener(mDeviceChoiceListener);

		sTool.addScanDeviceListener(mScanDeviceListener);
	}

	private void showList(final BleDevice device) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Each device is appended and then the whole list is re-sorted by BleDevice's
				// natural ordering, so rows can shift as devices arrive.
				mDeviceList.add(device);
				Collections.sort(mDeviceList);
				mAdapter.notifyDataSetChanged();
				lv_devices.setVisibility(View.VISIBLE);
			}
		});
	}

	private void updateButton() {
		// Restores the state from before binding: no selection, binding cleared, refresh enabled,
		// and the bind button hidden until a new item is tapped.
		mAdapter.checkDevice = null;
		mAdapter.binding = false;
		mAdapter.notifyDataSetChanged();
		btn_refresh.setEnabled(true);
		btn_bound.setEnabled(true);
		btn_refresh.setVisibility(View.VISIBLE);
		btn_bound.setVisibility(View.GONE);
	}

	/*******************************事件监听*********************************/
	/**
	 * 子项点击事件
	 */
	private AdapterView.OnItemClickListener mDeviceChoiceListener = new AdapterView.OnItemClickListener() {
		
		
		// The last selection, compared by reference, so the list is redrawn only when a different
		// row is tapped.
		private BleDevice oldDevice;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps during a bind are ignored, so checkDevice keeps pointing at the device being
			// connected.
			if( !mAdapter.binding ) {
				mAdapter.checkDevice = (BleDevice) parent.getItemAtPosition(position);
				DebugLog.d("被选中的设备：  " + GsonUtil.obj2JsonString(mAdapter.checkDevice));
				if( oldDevice != mAdapter.checkDevice ) {
					mAdapter.notifyDataSetChanged();
				}

				btn_bound.setVisibility(View.VISIBLE);
				oldDevice = mAdapter.checkDevice;
			}
		}
	};

	/**
	 * 扫描蓝牙监听
	 */
	private BleScanTool.ScanDeviceListener mScanDeviceListener = new BleScanTool.ScanDeviceListener() {

		@Override
		public void onFind(BleDevice device) {
			DebugLog.d("扫描到设备 device = " + GsonUtil.obj2JsonString(device));
			showList(device);
		}

		@Override
		public void onFinish() {
			DebugLog.d("8s后结束扫描, 扫描到的设备个数为：" + mDeviceList.size());
			scanFinished();
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.integer.abc_config_activityShortDur: // 刷新
			// The bind button is hidden because scanBleDevice is about to empty the list it refers
			// to.
			btn_bound.setVisibility(View.GONE);

			scanBleDevice();

			break;
		case R.integer.cancel_button_image_alpha: // 绑定
			/*
			 * 如果正在扫描，关闭扫描
			 */
			scanDevice(false);

			/* 开始绑定行为 */
			isBindSuccess = false;
			// binding is set before connect, so that onResume and item taps leave the selection
			// alone. Both buttons stay disabled until updateButton runs or the activity finishes.
			mAdapter.binding = true;
			mAdapter.notifyDataSetChanged();
			btn_refresh.setEnabled(false);
			btn_bound.setEnabled(false);

			// Connects to the chosen device's address. checkDevice was set by the item tap that
			// made this button visible.
			ProtocolUtils.getInstance().connect(mAdapter.checkDevice.mDeviceAddress);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.d("onPause()");

		// A running scan is stopped when the screen leaves the foreground. onResume starts a fresh
		// one.
		if( sTool.isScanning() ) {
			scanDevice(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh scan runs on every resume, except while a bind is under way.
		if( !mAdapter.binding ) {
			scanBleDevice();
		}
	}

	@Override
	public void onBLEConnected(BluetoothGatt gatt) {
		DebugLog.d("蓝牙已连接");
	}

	@Override
	public void onServiceDiscover(BluetoothGatt gatt, int state) {
		DebugLog.d("status = " + state);
		if( state == BluetoothGatt.GATT_SUCCESS ) {
			DebugLog.d("开始绑定...");
			// setBind is sent 200 ms after a GATT_SUCCESS service discovery rather than straight
			// away.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ProtocolUtils.getInstance().setBind();
				}
			}, 200);

		}
	}

	@Override
	public void onSysEvt(int type, int evtId, int result, int extra) {
		if( ProtocolError.valueOf(result) == ProtocolError.SUCCESS ) {
			/*
			 * 绑定成功行为
			 */
			DebugLog.d("绑定成功");
			// The address is saved before the UI work is posted. SplashActivity opens TestActivity
			// whenever this stored address is non-empty.
			BleSharedPreferences.getInstance().setBindDeviceAddr(mAdapter.checkDevice.mDeviceAddress);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					isBindSuccess = true;
					Toast.makeText(MainActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
					
					// Opening TestActivity and then finishing keeps this picker off the back
					// stack.
					startActivity(new Intent(MainActivity.this, TestActivity.class));
					finish();
				}
			});
		} else {
			// Any result other than SUCCESS clears the selection and re-enables the buttons, so
			// the user can pick again.
			updateButton();
		}
	}

	@Override
	public void onBLEDisConnected(String address) {

	}
}
