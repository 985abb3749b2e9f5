/*
 * Connects a native protocol library with the app's storage and listeners. The native methods
 * start and stop sync, parse bytes received over BLE and run library timers. The public CallBack
 * methods take decoded records, JSON event payloads, system events, outgoing bytes and timer
 * requests. Health, activity, device and settings data are written through the ProtocolUtils
 * singleton, usually by deleting then adding per date. Every listener notification is posted to
 * one Handler, so listeners run on that Handler's thread in posting order. Shared state: the
 * registered ProtocalCallBack and CommissionCallBack lists, the BleManager used for writes,
 * bleStartDate (which gates device-started exchange events), isSyncHealth (which chains a health
 * sync after a config sync) and the timer slots addressed by id.
 */
package com.solmeza.multi.nativeprotocol;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.solmeza.multi.ble.BleManager;
import com.solmeza.multi.ble.CommissionCallBack;
import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.config.Constants;
import com.solmeza.multi.entity.IBeaconGetHead;
import com.solmeza.multi.entity.IBeaconGetUUID;
import com.solmeza.multi.entity.IBeaconRetCode;
import com.solmeza.multi.entity.LongSit;
import com.solmeza.multi.entity.SportData;
import com.solmeza.multi.entity.SwitchDataAppBleEnd;
import com.solmeza.multi.entity.SwitchDataAppBlePause;
import com.solmeza.multi.entity.SwitchDataAppBleRestore;
import com.solmeza.multi.entity.SwitchDataAppEndReply;
import com.solmeza.multi.entity.SwitchDataAppIngReply;
import com.solmeza.multi.entity.SwitchDataAppPauseReply;
import com.solmeza.multi.entity.SwitchDataAppRestoreReply;
import com.solmeza.multi.entity.SwitchDataAppStartReply;
import com.solmeza.multi.entity.SwitchDataBleEnd;
import com.solmeza.multi.entity.SwitchDataBleIng;
import com.solmeza.multi.entity.SwitchDataBlePause;
import com.solmeza.multi.entity.SwitchDataBleRestore;
import com.solmeza.multi.entity.SwitchDataBleStart;
import com.solmeza.multi.nativedatabase.ActivityData;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.DoNotDisturb;
import com.solmeza.multi.nativedatabase.FindPhoneOnOff;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateAndItems;
import com.solmeza.multi.nativedatabase.HealthHeartRateItem;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativedatabase.HealthSportItem;
import com.solmeza.multi.nativedatabase.ProtocolVersion;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.solmeza.multi.nativedatabase.Units;
import com.solmeza.multi.nativedatabase.UpHandGestrue;
import com.solmeza.multi.nativedatabase.Userinfos;
import com.solmeza.multi.nativedatabase.healthSleep;
import com.solmeza.multi.nativedatabase.healthSleepAndItems;
import com.solmeza.multi.nativedatabase.healthSleepItem;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.ByteDataConvertUtil;
import com.solmeza.multi.util.DebugLog;
import com.solmeza.multi.util.GsonUtil;
import com.solmeza.multi.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton obtained through getInstance, because the listener lists, manager and
 * timer slots must be shared by every caller.
 */
public class Protocol {
	private static String TAG = Protocol.class.getSimpleName();

	/**
	 * Bind-mode values; only SYS_MODE_SET_NOBIND is used in this class, passed to setBindMode when
	 * the device reports that the binding was removed.
	 */
	public static final int SYS_MODE_SET_NOBIND = 0x00;
	public static final int SYS_MODE_SET_BIND = 0x01;
	public static final int SYS_MODE_SET_OTA_MODE = 0x02;

	/**
	 * Number of ints per item in the flat items arrays passed to CallBackSportData (4) and to the
	 * sleep and heart-rate callbacks (2); the loops divide the array length by these sizes.
	 */
	public static final int HealthSportItemSize = 4;
	public static final int HealthSleepItemSize = 2;
	public static final int HealthHeartRateItemSize = 2;

	private static Protocol instance = null;

	/**
	 * One Gson instance shared by every parse and serialise in the JSON event handler.
	 */
	private Gson gson = new Gson();

	/**
	 * Target of outgoing bytes in CallBackWriteDataToBle. Any of the three setters replaces it,
	 * even with null, so the last registration wins.
	 */
	private BleManager manager = null;

	/**
	 * When true, a config-sync-complete event starts a health sync; a health-sync-complete event
	 * clears it.
	 */
	private boolean isSyncHealth;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the singleton, so the
	 * first getInstance call must come from a thread that has a Looper.
	 */
	private Handler mHandler = new Handler();

	private Protocol() {
		isSyncHealth = false;
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still build only one instance and only
	 * one Handler.
	 */
	public static synchronized Protocol getInstance() {
		if (instance == null) {
			instance = new Protocol();
		}
		return instance;
	}

	/**
	 * 合成状态获取
	 * 1,同步活动数据
	 * 2,同步健康数据
	 * 3,同步配置信息
	 */
	public native boolean getSyncActivityDataStatus();
	public native boolean isSyncHealthDataing();
	public native boolean isSyncConfigInfoing();

	/**
	 * 同步开始/停止接口
	 * 1,同步活动数据
	 * 2,同步健康数据
	 * 3,同步配置信息
	 */
	public native int startSyncActivityData();
	public native int stopSyncActivityData();
	/**
	 * Also called from CallBackSysEvt once a config sync completes while isSyncHealth is set.
	 */
	public native int StartSyncHealthData();
	public native int StopSyncHealthData();
	public native int StartSyncConfigInfo();
	public native int StopSyncConfigInfo();
	/**
	 * 中断接口
	 * 1,解析数据
	 * 2,获取协议版本
	 * 3,测试接口
	 * 4,定时器接口
	 */
	public native int ReceiveDatafromBle(byte[] data);
	public native void ProtocolGetVersion(ProtocolVersion prot);
	public native void ProtocolJNITest();
	/**
	 * Invoked from the TimerTask scheduled in callBackTimerStart with the slot id. It therefore
	 * runs on that Timer's own thread, not on the Handler thread.
	 */
	public native int ProtocolLibTimerHandler(int id);
	
	public native int WriteJsonData(byte[] data, int len);
	
	/**
	 * 测试模式
	 */
	public native int SetMode(int mode);
	public native int GetMode();
	
	/**
	 * 打开jni log
	 */
	public native void ProtocolSetLogEnable(boolean enable);
	
	//----------------------------系统事件接口--------------------------//
	public native int SysEvtSet(int evt_base, int evt_type, int err, int data_len);
	
	/**
	 * SysEvtSet的默认实现
	 */
	public int SysEvtSet(int evt_base, int evt_type) {
		// Passes 0 for both the error code and the data length.
		return SysEvtSet(evt_base, evt_type, 0, 0);
	}
	
	//JNI基础回调
	public void callProtocolLog(String notice) {
	}

	public native int callBackEnable();
	
	//----------------------------回调线程--------------------------//
	private CopyOnWriteArrayList<ProtocalCallBack> mCallBacks = new CopyOnWriteArrayList<ProtocalCallBack>();

	/**
	 * Null and already-registered listeners are ignored, so each listener receives every event
	 * once.
	 */
	public void setProtocalCallBack(ProtocalCallBack cb) {
		if(cb != null && !mCallBacks.contains(cb)) {
			mCallBacks.add(cb);
		}
	}
	
	/**
	 * Same registration rule as the one-argument form, and also replaces the shared manager
	 * unconditionally.
	 */
	public void setProtocalCallBack(ProtocalCallBack cb, BleManager manager) {
		if (cb != null && !mCallBacks.contains(cb)) {
			mCallBacks.add(cb);
		}
		this.manager = manager;
	}

	/**
	 * The empty check only skips the call; removing a listener that is not registered has no
	 * effect.
	 */
	public void removeCallBack(ProtocalCallBack cb){
		if(cb != null) {
			if(!mCallBacks.isEmpty()) {
				mCallBacks.remove(cb);
			}
		}
	}
	
	/**
	 * Iterates the list's snapshot and removes each element, which leaves the list empty.
	 */
	public void clearCallBack() {
		for (ProtocalCallBack cb : mCallBacks) {
			mCallBacks.remove(cb);
		}
	}

	//----------------------------配对线程--------------------------//
	private CopyOnWriteArrayList<CommissionCallBack> mCommissionCallBack = new CopyOnWriteArrayList<CommissionCallBack>();

	/**
	 * Listeners for the iBeacon reply events in CallBackJsonData. This also replaces the same
	 * manager field that setProtocalCallBack sets.
	 */
	public void setCommissionCallBack(CommissionCallBack cb, BleManager manager) {
		if(cb != null && !mCommissionCallBack.contains(cb)) {
			mCommissionCallBack.add(cb);
		}
		this.manager = manager;
	}

	public void removeCommissionCallBack(CommissionCallBack cb){
		if(cb != null) {
			if(!mCommissionCallBack.isEmpty()) {
				mCommissionCallBack.remove(cb);
			}
		}
	}

	/**
	 * Empties the commission list the same way clearCallBack empties the protocol list.
	 */
	public void clearCommissionCallBack() {
		for (CommissionCallBack cb : mCommissionCallBack) {
			mCommissionCallBack.remove(cb);
		}
	}

	//----------------------------数据库CRUD操作--------------------------//
	public void CallBackSportData(HealthSport sport, int[] items) {
		// Stores one day's sport summary and its items, then notifies listeners. Storage finishes
		// on the calling thread before the notification is posted.
		DebugLog.d("HealthSport =" + sport.toString());
		// 注意月份减一
		Date d = new Date(sport.year - 1900, sport.month - 1, sport.day);
		sport.setDId(ProtocolUtils.getInstance().getBindId());
		sport.setSportDataId(ProtocolUtils.getInstance().getBindId());
		sport.setDate(d);
		sport.setIsUpload(false);
		// The delete comes before the add so each date keeps a single summary, and the day's old
		// items are cleared before the new ones are written.
		ProtocolUtils.getInstance().deleteHealthSport(d);
		ProtocolUtils.getInstance().addHealthSport(sport);
		// 如果有就删除新增
		ProtocolUtils.getInstance().deleteHealthSportItem(d);
		final HealthSportAndItems sportAndItems = new HealthSportAndItems(sport);
		sportAndItems.items = new ArrayList<HealthSportItem>();
		// Integer division drops a trailing partial group. For example, a 10-int array gives 2
		// items built from ints 0–7; ints 8 and 9 are ignored.
		for (int i = 0; i < items.length/HealthSportItemSize; i++) {
			HealthSportItem healthSportItem = new HealthSportItem(ProtocolUtils.getInstance().getBindId(), false, items[i* HealthSportItemSize+0], items[i* HealthSportItemSize+1], items[i* HealthSportItemSize+2], items[i* HealthSportItemSize+3], d);
			ProtocolUtils.getInstance().addHealthSportItem(healthSportItem);
			sportAndItems.items.add(healthSportItem);
			DebugLog.d("itemsData =" + healthSportItem.toString());
		}
		// Runs after every item is stored. Listeners get the mutated summary object together with
		// the freshly built list.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.onHealthSport(sport, sportAndItems);
				}
			}
		});
	}

	public void CallBackHeartRateData(HealthHeartRate heartRate, int[] items) {
		// Same flow as CallBackSportData, with two ints per item and separate heart-rate tables.
		DebugLog.d("HealthHeartRate =" + heartRate.toString());
		// 注意月份减一
		Date d = new Date(heartRate.year - 1900, heartRate.month - 1, heartRate.day);
		heartRate.setDId(ProtocolUtils.getInstance().getBindId());
		heartRate.setRateDataId(ProtocolUtils.getInstance().getBindId());
		heartRate.setDate(d);
		heartRate.setIsUpload(false);
		ProtocolUtils.getInstance().deleteHeartRate(d);
		ProtocolUtils.getInstance().addHealthRate(heartRate);
		// 如果有就删除新增
		ProtocolUtils.getInstance().deleteHealthRateItem(d);
		final HealthHeartRateAndItems heartRateAndItems = new HealthHeartRateAndItems(heartRate);
		heartRateAndItems.items = new ArrayList<HealthHeartRateItem>();
		// For example, a 7-int array gives 3 items from pairs (0,1), (2,3), (4,5); the last int is
		// dropped.
		for (int i = 0; i < items.length/HealthHeartRateItemSize; i++) {
			HealthHeartRateItem healthHeartRateItem = new HealthHeartRateItem(ProtocolUtils.getInstance().getBindId(), false, items[i* HealthHeartRateItemSize+0], items[i* HealthHeartRateItemSize+1], d);
			ProtocolUtils.getInstance().addHealthRateItem(healthHeartRateItem);
			heartRateAndItems.items.add(healthHeartRateItem);
			DebugLog.d("itemsData =" + healthHeartRateItem.toString());
		}
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.onHealthHeartRate(heartRate, heartRateAndItems);
				}
			}
		});
	}

	public void CallBackSleepData(healthSleep sleep, int[] items) {
		// Same flow as the sport and heart-rate callbacks, plus a date check before anything is
		// stored.
		DebugLog.d("healthSleep =" + sleep.toString());
		// If year, month or day is 0, nothing is stored and listeners are not told. The sport and
		// heart-rate callbacks have no such check.
		if (sleep.getYear() == 0|| sleep.getMonth() == 0 || sleep.getDay() == 0) {
			return;
		}
		// 注意月份减一
		Date d = new Date(sleep.year - 1900, sleep.month - 1, sleep.day);
		sleep.setDId(ProtocolUtils.getInstance().getBindId());
		sleep.setSleepDataId(ProtocolUtils.getInstance().getBindId());
		sleep.setDate(d);
		sleep.setIsUpload(false);
		// 如果有就删除新增
		ProtocolUtils.getInstance().deleteHealthSleep(d);
		ProtocolUtils.getInstance().addHealthSleep(sleep);
		ProtocolUtils.getInstance().deleteHealthSleepItem(d);
		final healthSleepAndItems sleepAndItems = new healthSleepAndItems(sleep);
		sleepAndItems.items = new ArrayList<healthSleepItem>();
		for (int i = 0; i < items.length/HealthSleepItemSize; i++) {
			healthSleepItem itemsData = new healthSleepItem(ProtocolUtils.getInstance().getBindId(), false, items[i* HealthSleepItemSize+0], items[i*HealthSleepItemSize+1], d);
			ProtocolUtils.getInstance().addHealthSleepItem(itemsData);
			sleepAndItems.items.add(itemsData);
			DebugLog.d("itemsData =" + itemsData.toString());
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.onSleepData(sleep, sleepAndItems);
				}
			}
		});
	}

	@SuppressLint("UseSparseArrays")
	public void CallBackJsonData(byte[] jsonData, int evt_type, int err) {
		// The event is decoded on the calling thread, but the whole switch runs later on the
		// Handler thread. So database work for JSON events happens there, and each listener call
		// is posted a second time, after the switch finishes.
		DebugLog.d("jsonData=" + ByteDataConvertUtil.bytetoString(jsonData)+ "  evt_type=" + ProtocolEvt.valueOf(evt_type));
		final ProtocolEvt evt = ProtocolEvt.valueOf(evt_type);
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				switch(evt) {
					//一组数据
					case ACTIVITY_SYNC_ONCE_COMPLETE_JSON_NOTEICE: 
						DebugLog.d("ACTIVITY_SYNC_ONCE_COMPLETE_JSON_NOTEICE");
						String json = ByteDataConvertUtil.bytetoString(jsonData);
						if (json.equals("")) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onActivityData(null, err);
									}
								}
							});
						} else {
							final SportData sportData = gson.fromJson(json, SportData.class);
							// The stamp combines the current year with the device's month, day and
							// time. It is also the key used to delete and then re-store the
							// record, so one record exists per stamp.
							long activityDate = TimeUtils.dateToStamp(TimeUtils.getYear(), sportData.getMonth(),sportData.getDay(), sportData.getHour(),sportData.getMinute(), sportData.getSecond());
							ProtocolUtils.getInstance().deleteActivityData(activityDate);
							sportData.setdId(ProtocolUtils.getInstance().getBindId());
							sportData.setHaveSerial(false);
							sportData.setDate(activityDate);
							sportData.setYear(TimeUtils.getYear());
							if (sportData.getHr() != null) {
								Map<Integer, Integer> list = sportData.getHr();
								// Key 0 of the heart-rate map is set to the packet's single
								// heart-rate value, overwriting any existing entry at key 0.
								list.put(0, sportData.getHr_data_vlaue());
								sportData.setHr(list);
							} else {
								Map<Integer, Integer> list = new HashMap<Integer, Integer>();
								list.put(0, sportData.getHr_data_vlaue());
								sportData.setHr(list);
							}
							// The updated SportData is stored as JSON under the bind id and the
							// stamp.
							ProtocolUtils.getInstance().setActivityData(new ActivityData(ProtocolUtils.getInstance().getBindId(), activityDate,gson.toJson(sportData)));
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onActivityData(sportData, err);
									}
								}
							});
						}
					break;
					//正在同步
					case SWITCH_BLE_ING:
						DebugLog.d("ble发起交换数据中");
						String bleIngJson = ByteDataConvertUtil.bytetoString(jsonData);
						// Progress packets count only after a device-started start has set
						// bleStartDate. Otherwise the event is ignored, and listeners get nothing,
						// not even a null.
						if(bleStartDate != 0){// 是否执行了表盘发起的开始
							if (bleIngJson.equals("")) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										for (ProtocalCallBack cb : mCallBacks) {
											cb.onSwitchDataBleIng(null, err);
										}
									}
								});
							} else {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										for (ProtocalCallBack cb : mCallBacks) {
											// fromJson runs inside the loop, so each listener
											// receives its own parsed object.
											cb.onSwitchDataBleIng(gson.fromJson(bleIngJson, SwitchDataBleIng.class), err);
										}
									}
								});
							}
						}
					break;
					//ble发起交换数据结束
					case SWITCH_BLE_END:
						DebugLog.d("ble发起交换数据结束");
						String bleEndJson = ByteDataConvertUtil.bytetoString(jsonData);
						if(bleStartDate != 0){
							if (bleEndJson.equals("")) {
								bleStartDate = 0;
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										for (ProtocalCallBack cb : mCallBacks) {
											cb.onSwitchDataBleEnd(null, err);
										}
									}
								});
							} else {
								bleStartDate = 0;
								
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										for (ProtocalCallBack cb : mCallBacks) {
											cb.onSwitchDataBleEnd(gson.fromJson(bleEndJson, SwitchDataBleEnd.class), err);
										}
									}
								});
							}
						}
					break;
					//ble发起交换数据开始
					case SWITCH_BLE_START:
						DebugLog.d("ble发起交换数据开始");
						String bleStartJson = ByteDataConvertUtil.bytetoString(jsonData);
						// An empty payload notifies with null and leaves bleStartDate unchanged,
						// so later progress and end events are still dropped.
						if (bleStartJson.equals("")) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onSwitchDataBleStart(null, err);
									}
								}
							});
						} else {
							final SwitchDataBleStart switchDataBleStart = gson.fromJson(bleStartJson, SwitchDataBleStart.class);
							
							final SportData sportData = new SportData();
							// The record key is built from the current year and month plus the
							// device's day and time. The same stamp must later be passed to
							// getActivityDataRecord or deleteActivityData to find this record.
							bleStartDate = TimeUtils.dateToStamp(TimeUtils.getYear(), TimeUtils.getMonth(),switchDataBleStart.getDay(), switchDataBleStart.getHour(), switchDataBleStart.getMinute(),switchDataBleStart.getSecond());
							sportData.setDate(bleStartDate);
							sportData.setYear(TimeUtils.getYear());
							sportData.setMonth(TimeUtils.getMonth());
							sportData.setDay(switchDataBleStart.getDay());
							sportData.setHour(switchDataBleStart.getHour());
							sportData.setMinute(switchDataBleStart.getMinute());
							sportData.setSecond(switchDataBleStart.getSecond());
							// The flags written here mark the record as device-initiated and
							// without a serial before it is first stored.
							sportData.setDeviceSend(true);
							sportData.setType(switchDataBleStart.getType());
							sportData.setHaveSerial(false);
							ProtocolUtils.getInstance().setActivityData(new ActivityData(ProtocolUtils.getInstance().getBindId(), bleStartDate,gson.toJson(sportData)));
							
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onSwitchDataBleStart(switchDataBleStart, err);
									}
								}
							});		
						}
					break;
					//收到ble通知app结束交换数据
					case SWITCH_APP_BLE_END:
						// The stamp is rebuilt from the device's day and time with the current
						// year and month, and must equal the one written at SWITCH_BLE_START for
						// the record to be found.
						DebugLog.d("交换数据-收到ble通知app结束交换数据");
						String appBleEndJson = ByteDataConvertUtil.bytetoString(jsonData);
						final SwitchDataAppBleEnd appBleEnd = gson.fromJson(appBleEndJson, SwitchDataAppBleEnd.class);
						long activityDate = TimeUtils.dateToStamp(TimeUtils.getYear(), TimeUtils.getMonth(),appBleEnd.getDay(), 
								appBleEnd.getHour(),appBleEnd.getMinute(), appBleEnd.getSecond());
						long nowDate = TimeUtils.dateToStamp(TimeUtils.getYear(), TimeUtils.getMonth(),
								TimeUtils.getDay(), TimeUtils.getHour(),TimeUtils.getMin(), TimeUtils.getSecond());
						
						// Any is_save value other than SWITCH_DATA_NOT_SAVE takes the save path.
						if (appBleEnd.is_save == Constants.SWITCH_DATA_NOT_SAVE) {
							ProtocolUtils.getInstance().deleteActivityData(activityDate);
						} else {
							ActivityData activityData = ProtocolUtils.getInstance().getActivityDataRecord(activityDate);
							// Read, delete, update, re-store: when the distance rule below rejects
							// the record, it stays deleted.
							ProtocolUtils.getInstance().deleteActivityData(activityDate);
							SportData sportData = gson.fromJson(activityData.getActivityData(),SportData.class);
							// The cast is applied to the millisecond difference before dividing.
							// For example, a start at 10:00:00 and a current time of 10:25:30 give
							// 1,530,000 ms, stored as 1530 seconds. The difference must fit in an
							// int.
							sportData.setDurations((int) (nowDate - activityDate)/1000);// 需要按照秒来存储
							sportData.setAvg_hr_value(appBleEnd.getAvg_hr_value());
							sportData.setMax_hr_value(appBleEnd.getMax_hr_value());
							sportData.setBurn_fat_mins(appBleEnd.getBurn_fat_mins());
							sportData.setAerobic_mins(appBleEnd.getAerobic_mins());
							sportData.setLimit_mins(appBleEnd.getLimit_mins());
							sportData.setStep(appBleEnd.getStep());
							sportData.setCalories(appBleEnd.getCalories());
							sportData.setDistance(appBleEnd.getDistance());
							sportData.setIsSave(appBleEnd.getIs_save());
							activityData.setActivityData(gson.toJson(sportData));
							// For track-type sports, the record is kept only when the reported
							// distance exceeds 10. Other types are always re-stored.
							if (Constants.isOrbit(sportData.getType())) {
								// 轨迹运动：距离大于10才存储
								if (appBleEnd.distance > 10) {
									ProtocolUtils.getInstance().setActivityData(activityData);
								}
							} else {
								ProtocolUtils.getInstance().setActivityData(activityData);
							}
						}
						// Listeners are notified whether the record was deleted, updated or
						// dropped.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSwitchDataAppBleEnd(appBleEnd, err);
								}
							}
						});
					break;
					// 收到ble通知app恢复交换数据
					case SWITCH_APP_BLE_RESTORE:
						// This and the following pause and restore events are parsed and forwarded
						// only; no stored record changes.
						DebugLog.d("交换数据-收到ble通知app恢复交换数据");
						String appBleRestoreJson = ByteDataConvertUtil.bytetoString(jsonData);
						final SwitchDataAppBleRestore switchDataAppBleRestore = gson.fromJson(appBleRestoreJson, SwitchDataAppBleRestore.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSwitchDataAppBleRestore(switchDataAppBleRestore, err);
								}
							}
						});
					break;
					//收到ble通知app暂停交换数据
					case SWITCH_APP_BLE_PAUSE:
						DebugLog.d("交换数据-收到ble通知app暂停交换数据");
						String appBlePauseJson = ByteDataConvertUtil.bytetoString(jsonData);
						final SwitchDataAppBlePause switchDataAppBlePause = gson.fromJson(appBlePauseJson, SwitchDataAppBlePause.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSwitchDataAppBlePause(switchDataAppBlePause, err);
								}
							}
						});
					break;
					// 收到ble请求暂停
					case SWITCH_BLE_PAUSE:
						DebugLog.d("交换数据-收到ble请求暂停");
						String blePauseJson = ByteDataConvertUtil.bytetoString(jsonData);
						final SwitchDataBlePause switchDataBlePause = gson.fromJson(blePauseJson, SwitchDataBlePause.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSwitchDataBlePause(switchDataBlePause, err);
								}
							}
						});
					break;
					// 收到app暂停恢复的应答
					case SWITCH_APP_RESTORE_REPLY:
						DebugLog.d("交换数据-收到app暂停恢复的应答");
						String appRestoreJson = ByteDataConvertUtil.bytetoString(jsonData);
						final SwitchDataAppRestoreReply appReturnRestore = gson.fromJson(appRestoreJson, SwitchDataAppRestoreReply.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSwitchDataAppRestore(appReturnRestore, err);
								}
							}
						});
					break;
					// 收到ble请求恢复
					case SWITCH_BLE_RESTORE:
						DebugLog.d("交换数据-收到ble请求恢复");
						String bleRestoreJson = ByteDataConvertUtil.bytetoString(jsonData);
						final SwitchDataBleRestore switchDataBleRestore = gson.fromJson(bleRestoreJson, SwitchDataBleRestore.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSwitchDataBleRestore(switchDataBleRestore, err);
								}
							}
						});
					break;
					//app暂停交换数据的应答包
					case SWITCH_APP_PAUSE_REPLY:
						DebugLog.d("交换数据-收到app暂停的应答");
						String appPauseJson = ByteDataConvertUtil.bytetoString(jsonData);
						final SwitchDataAppPauseReply appReturnPause = gson.fromJson(appPauseJson, SwitchDataAppPauseReply.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSwitchDataAppPause(appReturnPause, err);
								}
							}
						});
					break;
					// app发起交换数据结束的应答
					case SWITCH_APP_END_REPLY:
						// Ends an app-started exchange. The start stamp comes from ProtocolUtils,
						// and the end stamp is the current local time.
						DebugLog.d("app发起交换数据结束");
						String appEndJson = ByteDataConvertUtil.bytetoString(jsonData);
						if (appEndJson.equals("")) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onSwitchDataAppEnd(null, err);
									}
								}
							});
						} else {
							final SwitchDataAppEndReply appReturnEnd = gson.fromJson(appEndJson, SwitchDataAppEndReply.class);
							// 优先保存数据到本地
							long startDate = ProtocolUtils.getInstance().getActivityDataTime();
							long endDate = TimeUtils.dateToStamp(TimeUtils.getYear(), TimeUtils.getMonth(),TimeUtils.getDay(), TimeUtils.getHour(),TimeUtils.getMin(), TimeUtils.getSecond());
							ActivityData activityData = ProtocolUtils.getInstance().getActivityDataRecord(startDate);
							// The record is deleted before the save check. If its isSave field is
							// not SWITCH_DATA_SAVE, or the track distance rule fails, it is not
							// re-stored.
							ProtocolUtils.getInstance().deleteActivityData(startDate);
							SportData sportData = gson.fromJson(activityData.getActivityData(),SportData.class);
							if (sportData.getIsSave() == Constants.SWITCH_DATA_SAVE) {
								// Same seconds calculation as the device-end branch: (end − start)
								// ms, cast to int, then divided by 1000.
								sportData.setDurations((int) (endDate - startDate) / 1000);// 需要按照秒来存储
								sportData.setAvg_hr_value(appReturnEnd.getAvg_hr_value());
								sportData.setMax_hr_value(appReturnEnd.getMax_hr_value());
								sportData.setBurn_fat_mins(appReturnEnd.getBurn_fat_mins());
								sportData.setAerobic_mins(appReturnEnd.getAerobic_mins());
								sportData.setLimit_mins(appReturnEnd.getLimit_mins());
								sportData.setStep(appReturnEnd.getStep());
								sportData.setCalories(appReturnEnd.getCalories());
								sportData.setDistance(appReturnEnd.getDistance());
								activityData.setActivityData(gson.toJson(sportData));
								if (Constants.isOrbit(sportData.getType())) {
									// 轨迹运动：距离大于10才存储
									if (appReturnEnd.distance > 10) {
										ProtocolUtils.getInstance().setActivityData(activityData);
									}
								} else {
									ProtocolUtils.getInstance().setActivityData(activityData);
								}
							}
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										// Listeners get a newly parsed reply object, not the
										// appReturnEnd instance used for storage.
										cb.onSwitchDataAppEnd(gson.fromJson(appEndJson, SwitchDataAppEndReply.class), err);
									}
								}
							});
						}
					break;
					//app发起交换数据正在交换
					case SWITCH_APP_ING_REPLY:
						// Each progress reply rewrites the in-progress record: read, delete, then
						// re-store with the latest values.
						DebugLog.d("app发起交换数据中");
						String appIngJson = ByteDataConvertUtil.bytetoString(jsonData);
						if (appIngJson.equals("")) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onSwitchDataAppIng(null, err);
									}
								}
							});
						} else {
							final SwitchDataAppIngReply appReturnIng = gson.fromJson(appIngJson, SwitchDataAppIngReply.class);
							// 优先保存数据到本地
							long startDate = ProtocolUtils.getInstance().getActivityDataTime();
							DebugLog.d("activityDate="+startDate);
							ActivityData activityData = ProtocolUtils.getInstance().getActivityDataRecord(startDate);
							ProtocolUtils.getInstance().deleteActivityData(startDate);
							SportData sportData = gson.fromJson(activityData.getActivityData(),SportData.class);
							if (sportData.getHr() != null) {
								// A heart-rate sample is added under its serial number only when
								// interval_second is non-zero; a sample with the same serial
								// replaces the earlier one.
								if (appReturnIng.getInterval_second() != 0) {
									Map<Integer, Integer> list = sportData.getHr();
									list.put(appReturnIng.getHr_value_serial(), appReturnIng.getCur_hr_value());
									sportData.setHr(list);
								}
							} else {
								if (appReturnIng.getInterval_second() != 0) {
									Map<Integer, Integer> list = new HashMap<Integer, Integer>();
									list.put(appReturnIng.getHr_value_serial(), appReturnIng.getCur_hr_value());
									sportData.setHr(list);
								}
							}
							// Step, calories and distance are overwritten with the reply's values,
							// not added to the stored ones.
							sportData.setStep(appReturnIng.getStep());
							sportData.setCalories(appReturnIng.getCalores());
							sportData.setDistance(appReturnIng.getDistance());
							activityData.setActivityData(gson.toJson(sportData));
							// Unlike the end handlers, this re-store has no save-flag or distance
							// check.
							ProtocolUtils.getInstance().setActivityData(activityData);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onSwitchDataAppIng(appReturnIng, err);
									}
								}
							});
						}
					break;
					// app发起交换数据开始
					case SWITCH_APP_START_REPLY:
						// Forwarded only; no activity record is created or changed for this reply.
						DebugLog.d("app发起交换数据开始");
						String appStartJson = ByteDataConvertUtil.bytetoString(jsonData);
						if (!appStartJson.equals("")) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onSwitchDataAppStart(gson.fromJson(
												appStartJson,
												SwitchDataAppStartReply.class),
												err);
									}
								}
							});
						} else {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (ProtocalCallBack cb : mCallBacks) {
										cb.onSwitchDataAppStart(null, err);
									}
								}
							});
						}
					break;
					// 同步超时
					case ACTIVITY_SYNC_TIMEOUT:
						DebugLog.d("交换数据-同步超时");
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSysEvt(ProtocolEvt.EVT_BASE_APP_GET.toIndex(), evt_type, err,0);
								}
							}
						});
					break;
					// 同步ok
					case ACTIVITY_SYNC_COMPLETE:
						DebugLog.d("交换数据-同步ok");
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSysEvt(ProtocolEvt.EVT_BASE_APP_GET.toIndex(), evt_type, err,0);
								}
							}
						});
					break;
					// The five iBeacon replies go only to the CommissionCallBack list; the
					// protocol listeners do not see them.
					case IBEACON_WRITE_HEAD_REPLY:
						String writeHead = ByteDataConvertUtil.bytetoString(jsonData);
						final IBeaconRetCode write_head = gson.fromJson(writeHead, IBeaconRetCode.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (CommissionCallBack cb : mCommissionCallBack) {
									cb.onWriteHead(write_head);
								}
							}
						});
						break;
					case IBEACON_WRITE_UUID_REPLY:
						String writeUUID = ByteDataConvertUtil.bytetoString(jsonData);
						final IBeaconRetCode write_uuid = gson.fromJson(writeUUID, IBeaconRetCode.class);

							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (CommissionCallBack cb : mCommissionCallBack) {
										cb.onWriteUuid(write_uuid);
									}
								}
							});
						break;
					case IBEACON_WRITE_PASSWORD_REPLY:
						String writePWD = ByteDataConvertUtil.bytetoString(jsonData);
						final IBeaconRetCode write_pwd = gson.fromJson(writePWD, IBeaconRetCode.class);

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (CommissionCallBack cb : mCommissionCallBack) {
									cb.onWritePassWord(write_pwd);
								}
							}
						});
						break;
					case IBEACON_GET_HEAD_REPY:
						String getHead = ByteDataConvertUtil.bytetoString(jsonData);
						final IBeaconGetHead get_head = gson.fromJson(getHead, IBeaconGetHead.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (CommissionCallBack cb : mCommissionCallBack) {
									cb.onGetHead(get_head);
								}
							}
						});
						break;
					case IBEACON_GET_UUID_REPLY:
						String getUUID = ByteDataConvertUtil.bytetoString(jsonData);
						final IBeaconGetUUID get_uuid = gson.fromJson(getUUID, IBeaconGetUUID.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								for (CommissionCallBack cb : mCommissionCallBack) {
									cb.onGetUuid(get_uuid);
								}
							}
						});
					break;
					// Any other event type is forwarded as a system event with base 0.
					default:
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								for (ProtocalCallBack cb : mCallBacks) {
									cb.onSysEvt(0, evt_type, err,0);
								}
							}
						});
					break;
				}
			}
		});
	}
	
	public void CallBackDeviceInfo(BasicInfos infos) {
		// Before storing, the info is stamped with the current time in milliseconds and with the
		// bound device address and name from preferences.
		infos.setSysTime(System.currentTimeMillis());
		infos.setMacAddress(BleSharedPreferences.getInstance().getBindDeviceAddr());
		infos.setBasicName(BleSharedPreferences.getInstance().getDeviceName());
		ProtocolUtils.getInstance().addBasicInfos(infos);
		Log.d(TAG, " CallBackDeviceInfo = " + infos.toString());
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.onDeviceInfo(infos);
				}
			}
		});
	}

	public void CallBackFuncTable(FunctionInfos functionInfos) {
		// The function table is stored with a notice flag computed from eight notification
		// capabilities.
		Log.d(TAG, "CallBackFuncTable functable = " + GsonUtil.obj2JsonString(functionInfos));
		functionInfos.setDId(ProtocolUtils.getInstance().getBindId());

		// The chain sets the flag when any of the eight capability flags is true. Stopping at the
		// first match gives the same result as OR-ing them all.
		functionInfos.setNotice(false);
		if(functionInfos.getNoticeEmail()){
			functionInfos.setNotice(true);
		}else if(functionInfos.getNoticeFacebook()){
			functionInfos.setNotice(true);
		}else if(functionInfos.getNoticeQQ()){
			functionInfos.setNotice(true);
		}else if(functionInfos.getNoticeSinaWeibo()){
			functionInfos.setNotice(true);
		}else if(functionInfos.getNoticeTwitter()){
			functionInfos.setNotice(true);
		}else if(functionInfos.getNoticeWeixin()){
			functionInfos.setNotice(true);
		}else if(functionInfos.getWhatsapp()){
			functionInfos.setNotice(true);
		}else if(functionInfos.getMessengre()){
			functionInfos.setNotice(true);
		}
		ProtocolUtils.getInstance().addFunctionInfos(functionInfos);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.onFuncTable(functionInfos);
				}
			}
		});
	}

	public int CallBackWriteDataToBle(byte[] data) {
		// Sends bytes to the device through the manager and mirrors them to listeners. The return
		// value is 0 in every case.
		DebugLog.d("data.lenth="+data.length);
		// The copy gives the manager and the posted runnable their own buffer, separate from the
		// caller's array.
		final byte[] copy = new byte[data.length];
		System.arraycopy(data, 0, copy, 0, data.length);
		// An empty array is neither written nor reported to listeners.
		if (data.length != 0) {
			if (data[0] == 0x08 && data[1] == 0x04) {
				String arrayString = ByteDataConvertUtil.bytesToHexString(data);
				Log.d(TAG, "write data : " + arrayString);
			}
			String arrayString = ByteDataConvertUtil.bytesToHexString(data);
			Log.d(TAG, "write data : " + arrayString);
			// With no manager set, nothing is sent, but listeners are still given the bytes.
			if (manager != null) {
				manager.write(copy);
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					for (ProtocalCallBack cb : mCallBacks) {
						cb.onWriteDataToBle(copy);
					}
				}
			});
		}
		return 0;
	}

	public void CallBackLiveData(RealTimeHealthData livedata) {
		// Live data is tagged with the bind id and stored before listeners receive the same
		// object.
		Log.d(TAG, "CallBackLiveData  = " + GsonUtil.obj2JsonString(livedata));
		livedata.setDId(ProtocolUtils.getInstance().getBindId());
		ProtocolUtils.getInstance().addRealTimeHealthData(livedata);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.onLiveData(livedata);
				}
			}
		});
	}

	public void CallBackMacAddr(byte[] macaddr) {
		// The MAC bytes are forwarded to listeners without being stored.
		Log.d(TAG, "CallBackMacAddr macaddr = " + ByteDataConvertUtil.bytesToHexString(macaddr));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.onMacAddr(macaddr);
				}
			}
		});
	}

	// ------------JNI系统回调--------------------------------------

	public void CallBackSysEvt(int evt_base, int evt_type, int errorcode, int extLen) {
		// Events with a zero base or zero type are dropped completely: no preference change and no
		// notification.
		if(evt_type == 0||evt_base==0){
			return;
		}
		Log.d(TAG,"CallBackSysEvt base : " + ProtocolEvt.valueOf(evt_base).toString() + " type : "+ ProtocolEvt.valueOf(evt_type).toString() + " error : " + errorcode);
		// Request events are answered by handBaseRequest, and listeners are not notified of them.
		if (evt_base == ProtocolEvt.EVT_BASE_REQUEST.toIndex()) {
			handBaseRequest(evt_base, evt_type);
		} else {
			// The reboot command sets the reboot-pending preference only when it comes with the
			// notice base. The two OTA types set the same preference with any base.
			if (evt_base == ProtocolEvt.EVT_BASE_NOTICE_APP.toIndex()
					&& evt_type == ProtocolEvt.REBOOT_CMD.toIndex()) {
				DebugLog.d(BleSharedPreferences.getInstance().getBindDeviceAddr());
				// 记录收到waitting了
				BleSharedPreferences.getInstance().setIsRebootCmd(true);
			} else if (evt_type == ProtocolEvt.OTA_START.toIndex()) {
				// 记录收到waitting了
				BleSharedPreferences.getInstance().setIsRebootCmd(true);
			} else if (evt_type == ProtocolEvt.OTA_DIRECT_START.toIndex()) {
				// 记录收到waitting了
				BleSharedPreferences.getInstance().setIsRebootCmd(true);
			} else if (evt_base == ProtocolEvt.EVT_BASE_NOTICE_APP.toIndex() && evt_type == ProtocolEvt.BIND_CMD_REQUEST.toIndex()) {
				// On a bind request the device is marked bound and not first-time. Its current MAC
				// is saved and then registered as a user device, in that order, because
				// addUserDeivce reads the saved address back.
				BleSharedPreferences.getInstance().setIsBind(true);
				BleSharedPreferences.getInstance().setIsFirst(false);
				// 保存绑定设备地址到本地
				BleSharedPreferences.getInstance().setBindDeviceAddr(BleManager.getInstance().getMac());
				ProtocolUtils.getInstance().addUserDeivce(BleSharedPreferences.getInstance().getBindDeviceAddr());			
			} else if (evt_type == ProtocolEvt.BIND_CMD_REMOVE.toIndex()) {
				// The remove check applies with any base. It disconnects, switches to unbound
				// mode, resets the bind and first-time preferences and clears the stored SOS flag.
				ProtocolUtils.getInstance().setUnConnect();
				ProtocolUtils.getInstance().setBindMode(SYS_MODE_SET_NOBIND);
				BleSharedPreferences.getInstance().setIsBind(false);
				BleSharedPreferences.getInstance().setIsFirst(true);
				// 本地缓存的也要取消掉
				BleSharedPreferences.getInstance().setSos(false);
			} else if (evt_type == ProtocolEvt.SYNC_EVT_CONFIG_SYNC_COMPLETE.toIndex()) {
				// A completed config sync clears reboot-pending. The health sync is started before
				// listeners hear of the config event.
				BleSharedPreferences.getInstance().setIsRebootCmd(false);
				// 配置同步完成后按需发起健康数据同步
				if(isSyncHealth){
					StartSyncHealthData();
				}
			} else if (evt_type == ProtocolEvt.SYNC_EVT_HEALTH_SYNC_COMPLETE.toIndex()) {
				isSyncHealth=false;
			}
			// Every non-request event that gets past the zero check reaches listeners, after the
			// preference updates above.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					for (ProtocalCallBack cb : mCallBacks) {
						cb.onSysEvt(evt_base, evt_type, errorcode, extLen);
					}
				}
			});
		}
	}

	public void callBackHealth(byte[] hd) {
		// Every packet is first forwarded raw to all listeners, before any inspection.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.healthData(hd);
				}
			}
		});
		// Packets whose first two bytes are 0x21 0x06 carry a log-data marker at index 2: 0xAA
		// means no data and 0x55 means data is present. Any other marker value does nothing more.
		if (hd[0] == 0x21 && hd[1] == 0x06) {
			if(hd[2] == (byte)0xAA) { //没数据
				DebugLog.d("isHaveLogData=false");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						for (ProtocalCallBack cb : mCallBacks) {
							cb.onLogData(null,false);
						}
					}
				});
			} else if(hd[2] == 0x55) { //有数据
				DebugLog.d("isHaveLogData=true");
				// getLog is requested before the current payload is handed to listeners.
				ProtocolUtils.getInstance().getLog();
				// Drops the 3 header bytes and the last byte. For example, a 10-byte packet gives
				// bytes 3 to 8, which is 6 bytes.
				final byte[] data = Arrays.copyOfRange(hd, 3, hd.length - 1);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						for (ProtocalCallBack cb : mCallBacks) {
							cb.onLogData(data,true);
						}
					}
				});
				
			}
		}
	}

	public void onGsensorData(byte[] gravity) {
		// Sensor bytes are forwarded to listeners unchanged, without storage.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ProtocalCallBack cb : mCallBacks) {
					cb.onSensorData(gravity);
				}
			}
		});
	}

	/**
	 * A timer slot's index is its id. Slots are never removed, so ids stay valid, and all access
	 * goes through the synchronized timer methods.
	 */
	private ArrayList<Timer> timerList = new ArrayList<Timer>();

	public synchronized int callBackTimerCrate() {
		// The id is the list size before the add, so the first slot is 0, the next is 1, and so
		// on.
		int id = timerList.size();
		timerList.add(new Timer());
		Log.d(TAG, "callBackTimerCrate,ret id = " + id);
		return id;
	}

	public synchronized void callBackTimerStart(final int id, int ms) {
		Log.d(TAG, "callBackTimerStart ,id = " + id + "ms = " + ms);
		// Ids at or beyond the list size are ignored. Each start is a one-shot delay of ms
		// milliseconds and replaces any pending run in that slot.
		if (id < timerList.size()) {
			// A cancelled java.util.Timer cannot be scheduled again, so each start cancels the old
			// Timer at the slot and installs a new one.
			timerList.get(id).cancel();
			timerList.set(id, new Timer());
			timerList.get(id).schedule(new TimerTask() {
				@Override
				public void run() {
					Log.d(TAG, "time out,id = " + id);
					ProtocolLibTimerHandler(id);
				}
			}, ms);
		}
	}

	/**
	 * The slot stays in the list after cancel, so a later start with the same id installs a fresh
	 * Timer.
	 */
	public synchronized void callBackTimerStop(int id) {
		Log.d(TAG, "callBackTimerStop ,id = " + id);
		if (id < timerList.size()) {
			timerList.get(id).cancel();
		}
	}

	private StringBuffer sb = new StringBuffer();

	public void handBaseRequest(int evt_base, int evt_type) {
		// Answers a device request for a setting by sending the locally saved value through
		// ProtocolUtils. Built-in defaults are sent when nothing is saved, and unlisted types are
		// ignored.
		ProtocolEvt evt = ProtocolEvt.valueOf(evt_type);
		switch (evt) {
			case SET_CMD_USER_INFO:
				Userinfos userinfos = ProtocolUtils.getInstance().getUserinfos();
				ProtocolUtils.getInstance().setUserinfo(userinfos);
				break;
			case SET_CMD_SPORT_GOAL:
				Userinfos goalUserinfos = ProtocolUtils.getInstance().getUserinfos();
				// Reads the saved user info and sends only its sport goal field.
				ProtocolUtils.getInstance().setSportgoal(goalUserinfos.sportData);
				break;
			case SET_CMD_TIME:
				ProtocolUtils.getInstance().setClock();
				break;
			case SET_CMD_ALARM:
				ProtocolUtils.getInstance().setAlarm(ProtocolUtils.getInstance().getAllAlarms());
				break;
			case SET_CMD_LONG_SIT:
				LongSit longdata = ProtocolUtils.getInstance().getLongSit();
				ProtocolUtils.getInstance().setLongsit(longdata.getStartHour(), longdata.getStartMinute(),
						longdata.getEndHour(), longdata.getEndMinute(), longdata.getInterval(), longdata.onOff,
						longdata.weeks);
				break;
			case SET_CMD_LOST_FIND:
				ProtocolUtils.getInstance().setAntilost(ProtocolUtils.getInstance().getAntilostInfos().getMode());
				break;
			case SET_CMD_FIND_PHONE:
				FindPhoneOnOff findPhone = ProtocolUtils.getInstance().getFindPhone();
				ProtocolUtils.getInstance().setFindPhone(findPhone.getOnOff());
				break;
			case SET_CMD_UINT:
				// Without saved units, the values sent are Units.METRIC, stride 75,
				// Constants.LANGUAGE_ZH and -1 as the time mode.
				if (ProtocolUtils.getInstance().isUintsSaved()) {
					Units units = ProtocolUtils.getInstance().getUnits();
					ProtocolUtils.getInstance().setUint(units.mode, units.stride, units.language, units.timeMode);
				}else {
					
					ProtocolUtils.getInstance().setUint(Units.METRIC, 75, Constants.LANGUAGE_ZH, -1);
				}
				break;
			case SET_HEART_RATE_MODE:
				// Without a saved mode, automatic heart-rate mode is sent.
				if (ProtocolUtils.getInstance().isHeartRateModeSaved()) {
					ProtocolUtils.getInstance().setHeartRateMode(ProtocolUtils.getInstance().getHeartRateMode());
				}else{
					ProtocolUtils.getInstance().setHeartRateMode(Constants.HEARTRATE_MODE_AUTOMATIC);
				}
				break;
			case SET_CMD_MUSIC_ONOFF:
				ProtocolUtils.getInstance().setMusicOnoff(ProtocolUtils.getInstance().getMusicOnoff());
				break;
			case SET_CMD_DO_NOT_DISTURB:
				DoNotDisturb disturb = ProtocolUtils.getInstance().getDoNotDisturb();
				// Without a saved record, a DoNotDisturb built with id 0, flag false and zero
				// times is sent instead.
				if (disturb != null) {
					ProtocolUtils.getInstance().setDisturbMode(ProtocolUtils.getInstance().getDoNotDisturb());
				}else {
					DoNotDisturb allOff = new DoNotDisturb(0L, false, 0, 0, 0, 0);
					ProtocolUtils.getInstance().setDisturbMode(allOff);
				}
				break;
			case GET_DEVICE_INFO:
				ProtocolUtils.getInstance().getDeviceInfo();
				break;
			case SET_CMD_DISPLAY_MODE:
				ProtocolUtils.getInstance().setDisplayMode(ProtocolUtils.getInstance().getDisplayMode());
				break;
			case GET_FUNC_TABLE:
				ProtocolUtils.getInstance().getFunctionInfos();
				break;
			case SET_CMD_ONEKEY_SOS:
				ProtocolUtils.getInstance().setSos(BleSharedPreferences.getInstance().getSos());
				break;
			case SET_UP_HAND_GESTURE:
				// Without a saved setting, the gesture is sent as on with a show-second value of
				// 5.
				if (ProtocolUtils.getInstance().isUpHandSaved()) {
					UpHandGestrue handGestrue = ProtocolUtils.getInstance().getUpHandGestrue();
					ProtocolUtils.getInstance().setUPHandGestrue(handGestrue.getOnOff(), handGestrue.getShowSecond());
				} else {
					ProtocolUtils.getInstance().setUPHandGestrue(true, 5);
				}
				break;
			case GET_MAC_ADDR:
				ProtocolUtils.getInstance().getMacAddress();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Start stamp of the exchange the device started, set by SWITCH_BLE_START. While it is 0,
	 * SWITCH_BLE_ING and SWITCH_BLE_END events are dropped without notifying anyone. A
	 * SWITCH_BLE_END resets it to 0.
	 */
	public long bleStartDate = 0;
	/**
	 * Exposes bleStartDate: the device-started exchange stamp, or 0 when none is active.
	 */
	public long getActivityDataTime() {
		return bleStartDate;
	}
	
	/**
	 * Replaces only the manager; the listener lists are unchanged.
	 */
	public void setBleManager(BleManager manager){
		this.manager = manager;
	}

	/**
	 * Set to true before a config sync to have a health sync follow it automatically. The
	 * health-sync-complete event resets it.
	 */
	public void setIsSyncHealth(boolean isSyncHealth) {
		this.isSyncHealth = isSyncHealth;
	}

}
