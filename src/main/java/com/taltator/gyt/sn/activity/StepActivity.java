/*
 * Shows today's step count and distance, and keeps them fed from a bound Bluetooth band, falling
 * back to the phone's step service when no band is bound. While the screen is resumed, a
 * single-thread scheduler calls run() every 2 seconds to ask the band for live data. onLiveData
 * merges each reading into StepSyncManager. After 300 new steps, trySyncHealthData starts a full
 * band sync, at most once a minute. Band callbacks (onDeviceInfo, onHealthSport) and StepReceiver
 * broadcasts drive the refresh animation and the sync states kept in CommonUtils. Work started on
 * the scheduler thread reaches the views through StepHandler, which runs on the main thread and
 * holds the activity only weakly.
 */
package com.taltator.gyt.sn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppCallback;
import com.taltator.gyt.sn.base.BaseBleActivity;
import com.taltator.gyt.sn.fragment.TabHomeActivity;
import com.taltator.gyt.sn.sportstep.StepSyncManager;
import com.taltator.gyt.sn.sportstep.model.StepRecord;
import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.sportstep.service.StepRecordManager;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.UserSession;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StepActivity extends BaseBleActivity {

	/**
	 * Minimum gap between two band syncs started by trySyncHealthData: 1 × 60 × 1000 = 60,000 ms.
	 */
	private final long syncInterval = 1 * 60 * 1000;
	/**
	 * Time the last band sync was started. It begins at 0, so the first gap check in
	 * trySyncHealthData always passes.
	 */
	private long lastSyncMillis;
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there. It is also handed to StepSyncManager and to the AppCallback for the scan screen, so
	 * messages can come from those holders as well.
	 */
	private StepHandler handler = new StepHandler(this);
	/**
	 * Created in onResume and shut down in onPause, so the 2-second run() polling only happens
	 * between those two calls.
	 */
	private ScheduledExecutorService scheduler;
	private TextView stepText;
	private TextView distanceText;
	private TextView lastSyncTimeText;
	private ImageView updateImg;
	/**
	 * Store of step records: live readings are merged into it, and message 2 reads today's count
	 * back from it.
	 */
	private StepSyncManager recorder;
	/**
	 * Null while unregistered; the null check in onResume keeps a second registration from
	 * happening.
	 */
	private StepReceiver receiver;
	private TextView lastGetTimeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step);
		findViewById(R.id.backBtn).setOnClickListener(this);

		// API 18 (JELLY_BEAN_MR2) is the level at which Android added Bluetooth LE; below it the
		// band is treated as unbound.
		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
			boolean fIsBinded = BleSharedPreferences.getInstance().getIsBind();
			if (fIsBinded)
				// 没有开启就开启蓝牙
				checkBluetoothEnabled();
		}

		initViews();
	}

	private void initViews() {
		// Sets the manual-upload, band-sync and C states to 0 before anything on this screen can
		// start a sync.
		CommonUtils.updateManualUploadState(0);
		CommonUtils.updateBandSyncState(0);
		CommonUtils.updateStateC(0);

		recorder = new StepSyncManager(this, handler);// 初始化记录
		stepText = (TextView) findViewById(R.id.stepText);
		distanceText = (TextView) findViewById(R.id.distanceText);
		// Message 2 is only queued here. It is handled after onCreate returns, by which time
		// lastSyncTimeText and lastGetTimeText below have been looked up.
		if (handler != null)
			handler.sendEmptyMessage(2);
		lastSyncTimeText = (TextView) findViewById(R.id.lastSyncTimeText);
		lastSyncTimeText.setText(DateUtil.getElapsedText());
		updateImg = (ImageView) findViewById(R.id.updateImg);
		lastGetTimeText = (TextView) findViewById(R.id.lastGetTimeText);

		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
			boolean fIsBind = BleSharedPreferences.getInstance().getIsBind();
			if (fIsBind)
				lastGetTimeText.setText("上次获取手环数据 " + DateUtil.getFetchElapsedText());
			else
				lastGetTimeText.setText("未绑定");
		} else
			lastGetTimeText.setText("未绑定");

		// 如果可以，就连接手环
		if (Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2)
			ProtocolUtils.getInstance().setCanConnect(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume builds a fresh scheduler, because stopTimer in onPause shuts the previous
		// one down and drops it.
		this.startTimer();
		boolean fIsBind = false;
		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2)
			fIsBind = BleSharedPreferences.getInstance().getIsBind();
		// A bound band and the phone step service exclude each other. The service is stopped when
		// a band is bound and started when none is, each time only after checking whether it is
		// already running.
		if (fIsBind) {
			// 已经绑定，关闭服务
			if (CommonUtils.isServiceRunning(this, StepMobileService.class.getName()))
				this.stopService(new Intent(this, StepMobileService.class));
			lastGetTimeText.setText("上次获取手环数据 " + DateUtil.getFetchElapsedText());
		} else {
			// 没有绑定，开启服务、更新UI
			if (!CommonUtils.isServiceRunning(this, StepMobileService.class.getName()))
				this.startService(new Intent(this, StepMobileService.class));
			lastGetTimeText.setText("未绑定");
		}

		if (receiver == null) {
			receiver = new StepReceiver();
			// Uses the same action string that StepReceiver checks; the type extra selects
			// starting or stopping the refresh animation.
			IntentFilter filter = new IntentFilter("com.taltator.gyt.sn.StepMsgReceiver");
			registerReceiver(receiver, filter);
		}
		CommonUtils.trackPageView(this, true, R.string.title_step);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume, so no polling and no broadcasts reach the screen while it is
		// paused.
		stopTimer();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		CommonUtils.trackPageView(this, false, R.string.title_step);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause has normally done both already; the null checks make repeating them harmless.
		this.stopTimer();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (handler != null) {
			// Drops queued messages such as a delayed 200, so none is handled after the activity
			// is gone.
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void startTimer() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The activity itself is the task: run() first fires 2 s after start, then 2 s after each
		// run finishes.
		scheduler.scheduleWithFixedDelay(this, 2, 2, TimeUnit.SECONDS);
	}

	private void stopTimer() {
		try {
			if (scheduler != null) {
				// shutdown() stops further periodic runs and lets a run already in progress
				// finish; the next startTimer makes a new executor.
				scheduler.shutdown();
				scheduler = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 如果满足条件，尝试同步手环运动数据
	 */
	private void trySyncHealthData() {
		try {
			// 判断上次同步时间：最近一分钟不同步数据
			long now = System.currentTimeMillis();
			// Example: a sync started 30 s ago gives 30,000 < 60,000. No sync starts, and message
			// 200 is posted 2 s later to stop the animation and clear the manual-upload state.
			long time = now - lastSyncMillis;
			if (time < syncInterval) {
				if (handler != null)
					handler.sendEmptyMessageDelayed(200, 2000);
				return;
			}
			// 如果连接成功
			boolean fOk = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2 && ProtocolUtils.getInstance().getBindStatus();
			// When bound but not available, the band is asked to reconnect instead. When not
			// bound, nothing happens.
			if (fOk) {
				if (ProtocolUtils.getInstance().isAvailable() == ProtocolUtils.SUCCESS) {
					// Only starts a sync when updateBandSyncState(1) returns true; lastSyncMillis is set
					// only then, so a refused sync does not start the 60 s wait.
					if (CommonUtils.updateBandSyncState(1)) {
						lastSyncMillis = System.currentTimeMillis();
						ProtocolUtils.getInstance().StartSyncHealthData(); // 立刻发起同步手环运动数据到本地
						Log.i("startSyncHealthData", "启动同步手环运动数据到本地.");
					}
				} else
					ProtocolUtils.getInstance().reConnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the scheduler's worker thread every 2 s, so the view refresh for the unbound case is
	 * sent through the handler rather than done here.
	 */
	@Override
	public void run() {
		Log.i("run", "BraceletLiveTaskThead=手环实时任务线程.");
		// 连接不成功
		boolean fOk = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2 && ProtocolUtils.getInstance().getBindStatus();
		if (!fOk) {
			if (handler != null)
				handler.sendEmptyMessage(2);
			return;
		}
		// 手环数据实时同步
		boolean fIsBind = BleSharedPreferences.getInstance().getIsBind();
		if (fIsBind) {
			// 如果蓝牙可用
			if (ProtocolUtils.getInstance().isAvailable() == ProtocolUtils.SUCCESS) {
				// Live data is not requested while updateBandSyncState(2) is true; onLiveData drops data
				// under the same check.
				if (!CommonUtils.updateBandSyncState(2)) {
					ProtocolUtils.getInstance().getLiveData();// 获取实时数据
				}
			}
		}
	}

	/**
	 * 实时数据返回，保存当前步数
	 */
	@Override
	public void onLiveData(RealTimeHealthData data) {
		super.onLiveData(data);
		// A null reading is ignored; data is also ignored under the same updateBandSyncState(2) check
		// that run() uses.
		if (data == null || CommonUtils.updateBandSyncState(2))
			return;
		// Only readings that arrive while ProtocolUtils reports a binding are stored.
		boolean fIsBind = ProtocolUtils.getInstance().getBindStatus();
		if (fIsBind) {
			// Builds today's record under the band's record key: source type 1, zero distance and
			// zero active time, with calories and total steps taken from the reading. The record
			// is then passed to mergeRecord.
			StepRecord r = new StepRecord();
			r.setUserId(UserSession.getUserId());
			r.setSourceType(1);
			r.setMac(BindPrefs.getRecordKey());
			r.setCalories(data.getTotalCalories());
			r.setDistance(0f);
			r.setActiveTime(0);
			r.setDate(DateUtil.getToday());
			r.setTotalSteps(data.getTotalStep());
			recorder.mergeRecord(r);
			if (handler != null)
				handler.sendEmptyMessage(2);
			// 300步同步一次数据
			r = recorder.getRecord(BindPrefs.getRecordKey());
			// The record is read back after the merge so that the threshold uses its base step
			// count. Example: base 1,200 and a reading of 1,500 give 300, which calls
			// trySyncHealthData; a reading of 1,499 does not.
			if (r != null && data.getTotalStep() - r.getBaseSteps() >= 300)
				this.trySyncHealthData();
		}
	}

	/**
	 * 广播接收者，接收调用服务的消息
	 */
	private class StepReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.taltator.gyt.sn.StepMsgReceiver".equals(intent.getAction())) {
				// Type 1 starts the refresh animation and type 2 stops it. A missing extra reads
				// as 0 and is ignored.
				switch (intent.getIntExtra("type", 0)) {
				case 1:// 开始同步运动数据
					startRotateAnimation(updateImg);
					break;
				case 2:// 同步运动数据结束
					updateImg.clearAnimation();
					break;
				}
			}
		}

	}

	/**
	 * 上传本地手环运动数据
	 * 
	 * @param view
	 */
	public void upLocalSportData(View view) {
		// Nothing happens unless updateManualUploadState(1) returns true; handler message 200 sets it back to
		// 0.
		if (CommonUtils.updateManualUploadState(1)) {
			startRotateAnimation(updateImg);
			// 尝试同步手环运动数据
			if (BleSharedPreferences.getInstance().getIsBind() && ProtocolUtils.getInstance().isAvailable() == ProtocolUtils.SUCCESS)
				ProtocolUtils.getInstance().StartSyncHealthData();
			else { // 如果连接不成功，就上传手机运动数据
				// Without an available band, the phone-side records are synced through a new
				// StepSyncManager that shares this handler.
				new StepSyncManager(this, handler).sync();
			}
		}
	}

	/**
	 * 连接手环
	 * 
	 * @param view
	 */
	public void bracelet(View view) {
		if (UserSession.isLoggedIn()) {
			StepRecordManager manager = new StepRecordManager(this);
			manager.getAllRecords();
		}
		// Below API 18 only a toast is shown. Otherwise a bound band opens its info screen, and an
		// unbound one opens the scan screen with a callback carrying this screen's handler.
		if (Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
			boolean fIsBinded = BleSharedPreferences.getInstance().getIsBind();
			if (fIsBinded) {
				this.navigateTo(BraceletInfoActivity.class);
			} else {
				AppCallback callback = new AppCallback();
				callback.setHandler(handler);
				this.startActivityWithCallback(ScanDeviceActivity.class, callback);
			}
		} else
			Toast.makeText(this, "系统版本过低，不支持该功能", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开全部运动界面
	 * 
	 * @param view
	 */
	public void allStep(View view) {
		this.navigateTo(AllStepActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			// Opens the tab home screen at index 4 only when it is not already running; the
			// activity finishes in both cases.
			if (!CommonUtils.isTaskRunning(this, TabHomeActivity.class.getName())) {
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("currIndex", 4);
				this.navigateWithExtras(TabHomeActivity.class, maps);
			}
			finish();
			break;
		}
	}

	/**
	 * 手环基本信息返回
	 */
	@Override
	public void onDeviceInfo(BasicInfos deviceInfo) {
		super.onDeviceInfo(deviceInfo);
		// Device name and battery level are saved to BindPrefs, the level stored as text.
		String deviceName = deviceInfo.getBasicName();
		String battryStatus;
		battryStatus = "" + deviceInfo.getEnerge();

		BindPrefs.setDeviceName(deviceName);
		BindPrefs.setBatteryStatus(battryStatus);
		// Resets the band sync state to 0 before the live-data request so that run() and onLiveData accept
		// data again.
		CommonUtils.updateBandSyncState(0);

		// 应该开始同步实时数据
		ProtocolUtils.getInstance().getLiveData();
	}

	/**
	 * 处理运动数据返回
	 */
	@Override
	public void onHealthSport(HealthSport sportData, HealthSportAndItems sportsAndItems) {
		super.onHealthSport(sportData, sportsAndItems);
		// Health data has arrived, so the refresh animation stops, the band-sync state returns to
		// 0, and the current time is saved as the last fetch time.
		updateImg.clearAnimation();
		CommonUtils.updateBandSyncState(0);
		BindPrefs.setLastFetchTime(System.currentTimeMillis());
		// Only a download with at least one step is passed on to recorder.sync().
		if (sportData.getTotalStepCount() > 0) {
			recorder.sync();
		}
	}

	/**
	 * Holds the activity through a WeakReference, so queued or delayed messages do not keep a
	 * finished activity in memory; handleMessage returns once the activity has been collected.
	 */
	private static class StepHandler extends Handler {

		private WeakReference<Context> contextRef;

		public StepHandler(Context context) {
			this.contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The cast holds because the only instance is built with this activity.
			StepActivity context = (StepActivity) contextRef.get();
			if (context == null)
				return;
			switch (msg.what) {
			case 0:
				// 同步配置信息并设置用户信息
				ProtocolUtils.getInstance().StartSyncConfigInfo();
				ProtocolUtils.getInstance().setUserinfo("test", 1980, 10, 10, 12000, 170, 0);
				break;
			case 2:
				// 更新步数、距离和同步时间显示
				int step = context.recorder.getTodayStepCount();
				context.stepText.setText(step + "");
				// Example: 1,000 steps with a step length of 0.7 give 700.0, shown as 700.00.
				double distance = step * BindPrefs.getStepLength();
				context.distanceText.setText(String.format("%.2f", distance));
				context.lastSyncTimeText.setText(DateUtil.getElapsedText());

				if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
					boolean fIsBind = BleSharedPreferences.getInstance().getIsBind();
					if (fIsBind)
						context.lastGetTimeText.setText("上次获取手环数据 " + DateUtil.getFetchElapsedText());
					else
						context.lastGetTimeText.setText("未绑定");
				} else
					context.lastGetTimeText.setText("未绑定");

				break;
			// Message 200 is sent by trySyncHealthData when a sync is refused for the one-minute
			// gap; it ends the manual upload that upLocalSportData started.
			case 200:
				context.updateImg.clearAnimation();
				// 同步完成，恢复状态
				CommonUtils.updateManualUploadState(0);
				context.lastSyncTimeText.setText(DateUtil.getElapsedText());
				break;
			}

		}
	}
}
