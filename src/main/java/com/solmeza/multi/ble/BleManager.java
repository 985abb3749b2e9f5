/*
 * Keeps one GATT connection to a BLE device, sends command bytes to it and passes the bytes it
 * notifies to Protocol. connect() opens the link. mGattCallback then discovers services and
 * enables the normal notification. It waits for that descriptor write before enabling the health
 * one, and reports each step to the AppBleListener list through mHandler. Link loss, statuses 133
 * and 129, and failed descriptor writes lead to reConnect(), which closes the old GATT and
 * schedules a new connect() tagged with reConnectToken. mConnectionState, the cached write
 * characteristics and mBluetoothDeviceAddress are shared by all of these paths.
 */
package com.solmeza.multi.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solmeza.multi.cmd.BaseCmdUtil;
import com.solmeza.multi.nativeprotocol.Protocol;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.ByteDataConvertUtil;
import com.solmeza.multi.util.DebugLog;
import com.solmeza.multi.util.UartLogUtil;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleManager {
	/**
	 * Set only by init(), so getInstance() returns null until init() has run; each init() call
	 * replaces the previous instance without closing its connection.
	 */
	private static BleManager mInstance = null;
	private static final String TAG = "BleManager";
	/** 蓝牙引擎 */
	private BluetoothManager mBluetoothManager;
	/** 蓝牙适配器 */
	private BluetoothAdapter mBluetoothAdapter;
	/** 蓝牙设备 */
	private BluetoothGatt mBluetoothGatt = null;
	/** 写特征对象 */
	private BluetoothGattCharacteristic mWriteNormalGattCharacteristic,
			mWriteHealthGattCharacteristic;
	/** 写操作缓冲区 */
	private PendingHandler mWriteHandler;
	/** 蓝牙地址 */
	private String mBluetoothDeviceAddress;
	/**告知自己蓝牙可以断开连接，修改此值为true*/
	private boolean thoroughUnconnect = false;

	// 蓝牙扫描对象
	private BleScanTool mBleScanTool = BleScanTool.getInstance();
 
	private Context mContext;
	public Timer connectTimer;

	/**
	 * Created without a Looper argument, so it uses the looper of the thread that constructs
	 * BleManager; every listener notice and every delayed reconnect runs on that thread.
	 */
	private Handler mHandler = new Handler();
	/** Tags the delayed reconnect attempts, so a new reConnect cancels only those. */
	private final Object reConnectToken = new Object();
	/**
	 * Copy-on-write, so the posted loops iterate a snapshot while listeners are added or removed
	 * from other threads.
	 */
	private CopyOnWriteArrayList<AppBleListener> mListeners = new CopyOnWriteArrayList<AppBleListener>();
	 /**
     * 连接状态
     */
    /** 连接中 */
    private static final int STATE_CONNECTING = 1;
    /** 已连接 */
    private static final int STATE_CONNECTED = 0;
    /** 已断开 */
    private static final int STATE_DISCONNECTED = 2;
	/**
	 * This manager's own view of the link. connect() sets connecting; link-up or the health
	 * descriptor write sets connected; close() and link loss set disconnected. It is separate from
	 * the system state that getConnectionState() queries.
	 */
	private int mConnectionState = STATE_DISCONNECTED;
	
	/**
	 * Must run on a thread with a looper, since mHandler and mWriteHandler both bind to it and
	 * writeForce tasks run there; clientRun runs inline and can block this thread for one second
	 * while the adapter is turning on.
	 */
	public BleManager(Context context) {
		mContext = context;
		mBluetoothManager = mBleScanTool.getBluetoothManager();
		mBluetoothAdapter = mBleScanTool.getBluetoothAdapter();
		mWriteHandler = new PendingHandler(Looper.myLooper());
		clientRun.run();
	}

	/**
	 * 获取mInstance
	 * 
	 * @return mInstance
	 */
	public static BleManager getInstance() {
		return mInstance;
	}

	public static void init(Context ctx) {
		mInstance = new BleManager(ctx);
	}

	
	/**
	 * 检查蓝牙适配器状态，正在打开时等待1秒
	 */
	public Runnable clientRun=new Runnable() {
		
		@Override
		public void run() {
			// Other states fall through with no action.
			switch (mBluetoothAdapter.getState()) {
			// Sleeps on whatever thread calls run(); the adapter state is not checked again
			// afterwards.
			case BluetoothAdapter.STATE_TURNING_ON:
			     Log.d("1","正在打开蓝牙");
			     try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			     break;
			case BluetoothAdapter.STATE_ON:
			     Log.d("1","蓝牙已经打开");
			     break;
			}
		}
	};
	
	/**
	 * 关闭连接
	 */
	public synchronized void close() {
		// With no open GATT nothing happens: no disconnect notice is posted and the state stays as
		// it is.
		if (mBluetoothGatt != null) {
			DebugLog.d("connectClose");
			// The cache refresh goes through the GATT object, so it has to happen before close()
			// releases it.
			refreshDeviceCache(mBluetoothGatt);			
			// The cached characteristics belong to this GATT; clearing them makes write() look
			// them up again on the next connection.
			mWriteHealthGattCharacteristic = null;
			mWriteNormalGattCharacteristic = null;
			mBluetoothGatt.close();
			mBluetoothGatt = null;
			if(BleSharedPreferences.getInstance().getIsBind()) {
				// Read before the state is reset at the end, so setDisConnect() is sent only for a
				// bound device that was fully connected.
				if(mConnectionState==BleManager.STATE_CONNECTED) {
					ProtocolUtils.getInstance().setDisConnect();
				}
			}

			// The address is read when the posted task runs, not now; with a null or empty address
			// no listener is told.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					for (AppBleListener listener : mListeners) {
						if(null!=mBluetoothDeviceAddress&&!mBluetoothDeviceAddress.equals("")) {
							listener.onBLEDisConnected(mBluetoothDeviceAddress);
						}
					}
				}
			});
			mConnectionState = BleManager.STATE_DISCONNECTED;
		}
	}
	
	/**
	 * Connects to the GATT server hosted on the Bluetooth LE device.
	 * 
	 * @param address
	 *            The device address of the destination device.
	 * 
	 * @return Return true if the connection is initiated successfully. The
	 *         connection result is reported asynchronously through the
	 *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
	 *         callback.
	 */
	public boolean connect(final String address) {
		// Fails without posting onBLEConnecting or changing the state.
		if (mBluetoothAdapter == null || address == null) {
			Log.w(TAG,
					"BluetoothAdapter not initialized or unspecified address.");
			DebugLog.d("testconnect1");
			return false;
		}
		// Listeners get onBLEConnecting with whatever address is stored when the task runs, not
		// necessarily the address argument.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DebugLog.d("connecting"+mListeners.size());
				for (AppBleListener listener : mListeners) {
					listener.onBLEConnecting(mBluetoothDeviceAddress);
				}
			}
		});
		// Set before the device lookup, so the state stays at connecting if that lookup returns
		// null.
		mConnectionState = BleManager.STATE_CONNECTING;
		// Previously connected device. Try to reconnect.
		if (mBluetoothDeviceAddress != null
				&& address.equals(mBluetoothDeviceAddress)
				&& mBluetoothGatt != null) {
			Log.d(TAG,
					"Trying to use an existing mBluetoothGatt for connection.");
			DebugLog.d("testconnect2");
			// close() nulls mBluetoothGatt, so after reConnect() this branch is skipped unless
			// another connect() ran in between.
			return mBluetoothGatt.connect();
		}
		final BluetoothDevice device = mBluetoothAdapter
				.getRemoteDevice(address);
		if (device == null) {
			Log.w(TAG, "Device not found  Unable. to connect.");
			DebugLog.d("testconnect3");
			return false;
		}
		// We want to directly connect to the device, so we are setting the
		// autoConnect
		// parameter to false.
		DebugLog.d("device="+device.getName()+":"+device.getAddress());
		// Only a non-empty name is saved, so a device that reports no name keeps the last saved
		// one.
		if(device.getName()!=null&&!device.getName().equals("")) {		
			BleSharedPreferences.getInstance().setDeviceName(device.getName());
		}
		// Callbacks for this GATT arrive at mGattCallback on a binder thread; the address is
		// stored only after this call returns.
		mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
		Log.d(TAG, "Trying to create a new connection.");
		mBluetoothDeviceAddress = address;

		DebugLog.d("testconnect4");
		return true;
	}

	/**
	 * SimpleDateFormat is not thread-safe. It is shared by the write path and the notification
	 * callback, so both use it under this object's lock.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss|SSS",
			Locale.CHINESE);

	// Implements callback methods for GATT events that the app cares about. For
	// example,
	// connection change and services discovered.
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, int status,
				int newState) {
			// The status and state pair forms the log tag, and the address forms the message.
			Log.d("onConnectionStateChange[" + status + "->" + newState + "]",
					mBluetoothDeviceAddress);
			// Both values are cut to one byte each for the UartLogUtil record.
			UartLogUtil.recordWrite("连接状态", new byte[]{(byte) status, (byte) newState});
			// Listeners hear of the link at once, before services or notifications are ready.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						for (AppBleListener listener : mListeners) {
							listener.onBLEConnected(gatt);
						}
					}
				});
				mConnectionState = BleManager.STATE_CONNECTED;
			}
			
			// 133问题
			if (status == 133 || status == 129) {
				// Statuses 133 and 129 are handled here whatever newState is: notifications are
				// switched off and the method returns early, so no service discovery and no
				// disconnect notice follow.
				BleGattAttributes.enablePeerDeviceNotifyNormal(gatt, false);
				BleGattAttributes.enablePeerDeviceNotifyHealth(gatt, false);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						DebugLog.d("onBLEConnecteTimeOut");
						for (AppBleListener listener : mListeners) {
							listener.onBLEConnectTimeOut();
						}
					}
				});

				// Retries only for a bound device with a stored address while thoroughUnconnect is
				// false; this path reuses mBluetoothDeviceAddress, not the stored bind address.
				if (null != BleSharedPreferences.getInstance().getBindDeviceAddr()
						&& !BleSharedPreferences.getInstance().getBindDeviceAddr()
								.equals("") && BleSharedPreferences.getInstance().getIsBind()) {
					DebugLog.d("reConnect2");
						if(!thoroughUnconnect){
							if(BleScanTool.getInstance().isNeedScanDevice()){
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										ProtocolUtils.getInstance().scanDevices(true,8000);
									}
								});
								// With a scan, the reconnect waits out the scan's 8000 ms and
								// carries reConnectToken, so a later reConnect() cancels it.
								mHandler.postAtTime(new Runnable() {
									public void run() {
										reConnect(mBluetoothDeviceAddress, false);
									}
								}, reConnectToken, android.os.SystemClock.uptimeMillis() + 8000);
							}else {
								// Without a scan, reConnect() runs at once on the callback thread.
								reConnect(mBluetoothDeviceAddress, false);
							}
						}
				}
				return;
			}
			if (status == 141) {
				// Turns the adapter on when it is off.
				if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.enable();
				}
			}

			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Attempts to discover services after successful connection.
				Log.i(TAG, "Attempting to start service discovery:"
						+ mBluetoothGatt.discoverServices());

			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// On link loss, the state, the notifications and the protocol flag are reset
				// before listeners are told.
				mConnectionState = BleManager.STATE_DISCONNECTED;
				BleGattAttributes.enablePeerDeviceNotifyNormal(gatt, false);
				BleGattAttributes.enablePeerDeviceNotifyHealth(gatt, false);
				// Here setDisConnect() runs for any bound device, not only for one that was fully
				// connected as in close().
				if (BleSharedPreferences.getInstance().getIsBind()) {
					ProtocolUtils.getInstance().setDisConnect();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						DebugLog.d("onBLEDisConnected");
						for (AppBleListener listener : mListeners) {
							listener.onBLEDisConnected(mBluetoothDeviceAddress);
						}
					}
				});
				// 连接断开后，自动reconnect
				

				if (null != BleSharedPreferences.getInstance().getBindDeviceAddr()
						&& !BleSharedPreferences.getInstance().getBindDeviceAddr()
								.equals("") && BleSharedPreferences.getInstance().getIsBind()&&BleScanTool.getInstance().isBluetoothOpen()&&!thoroughUnconnect) {
					// Unlike the 133/129 path, this retry also needs Bluetooth to be open, and it
					// targets the stored bind address.
					reConnect(BleSharedPreferences.getInstance().getBindDeviceAddr(), false);
				}
			}
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
			DebugLog.d("onServicesDiscovered : " + (status == BluetoothGatt.GATT_SUCCESS));
			// Only the normal notification is enabled here. The health one follows in
			// onDescriptorWrite once this descriptor write completes, since Android runs one GATT
			// operation at a time.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				DebugLog.d("连接设备服务成功...");
				// 开启响应通知
				BleGattAttributes.enablePeerDeviceNotifyNormal(gatt, true); 
				// Only the next line depends on this check. setConnect() is skipped while the
				// first-use or reboot-command flag is set, while listeners are told in every
				// success case.
				if(!BleSharedPreferences.getInstance().getIsFirst()&&!BleSharedPreferences.getInstance().getIsRebootCmd())	
				ProtocolUtils.getInstance().setConnect();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						for (AppBleListener listener : mListeners) {
							listener.onServiceDiscover(gatt, status);
						}
					}
				});
			} else {
				// A failed discovery tells no listener and starts no retry here.
				DebugLog.d("连接设备服务失败...");
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			// Only logs the value now held by the characteristic; status is ignored.
			byte[] datas = characteristic.getValue();
			if (datas != null) {
				DebugLog.d(gatt.getDevice().getAddress() + "["
						+ ByteDataConvertUtil.bytesToHexString(datas) + "]");
			} else {
				DebugLog.d("onCharacteristicWrite error, value == null");
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
				// BaseCmdUtil.copy fills a fixed 20-byte buffer, so the array handed to Protocol
				// is always 20 bytes long.
				byte[] data = new byte[20];
				BaseCmdUtil.copy(characteristic.getValue(), data);
				StringBuilder sb = new StringBuilder();
				synchronized (BleManager.this) {
					sb.append(timeFormat.format(new Date()));
				}
				sb.append(" : receive > ")
						.append("[" + ByteDataConvertUtil.bytesToHexString(data) + "]")
						.append("\r\n");
				UartLogUtil.recordRealTime(sb.toString());
				sb.delete(0, sb.length() - 1);
			DebugLog.d("onCharacteristicChanged="
					+ ByteDataConvertUtil.bytesToHexString(data));
			// The same buffer goes first to the main parser, then to the health callback.
			Protocol.getInstance().ReceiveDatafromBle(data);
			Protocol.getInstance().callBackHealth(data);
		}

		@Override
		public void onDescriptorWrite(final BluetoothGatt gatt,
				final BluetoothGattDescriptor descriptor, int status) {
			boolean isSuccess = status == BluetoothGatt.GATT_SUCCESS;
			if (isSuccess) {
				DebugLog.d("descriptor.getCharacteristic().getUuid() = "
						+ descriptor.getCharacteristic().getUuid());
				if (BleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG_UUID
						.equals(descriptor.getUuid())) {
					// The client characteristic configuration value starts with 0x01 when
					// notifications are on; a write that disables them ends here with no action.
					boolean enabled = descriptor.getValue()[0] == 0x01;
					DebugLog.d("enabled characteristic ? " + enabled);

					if (enabled) {
						if (BleGattAttributes.NOTIFY_UUID_HEALTH.equals(descriptor
								.getCharacteristic().getUuid())) {
							// Listeners are told only if onConnectionStateChange has not already
							// set connected, so they are not told twice.
							if (mConnectionState!=BleManager.STATE_CONNECTED) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										for (AppBleListener listener : mListeners) {
											listener.onBLEConnected(gatt);
										}
									}
								});
								mConnectionState = BleManager.STATE_CONNECTED;
							}
						} else if (BleGattAttributes.NOTIFY_UUID_NORMAL.equals(descriptor
								.getCharacteristic().getUuid())) {
							// The normal notification is confirmed, so the health one is requested
							// now; if that request is refused, a bound device is reconnected.
							boolean isHealthSuccess = BleGattAttributes
									.enablePeerDeviceNotifyHealth(gatt, true);
							if (!isHealthSuccess) {
								if (BleSharedPreferences.getInstance().getBindDeviceAddr() != null
										&& !BleSharedPreferences.getInstance()
												.getBindDeviceAddr().equals("")&&BleSharedPreferences.getInstance().getIsBind()) {
									DebugLog.d("reConnect5");
									reConnect(mBluetoothDeviceAddress, false);
								}
							}
						}
					}
				}
			} else {
				// 开启监听失败
				if (BleSharedPreferences.getInstance().getBindDeviceAddr() != null
						&& !BleSharedPreferences.getInstance().getBindDeviceAddr()
								.equals("")&&BleSharedPreferences.getInstance().getIsBind()) {
					// Any failed descriptor write restarts the link for a bound device, without
					// the thoroughUnconnect check that the state callback makes.
					DebugLog.d("reConnect6");
					reConnect(mBluetoothDeviceAddress, false);
				}
			}
		}

	};

	public boolean isDeviceConnected() {
		return mConnectionState == BleManager.STATE_CONNECTED;
	}
	

	public int getConnectionState() {
		// Asks the system BluetoothManager for the GATT state of the stored bind address, so the
		// result can differ from isDeviceConnected().
		return mBluetoothManager.getConnectionState(mBluetoothAdapter
				.getRemoteDevice(BleSharedPreferences.getInstance()
						.getBindDeviceAddr()), BluetoothProfile.GATT);
	}

	/**
	 * 设置响应监听器
	 * 
	 * @param listener
	 *            响应监听器
	 */
	public void setBleListener(AppBleListener listener) {
		// Null and already registered listeners are ignored, so each listener gets each notice
		// once.
		if (null != listener && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/**
	 * Removing a listener that was never added has no effect.
	 */
	public void removeListener(AppBleListener listener) {
		if (null != listener && !mListeners.isEmpty()) {
			mListeners.remove(listener);
		}
	}
	
	public void clearListener(){
		// Removing inside this loop works because the copy-on-write iterator walks a snapshot.
		for (AppBleListener listener : mListeners) {
		    mListeners.remove(listener);
		}
	}

	/**
	 * Writes only to a characteristic that has the PROPERTY_WRITE bit.
	 */
	private synchronized void write(BluetoothGatt gatt, BluetoothGattCharacteristic gattCharacteristic, byte[] data) {
		// A null characteristic, or one without that bit, drops the data with no sign to the
		// caller.
		if (gattCharacteristic != null
				&& (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
			DebugLog.d("write [" + ByteDataConvertUtil.bytesToHexString(data) + "]");
			gattCharacteristic.setValue(data);
			gatt.writeCharacteristic(gattCharacteristic);
		}
	}

	/**
	 * Looks up each write characteristic once per GATT and caches it until close(); with no open
	 * GATT the data is dropped after the log line.
	 */
	public synchronized void write(byte[] data) {
		if (mBluetoothGatt == null) {
			DebugLog.d("mBluetoothGatt is null!");
			return;
		}
			StringBuilder sb = new StringBuilder();
			sb.append(timeFormat.format(new Date())).append("write : send > ")
					.append("[" + ByteDataConvertUtil.bytesToHexString(data) + "]")
					.append("\r\n");
			DebugLog.d(sb.toString());
			UartLogUtil.recordRealTime(sb.toString());
			sb.delete(0, sb.length() - 1);

		// BaseCmdUtil.isHealthCmd picks the route: health commands go to the health write
		// characteristic, all others to the normal one.
		if (BaseCmdUtil.isHealthCmd(data)) {
			if (mWriteHealthGattCharacteristic == null) {
				mWriteHealthGattCharacteristic = BleGattAttributes
						.getHealthWriteCharacteristic(mBluetoothGatt);
			}
			write(mBluetoothGatt, mWriteHealthGattCharacteristic, data);
		} else {
			if (mWriteNormalGattCharacteristic == null) {
				mWriteNormalGattCharacteristic = BleGattAttributes
						.getNormalWriteCharacteristic(mBluetoothGatt);
			}
			write(mBluetoothGatt, mWriteNormalGattCharacteristic, data);
		}
	}

	/**
	 * 强制写数据
	 * 
	 * @param cmd
	 *            写入的数据
	 */
	public synchronized boolean writeForce(final byte[] cmd) {
		// While an earlier forced write is still queued, this one is refused. Otherwise postF
		// clears the queue and posts the write to the constructor's looper, returning whether it
		// was queued.
		if (mWriteHandler.pending()) {
			DebugLog.d("invalid state.(write)");
			return false;
		}
		return mWriteHandler
				.postF(new Runnable() {
					@Override
					public void run() {
						write(cmd);
					}
				});
	}

	/**
	 * 重连
	 * 
	 * @param bluetoothDeviceAddress
	 * @param needScan
	 */
	public void reConnect(final String bluetoothDeviceAddress,
			final boolean needScan) {
		// Does nothing unless a device is bound and Bluetooth is on.
		if (BleSharedPreferences.getInstance().getIsBind()&&BleScanTool.getInstance().isBluetoothOpen()) {			
			DebugLog.d("***********************reConnect**************************");
			// Cancels earlier reconnect attempts only (by their token), so the disconnect and timeout
			// notices posted before, and the one close() posts, are kept.
			mHandler.removeCallbacksAndMessages(reConnectToken);
			close();
			// A null address keeps the previous target.
			if (bluetoothDeviceAddress != null) {
				mBluetoothDeviceAddress = bluetoothDeviceAddress;
			}
			// Scans only when the caller asks for it and BleScanTool says a scan is needed; new
			// Handler() binds to the calling thread's looper, not to mHandler's.
			if (BleScanTool.getInstance().isNeedScanDevice()&&needScan) {
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						ProtocolUtils.getInstance().scanDevices(true,8000);
					}
				});

			}
			// The delay is 3000 ms with a scan and 1000 ms without. The token lets the next
			// reConnect() cancel this attempt, and an empty address at firing time means no
			// connect.
			mHandler.postAtTime(new Runnable() {

				@Override
				public void run() {
					if (mBluetoothDeviceAddress != null
							&& !mBluetoothDeviceAddress.equals("")) {
						connect(mBluetoothDeviceAddress);
					}
				}
			}, reConnectToken, android.os.SystemClock.uptimeMillis() + (needScan?3000:1000));
		}

	}

	/**
	 * 刷新蓝牙设备缓存
	 * 
	 * @param gatt
	 */
	private void refreshDeviceCache(BluetoothGatt gatt) {
		try {
			// refresh is not public API, so it is found by reflection; getMethod throws rather
			// than returning null when it is missing, and any failure is only logged.
			Method method = gatt.getClass().getMethod("refresh");
			if (method != null) {
				method.invoke(gatt);
			}
		} catch (Exception e) {
			DebugLog.d(e.getMessage());
		}
	}

	/**
	 * The last address given to connect() or reConnect(); close() does not clear it.
	 */
	public String getMac() {
		return mBluetoothDeviceAddress;
	}

	/**
	 * 设置是否可以自己断开连接
	 */
	public void setCanConnect(boolean thoroughUnconnect) {
		// When true, the 133/129 and link-loss paths in the GATT callback stop reconnecting;
		// reConnect() itself and the descriptor-failure path do not check it.
		this.thoroughUnconnect = thoroughUnconnect;
		
	}

}
