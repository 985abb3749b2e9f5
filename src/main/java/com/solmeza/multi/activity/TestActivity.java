/*
 * Debug screen reached once a device is bound. Each button fires one ProtocolUtils request, a
 * heart-rate database write or read, or a reconnect, mostly posted to mHandler with a 200 ms
 * delay. BleActivity callbacks for connection state, sync events, sleep data and outgoing writes
 * are logged. Those that change the title or show a toast post that work to mHandler. onDestroy
 * drops every pending post, and the back key moves the task to the background instead of
 * finishing.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothGatt;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateItem;
import com.solmeza.multi.nativedatabase.healthSleep;
import com.solmeza.multi.nativedatabase.healthSleepAndItems;
import com.solmeza.multi.nativeprotocol.ProtocolEvt;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.ByteDataConvertUtil;
import com.solmeza.multi.util.DebugLog;

import io.rong.imkit.R;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class TestActivity extends BleActivity {

	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.taltator.gyt.sn.R.layout.abc_action_bar_view_list_nav_layout);

		setListener();

		// Turns the music switch on and then requests its value, so the read is issued after the
		// write.
		ProtocolUtils.getInstance().setMusicOnoff(true);

		ProtocolUtils.getInstance().getMusicOnoff();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mHandler.removeCallbacksAndMessages(null);
	}

	public native int TimerHandler(int interval);

	/**
	 * The three timer callbacks only log their id and, for start, the interval in milliseconds.
	 */
	public void callBackTimerCrate(int id) {

		DebugLog.d("callBackTimerCrate ,id = " + id);
	}

	public void callBackTimerStart(int id, int interval) {

		DebugLog.d("callBackTimerStart ,id = " + id + " ,ms = " + interval);
	}

	public void callBackTimerStop(int id) {

		DebugLog.d("callBackTimerStop ,id = " + id);
	}

	/**
	 * 随机产生20~200的心率值
	 */
	public int getCount() {
		Random random = new Random();
		// nextInt(200) gives 0 to 199, taking that modulo 181 folds it into 0 to 180, and adding
		// 20 gives 20 to 200. For example, 190 becomes 9 and then 29.
		return random.nextInt(200) % (200 - 20 + 1) + 20;
	}

	/**
	 * 产生20~2000的计步数
	 */
	public int getStep() {
		Random random = new Random();
		// nextInt(2000) gives 0 to 1999, taking that modulo 1981 gives 0 to 1980, and adding 20
		// gives 20 to 2000. For example, 1990 becomes 9 and then 29.
		return random.nextInt(2000) % (2000 - 20 + 1) + 20;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 将应用程序转至后台
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			// 不退出应用程序
			moveTaskToBack(false);
			// 设置已经对事件进行处理
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private boolean isBluetoothOpen() {
		// Returns false, sets the title and shows a toast when BleScanTool reports Bluetooth off.
		// isAvailable performs the same check.
		boolean result = true;
		if( !BleScanTool.getInstance().isBluetoothOpen() ) {
			result = false;
			setTitle("蓝牙未打开");
			Toast.makeText(this, "蓝牙未打开", Toast.LENGTH_SHORT).show();
		}

		return result;
	}

	private boolean isAvailable() {
		boolean result = true;
		if( !BleScanTool.getInstance().isBluetoothOpen() ) {
			result = false;
			setTitle("蓝牙未打开");
			Toast.makeText(this, "蓝牙未打开", Toast.LENGTH_SHORT).show();
		}

		return result;
	}

	private void startActivitySafely(Intent intent) {
		// NEW_TASK lets the intent start from this context. A missing or forbidden target shows a
		// toast instead of throwing.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException | SecurityException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	private void setListener() {
		// Each id registered here must match a case in onClick. The unqualified R is the imported
		// one, and the rest are fully qualified.
		findViewById(R.integer.rc_audio_encoding_bit_rate).setOnClickListener(this);
		findViewById(com.taltator.gyt.sn.R.integer.rc_chatroom_first_pull_message_count).setOnClickListener(this);
		findViewById(com.taltator.gyt.sn.R.integer.rc_custom_service_evaluation_interval).setOnClickListener(this);
		findViewById(com.taltator.gyt.sn.R.integer.rc_message_recall_interval).setOnClickListener(this);
		findViewById(com.taltator.gyt.sn.R.integer.status_bar_notification_info_maxnum).setOnClickListener(this);
		findViewById(com.taltator.gyt.sn.R.id.btn_flash_firmwave).setOnClickListener(this);
		findViewById(R.integer.rc_image_quality).setOnClickListener(this);
		findViewById(R.integer.rc_image_size).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.integer.rc_audio_encoding_bit_rate:
			if( isAvailable() ) {
				DebugLog.d("开始获取功能表...");
				// Requests are posted with a 200 ms delay on mHandler, so onDestroy can still
				// cancel one that has not run yet.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ProtocolUtils.getInstance().getFunctionInfos();
					}
				}, 200);
			}
			break;

		case com.taltator.gyt.sn.R.integer.rc_chatroom_first_pull_message_count:
			if( isAvailable() ) {
				// Reads the stored function table synchronously and logs its alarm count.
				DebugLog.d("function" + ProtocolUtils.getInstance().getFunctionInfosByDb().getAlarmCount());
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

					}
				}, 200);
			}
			break;
		case com.taltator.gyt.sn.R.integer.rc_custom_service_evaluation_interval:
			DebugLog.d("开始...");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				    for(int i = 0;i< 99 ;i++){
				        // Writes 99 identical heart-rate items (i from 0 to 98) for the bound id.
				        // The Date constructor takes years since 1900 and a zero-based month,
				        // hence the subtractions.
				        HealthHeartRateItem healthHeartRateItem = new HealthHeartRateItem(ProtocolUtils.getInstance().getBindId(), false, 5, 78, new Date(
	                            2016 - 1900, 7 - 1, 6));
				        ProtocolUtils.getInstance().addHealthRateItem(healthHeartRateItem);
				    }
				    }
			}, 200);
			
			break;
		case com.taltator.gyt.sn.R.integer.rc_message_recall_interval:
			DebugLog.d("开始...");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				    // Reads every stored heart-rate record and logs each one through toString.
				    List<HealthHeartRate> list=ProtocolUtils.getInstance().getAllHealthRate();
				    for(int i=0;i<list.size();i++)
				    {
				        DebugLog.d("test"+list.get(i).toString());
				    }
					}
			}, 200);
			break;
		case com.taltator.gyt.sn.R.integer.status_bar_notification_info_maxnum:
			// Reconnecting needs only Bluetooth to be on, the same condition isAvailable checks.
			if( isBluetoothOpen() ) {
				DebugLog.d("开始重连...");
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ProtocolUtils.getInstance().reConnect();
					}
				}, 200);
			}
			break;
		case com.taltator.gyt.sn.R.id.btn_flash_firmwave:
			if( isAvailable() ) {
				DebugLog.d("开始同步数据...");
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Starts syncing health data from the device, after the Bluetooth check.
						ProtocolUtils.getInstance().StartSyncHealthData();
					}
				}, 200);
			}
			break;
		case R.integer.rc_image_quality:
            // Runs at once rather than being posted: it encodes the text as UTF-8 and logs the
            // bytes as hex.
            DebugLog.d("byte="+ByteDataConvertUtil.bytesToHexString(ByteDataConvertUtil.StringToByte("哈哈", "utf-8")));
		    break;
		case R.integer.rc_image_size:
		    DebugLog.d("开始...");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the same day as the inserted items, so it queries the day they were written for.
                    DebugLog.d("isHeartRateUpLoad = "+ProtocolUtils.getInstance().getHeartRateItemIsUpLoad( new Date(
                            2016 - 1900, 7 - 1, 6)));
                }
            }, 200);
            break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called only for its side effects when Bluetooth is off, the title and the toast. The
		// returned value is discarded.
		isAvailable();

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("tag", "paus");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("tag", "stop");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DebugLog.d("onNewIntent=========");
	}

	@Override
	public void onSysEvt(int type, int evtId, int result, int extra) {
		/* 同步完成行为 */
		if( result == ProtocolUtils.SUCCESS ) {
			// Only a successful config-sync-complete event is logged. The event id is compared
			// against the enum's toIndex value.
			if( evtId == ProtocolEvt.SYNC_EVT_CONFIG_SYNC_COMPLETE.toIndex() ) {
				Log.d("config=======", "同步信息成功");
			}
		}

	}

	@Override
	public void onSleepData(healthSleep sleep, healthSleepAndItems items) {
		// super runs first, so BleActivity's own handling happens before the log.
		super.onSleepData(sleep, items);
		
		Log.d("healthSleep=======================", "" + items.items);
	}

	@Override
	public void onBLEConnected(BluetoothGatt gatt) {
	    DebugLog.d("蓝牙已连接");
	    // Posted so that setTitle and the toast run on the main thread, whichever thread delivers
	    // the callback.
	    mHandler.post(new Runnable() {
            @Override
            public void run() {
                setTitle("蓝牙已连接");
                Toast.makeText(TestActivity.this, "蓝牙已连接", Toast.LENGTH_SHORT).show();
            }
        });
	}

	@Override
	public void onWriteDataToBle(byte[] datas) {
	    // Logs each command written to the device as hex.
	    DebugLog.d("收到回调后，发送命令: " + ByteDataConvertUtil.bytesToHexString(datas));
	}

	@Override
	public void onFinish() {
	    Log.d("onfinish==========", "finish");
	}

	@Override
	public void onFind(BleDevice device) {
	    Log.d("device_address=====", device.mDeviceAddress);
	}

	@Override
	public void onBLEConnecting(String address) {
	    DebugLog.d("蓝牙正在连接...");
	    mHandler.post(new Runnable() {
            @Override
            public void run() {
                setTitle("蓝牙正在连接...");
            }
        });
	}

	@Override
	public void onBLEDisConnected(String address) {
	    DebugLog.d("蓝牙已断开");
	    mHandler.post(new Runnable() {
            @Override
            public void run() {
                setTitle("蓝牙已断开");
                Toast.makeText(TestActivity.this, "蓝牙已断开", Toast.LENGTH_SHORT).show();
            }
        });
	}

    @Override
    public void onDeviceInfo(BasicInfos basicInfos) {
        
    }

    @Override
    public void onFuncTable(FunctionInfos functionInfos) {
        
    }
	
}
