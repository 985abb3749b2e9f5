/*
 * Serves as the single entry point an app uses to drive a paired Bluetooth LE wearable and to keep
 * that wearable's data on the phone. Most setters share one pattern: they check isAvailable, save
 * the setting in the local database or shared preferences, send it through ProtocolSetCmd or
 * Protocol, and return either the send result or a negative status code. Getters read rows keyed
 * by getBindId, which resolves the bound device's MAC address from preferences to a stored device
 * id. The JSON "switch" methods exchange live activity frames with the device and keep one
 * ActivityData row per session, keyed by its start timestamp. init(Context) must run first,
 * because every DBHelper call and the database helpers use the context it stores.
 */
package com.solmeza.multi.nativeprotocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.solmeza.multi.ble.AppBleListener;
import com.solmeza.multi.ble.BleManager;
import com.solmeza.multi.ble.CommissionCallBack;
import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.ble.SendLogListener;
import com.solmeza.multi.cmd.DeviceBaseCommand;
import com.solmeza.multi.config.Constants;
import com.solmeza.multi.entity.Alarm;
import com.solmeza.multi.entity.IBeaconWriteHead;
import com.solmeza.multi.entity.IBeaconWritePassWord;
import com.solmeza.multi.entity.IBeaconWriteUUID;
import com.solmeza.multi.entity.LongSit;
import com.solmeza.multi.entity.SportData;
import com.solmeza.multi.entity.SportModeSelectBool;
import com.solmeza.multi.entity.SwitchDataAppBleEndReply;
import com.solmeza.multi.entity.SwitchDataAppBlePauseReply;
import com.solmeza.multi.entity.SwitchDataAppBleRestoreReply;
import com.solmeza.multi.entity.SwitchDataAppEnd;
import com.solmeza.multi.entity.SwitchDataAppIng;
import com.solmeza.multi.entity.SwitchDataAppPause;
import com.solmeza.multi.entity.SwitchDataAppRestore;
import com.solmeza.multi.entity.SwitchDataAppStart;
import com.solmeza.multi.entity.SwitchDataBleEndReply;
import com.solmeza.multi.entity.SwitchDataBleIngReply;
import com.solmeza.multi.entity.SwitchDataBlePauseReply;
import com.solmeza.multi.entity.SwitchDataBleRestoreReply;
import com.solmeza.multi.entity.SwitchDataBleStartReply;
import com.solmeza.multi.entity.WeatherSetData;
import com.solmeza.multi.entity.WeatherSwitch;
import com.solmeza.multi.nativedatabase.ActivityData;
import com.solmeza.multi.nativedatabase.AlarmNotify;
import com.solmeza.multi.nativedatabase.AntilostInfos;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.DBHelper;
import com.solmeza.multi.nativedatabase.DaoMaster;
import com.solmeza.multi.nativedatabase.DaoSession;
import com.solmeza.multi.nativedatabase.DisplayMode;
import com.solmeza.multi.nativedatabase.DoNotDisturb;
import com.solmeza.multi.nativedatabase.FindPhoneOnOff;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.Goal;
import com.solmeza.multi.nativedatabase.GsensorParam;
import com.solmeza.multi.nativedatabase.HandParam;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateItem;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportItem;
import com.solmeza.multi.nativedatabase.HeartRateInterval;
import com.solmeza.multi.nativedatabase.HeartRateMode;
import com.solmeza.multi.nativedatabase.HrSensorParam;
import com.solmeza.multi.nativedatabase.MotorParam;
import com.solmeza.multi.nativedatabase.MusicOnoff;
import com.solmeza.multi.nativedatabase.NoticeOnOff;
import com.solmeza.multi.nativedatabase.OneKeySos;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.solmeza.multi.nativedatabase.RealTimeSensorDataStatus;
import com.solmeza.multi.nativedatabase.SystemClock;
import com.solmeza.multi.nativedatabase.Units;
import com.solmeza.multi.nativedatabase.UpHandGestrue;
import com.solmeza.multi.nativedatabase.UserDeivce;
import com.solmeza.multi.nativedatabase.Userinfos;
import com.solmeza.multi.nativedatabase.healthSleep;
import com.solmeza.multi.nativedatabase.healthSleepItem;
import com.solmeza.multi.service.BleConnectService;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.ByteDataConvertUtil;
import com.solmeza.multi.util.DebugLog;
import com.solmeza.multi.util.LOGThread;
import com.solmeza.multi.util.TimeUtils;
import com.solmeza.multi.util.XZip;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 发送和获取参数，json数据
 */

public class ProtocolUtils extends DeviceBaseCommand {
  /**
   * Scans are filtered on this service UUID, which is written in the Bluetooth base-UUID form, so
   * only devices that advertise it are reported.
   */
  public static final UUID RX_SERVICE_UUID = UUID
      .fromString("00000af0-0000-1000-8000-00805f9b34fb");
  public static final String TAG = "PROTOCOL_UTILS_GET_SET  ===>  ";

  /**
   * One shared Gson instance turns entities into JSON for the device and for the ActivityData,
   * function-table and sport-mode strings stored locally, and parses them back.
   */
  private Gson gson = new Gson();
  /**
   * Charset for converting caller, contact and message text to bytes in setCallEvt and setSmsEvt.
   */
  private static String CHAR_ENCODE = "UTF-8";

  /**
   * Device-side protocol engine: JSON writes, system event commands, sync control and callback
   * registration all go through it.
   */
  Protocol protocol = Protocol.getInstance();
  ProtocalCallBack mCallBack = null;
  /**
   * Set only by init(); it stays null until then, and every DBHelper.getInstance(context) call and
   * getDaoMaster depend on it.
   */
  private Context context;

  /**
   * Timestamp of the current app-started activity session, set by appSwitchDataStart and read by
   * appSwitchDataEnd and getActivityDataTime; it is 0 until the first start in this process.
   */
  public long activityDate = 0;

  /**
   * Static, so one database handle and one session are shared for the life of the process, created
   * lazily by getDaoMaster and getDaoSession.
   */
  private static DaoMaster daoMaster;
  private static DaoSession daoSession;

  /**
   * Status codes returned by the availability checks; SUCCESS (0) means the call went ahead, and
   * the negative values say why it did not.
   */
  public static int BLUETOOTH_NOT_OPEN = -1;
  public static int DEVICE_NOT_CONNECT = -2;
  public static int DEVICE_NO_BLUEETOOTH = -3;
  public static int SUCCESS = 0;

  /**
   * Scan helper singleton, also asked by isAvailable and checkBluethoothConection whether
   * Bluetooth is on and supports LE.
   */
  public BleScanTool sTool = BleScanTool.getInstance();

  static {
    // Runs when the class is first initialized, so the native library is loaded before any
    // instance or Protocol call can use it.
    System.loadLibrary("SolmeZaMulti");
  }

  private static ProtocolUtils instance = null;

  /**
   * Lazy, synchronized singleton; many methods below call getInstance() instead of using this,
   * which reaches the same object whenever the instance came from here.
   */
  public static synchronized ProtocolUtils getInstance() {
    if (instance == null) {
      instance = new ProtocolUtils();
    }
    return instance;
  }

  /**
   * Starts the device's configuration sync only when Bluetooth is on and the device is connected;
   * otherwise it returns the status from a second isAvailable call, which can differ from the
   * first if the link changed in between.
   */
  public int StartSyncConfigInfo() {
    DebugLog.d(TAG + "同步配置信息");
    if (isAvailable() == SUCCESS) {
      return protocol.StartSyncConfigInfo();
    } else {
      return isAvailable();
    }
  }

  /**
   * Same guard as StartSyncConfigInfo, but starts the health-data sync.
   */
  public int StartSyncHealthData() {
    DebugLog.d(TAG + "同步健康数据");
    if (isAvailable() == SUCCESS) {
      return protocol.StartSyncHealthData();
    } else {
      return isAvailable();
    }
  }

  /**
   * Stores the session as JSON under the bound id and its own date, using the daoSession field
   * directly rather than getDaoSession, so a session must already exist in this process.
   */
  public void addActivityData(SportData sportData) {
    ActivityData activityData = new ActivityData(getBindId(), sportData.getDate(),
        gson.toJson(sportData));
    daoSession.getActivityDataDao().insert(activityData);
  }

  /**
   * Overwrites the device id, MAC address and name on the caller's object with the bound device's
   * values from preferences before saving, so whatever the caller put there is lost.
   */
  public void addBasicInfos(BasicInfos basicInfos) {
    basicInfos.setDId(getBindId());
    basicInfos.setMacAddress(BleSharedPreferences.getInstance().getBindDeviceAddr());
    basicInfos.setBasicName(BleSharedPreferences.getInstance().getDeviceName());
    DBHelper.getInstance(context).addBasicInfos(basicInfos);
  }

  /**
   * The function table is kept as a JSON string in preferences, not in the database;
   * getFunctionInfosByDb parses it back.
   */
  public void addFunctionInfos(FunctionInfos functionInfos) {
    BleSharedPreferences.getInstance().setFunctionInfos(gson.toJson(functionInfos));
  }

  public void addHealthRate(HealthHeartRate heartRate) {
    DebugLog.d("测试服务器addHealthRate：" + gson.toJson(heartRate));
    DBHelper.getInstance(context).addHealthRate(heartRate);
  }

  public void addHealthRateItem(HealthHeartRateItem healthHeartRateItem) {
    DBHelper.getInstance(context).addHealthRateItem(healthHeartRateItem);
  }

  public void addHealthSleep(healthSleep healthSleep) {
    DebugLog.d("测试服务器addHealthSleep：" + gson.toJson(healthSleep));
    DBHelper.getInstance(context).addHealthSleep(healthSleep);
  }

  public void addHealthSleepItem(healthSleepItem healthSleepItem) {
    DBHelper.getInstance(context).addHealthSleepItem(healthSleepItem);
  }

  public void addHealthSport(HealthSport healthSport) {
    DebugLog.d("测试服务器addHealthSport：" + gson.toJson(healthSport));
    DBHelper.getInstance(context).addHealthSport(healthSport);
  }

  public void addHealthSportItem(HealthSportItem healthSportItem) {
    DBHelper.getInstance(context).addHealthSportItem(healthSportItem);
  }

  /**
   * Saves the notification switches for the bound device only while connected, and returns SUCCESS
   * without sending anything to the device.
   */
  public int addNotice(NoticeOnOff noticeOnOff) {
    DebugLog.d(TAG + "添加消息提醒开关" + gson.toJson(noticeOnOff));
    if (isAvailable() == SUCCESS) {
      noticeOnOff.setDId(getBindId());
      DBHelper.getInstance(context).addNotice(noticeOnOff);
      return SUCCESS;
    } else {
      return isAvailable();
    }
  }

  public void addRealTimeHealthData(RealTimeHealthData data) {
    DBHelper.getInstance(context).addRealTimeHealthData(data);
  }

  /**
   * Links a MAC address to the fixed Constants.USER_ID, adding a row only if that user has no row
   * with the same MAC yet, so repeated calls with one address store it once.
   */
  public void addUserDeivce(String mac) {
    DebugLog.d(TAG + "添加设备:" + mac);
    DebugLog.d("addUserDeivce" + mac);
    if (DBHelper.getInstance(context).isUserDeivceSaved(Constants.USER_ID)) {
      boolean isAll = false;
      List<UserDeivce> userDeivces = DBHelper.getInstance(context).getAllUserDeivce(Constants.USER_ID);
      // The loop does not stop at the first match; it only records whether any stored MAC equals
      // the new one.
      for (int i = 0; i < userDeivces.size(); i++) {
        if (userDeivces.get(i).getMacAddress().equals(mac)) {
          isAll = true;
        }
      }
      if (!isAll) {
        UserDeivce userDeivce = new UserDeivce();
        userDeivce.setUserId(Constants.USER_ID);
        userDeivce.setMacAddress(mac);
        DBHelper.getInstance(context).addUserDeivce(userDeivce);
      }
    } else {
      UserDeivce userDeivce = new UserDeivce();
      userDeivce.setUserId(Constants.USER_ID);
      userDeivce.setMacAddress(mac);
      DBHelper.getInstance(context).addUserDeivce(userDeivce);
      DebugLog.d("addUserDeivce" + userDeivce.toString());
    }
  }

  /**
   * Depends on activityDate set by appSwitchDataStart in this process. The stored record for that
   * time must exist, or getActivityDataRecord returns null and the next line throws.
   */
  public int appSwitchDataEnd(SwitchDataAppEnd switchDataAppEnd) {
    // The stored session record is rewritten with the is_save value from the end message before
    // the message itself is sent.
    DebugLog.d(TAG + "app发送交换运动数据结束" + gson.toJson(switchDataAppEnd));
    ActivityData activityData = getInstance().getActivityDataRecord(activityDate);
    SportData sportData = gson.fromJson(activityData.getActivityData(), SportData.class);
    sportData.setIsSave(switchDataAppEnd.getIs_save());
    activityData.setActivityData(gson.toJson(sportData));
    updateActivityData(activityData);
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataAppEnd)),
        ProtocolEvt.SWITCH_APP_END.toIndex());
  }

  /**
   * Forwards one in-progress frame as JSON with the matching event index; nothing is stored and
   * there is no connection check here.
   */
  public int appSwitchDataIng(SwitchDataAppIng switchDataAppIng) {
    DebugLog.d(TAG + "app发送交换运动数据" + gson.toJson(switchDataAppIng));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataAppIng)),
        ProtocolEvt.SWITCH_APP_ING.toIndex());
  }

  /**
   * Starts an app-driven session: it builds a timestamp key, saves the key to preferences and
   * activityDate, stores a new SportData record under it, then sends the start frame.
   */
  public int appSwitchDataStart(SwitchDataAppStart switchDataAppStart) {
    DebugLog.d(TAG + "app发送交换运动数据开始：" + gson.toJson(switchDataAppStart));
    //存储运动数据
    activityDate = TimeUtils
        .dateToStamp(TimeUtils.getYear(), TimeUtils.getMonth(), switchDataAppStart.getDay(),
            switchDataAppStart.getHour(), switchDataAppStart.getMinute(),
            switchDataAppStart.getSecond());
    // Persisting the start time lets it outlive the process, whereas activityDate is lost on
    // restart.
    BleSharedPreferences.getInstance().setAppStart(activityDate);
    SportData sportData = new SportData();
    sportData.setdId(getBindId());
    sportData.setDate(activityDate);
    sportData.setYear(TimeUtils.getYear());
    sportData.setMonth(TimeUtils.getMonth());
    sportData.setDay(switchDataAppStart.getDay());
    sportData.setHour(switchDataAppStart.getHour());
    sportData.setMinute(switchDataAppStart.getMinute());
    sportData.setSecond(switchDataAppStart.getSecond());
    sportData.setType(switchDataAppStart.getSportType());
    // The JSON holds the date fields and sport type only; distance and the save flag are added
    // later by bleSwitchDataIng and appSwitchDataEnd.
    ActivityData activityData = new ActivityData(getBindId(), activityDate,
        gson.toJson(sportData));
    DBHelper.getInstance(context).addActivityData(activityData);
    DebugLog.d("activityDate=" + activityDate);
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataAppStart)),
        ProtocolEvt.SWITCH_APP_STAERT.toIndex());
  }

  /**
   * Pause and restore from the app are forwarded unchanged; the stored session record is not
   * touched.
   */
  public int appSwitchPause(SwitchDataAppPause switchDataAppPause) {
    DebugLog.d(TAG + "app暂停交换数据 " + gson.toJson(switchDataAppPause));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataAppPause)),
        ProtocolEvt.SWITCH_APP_PAUSE.toIndex());
  }

  public int appSwitchRestore(SwitchDataAppRestore switchDataAppRestore) {
    DebugLog.d(TAG + "app恢复交换数据 " + gson.toJson(switchDataAppRestore));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataAppRestore)),
        ProtocolEvt.SWITCH_APP_RESTORE.toIndex());
  }

  /**
   * The next three methods answer device requests to end, pause or restore an app-started session,
   * each with its own reply event index.
   */
  public int bleSwitchAppEnd(SwitchDataAppBleEndReply switchDataAppBleEndReply) {
    DebugLog.d(TAG + "回复ble通知app结束交换数据" + gson.toJson(switchDataAppBleEndReply));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataAppBleEndReply)),
        ProtocolEvt.SWITCH_APP_BLE_END_REPLY.toIndex());
  }

  public int bleSwitchAppPause(SwitchDataAppBlePauseReply switchDataAppBlePauseReply) {
    DebugLog.d(TAG + "回复ble通知app暂停交换数据" + gson.toJson(switchDataAppBlePauseReply));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataAppBlePauseReply)),
        ProtocolEvt.SWITCH_APP_BLE_PAUSE_REPLY.toIndex());
  }

  public int bleSwitchAppRestore(SwitchDataAppBleRestoreReply switchDataAppBleRestoreReply) {
    DebugLog.d(TAG + "回复ble通知app恢复交换数据" + gson.toJson(switchDataAppBleRestoreReply));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataAppBleRestoreReply)),
        ProtocolEvt.SWITCH_APP_BLE_RESTORE_REPLY.toIndex());
  }

  /**
   * Reply frames for device-started sessions; only bleSwitchDataIng also updates stored data.
   */
  public int bleSwitchDataEnd(SwitchDataBleEndReply switchDataBleEndReply) {
    DebugLog.d(TAG + "ble设备发送交换运动数据结束" + gson.toJson(switchDataBleEndReply));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataBleEndReply)),
        ProtocolEvt.SWITCH_BLE_END_REPLY.toIndex());
  }

  public int bleSwitchDataIng(SwitchDataBleIngReply switchDataBleIngReply) {
    DebugLog.d(TAG + "ble设备发送交换运动数据" + gson.toJson(switchDataBleIngReply));
    // The key comes from Protocol's activity time, not from this class's activityDate, so it
    // follows the session the device reported.
    ActivityData activityData = ProtocolUtils.getInstance().getActivityDataRecord(protocol.getActivityDataTime());
    // Stored rows are replaced by delete-and-insert, so the old row is removed before the updated
    // one is written back.
    ProtocolUtils.getInstance().deleteActivityData(protocol.getActivityDataTime());
    // If no row matched that time, activityData is null and this line throws before anything is
    // sent to the device.
    SportData sportData = gson.fromJson(activityData.getActivityData(), SportData.class);
    // Only the distance from the device frame is copied into the stored session; other fields keep
    // their earlier values.
    sportData.setDistance(switchDataBleIngReply.getDistance());
    activityData.setActivityData(gson.toJson(sportData));
    ProtocolUtils.getInstance().setActivityData(activityData);
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataBleIngReply)),
        ProtocolEvt.SWITCH_BLE_ING_REPLY.toIndex());
  }

  public int bleSwitchDataStart(SwitchDataBleStartReply switchDataBleStartReply) {
    DebugLog.d(TAG + "ble设备发送交换运动数据开始" + gson.toJson(switchDataBleStartReply));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataBleStartReply)),
        ProtocolEvt.SWITCH_BLE_START_REPLY.toIndex());
  }

  public int bleSwitchPauseReply(SwitchDataBlePauseReply switchDataBlePauseReply) {
    DebugLog.d(TAG + "回复ble请求暂停 " + gson.toJson(switchDataBlePauseReply));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataBlePauseReply)),
        ProtocolEvt.SWITCH_BLE_PAUSE_REPLY.toIndex());
  }

  public int bleSwitchRestoreReply(SwitchDataBleRestoreReply switchDataBleRestoreReply) {
    DebugLog.d(TAG + "回复ble请求恢复" + gson.toJson(switchDataBleRestoreReply));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(switchDataBleRestoreReply)),
        ProtocolEvt.SWITCH_BLE_RESTORE_REPLY.toIndex());
  }

  /**
   * Returns true while a scan is running, not whether scanning is possible.
   */
  public boolean canScan() {
    DebugLog.d(TAG + "是否正在扫描设备");
    return sTool.isScanning();// 是否正在扫描
  }

  public void clearCommissionCallBack() {
    protocol.clearCommissionCallBack();
  }

  public void clearHealthHeartRate() {
    DBHelper.getInstance(context).clearHealthHeart();
  }

  public void clearHealthHeartRateItem() {
    DBHelper.getInstance(context).clearHealthRateItem();
  }

  public void clearHealthSleep() {
    DBHelper.getInstance(context).clearHealthSleep();
  }

  public void clearHealthSleepItem() {
    DBHelper.getInstance(context).clearHealthSleepItem();
  }

  public void clearHealthSport() {
    DBHelper.getInstance(context).clearHealthSport();
  }

  public void clearHealthSportItem() {
    DBHelper.getInstance(context).clearHealthSportItem();
  }

  public void clearListener() {
    BleManager.getInstance().clearListener();
  }

  public void clearProtocalCallBack() {
    protocol.clearCallBack();
  }

  public void clearScanDeviceListener() {
    sTool.clearScanDeviceListener();
  }

  /**
   * Starts a connection attempt and returns right away; the result says only that Bluetooth was on
   * when checked again, not that the link is up.
   */
  public int connect(String address) {
    DebugLog.d(TAG + "连接  MAC:" + address);
    if (isBluetoothOpen() == SUCCESS) {
      BleManager.getInstance().connect(address);
      return isBluetoothOpen();
    } else {
      return BLUETOOTH_NOT_OPEN;
    }
  }

  /**
   * Deletes are scoped to the bound device id plus the timestamp key.
   */
  public void deleteActivityData(long key) {
    DBHelper.getInstance(context).deleteActivityData(getBindId(), key);
  }

  public void deleteHealthRateItem(Date date) {
    DBHelper.getInstance(context).deleteHealthRateItem(getBindId(), date);
  }

  public void deleteHealthSleep(Date date) {
    DBHelper.getInstance(context).deleteHealthSleep(getBindId(), date);
  }

  public void deleteHealthSleepItem(Date date) {
    DBHelper.getInstance(context).deleteHealthSleepItem(getBindId(), date);
  }

  public void deleteHealthSport(Date date) {
    DBHelper.getInstance(context).deleteHealthSport(getBindId(), date);
  }

  public void deleteHealthSportItem(Date date) {
    DBHelper.getInstance(context).deleteHealthSportItem(getBindId(), date);
  }

  public void deleteHeartRate(Date date) {
    DBHelper.getInstance(context).deleteHealthHeart(getBindId(), date);
  }

  /**
   * Unbinds locally without telling the device: it clears the bind flag, closes the link, then
   * deletes the day's summaries and per-item rows for sleep, sport and heart rate.
   */
  public void enforceUnBind(Date date) {
    DebugLog.d(TAG + "强制解绑，删除当天的数据");
    // Stored day keys are midnight, so the time of day is dropped.
    date = new Date(date.getYear(), date.getMonth(), date.getDate());
    BleSharedPreferences.getInstance().setIsBind(false);
    // Closing happens before the deletes, so no new data for that day can arrive over the link
    // while it is being removed.
    setUnConnect();

    ProtocolUtils.getInstance().deleteHealthSleep(date);
    ProtocolUtils.getInstance().deleteHealthSport(date);
    ProtocolUtils.getInstance().deleteHeartRate(date);
    ProtocolUtils.getInstance().deleteHealthRateItem(date);
    ProtocolUtils.getInstance().deleteHealthSleepItem(date);
    ProtocolUtils.getInstance().deleteHealthSportItem(date);
  }

  /**
   * Sets Protocol's sync-health flag and then starts the configuration sync, so both are requested
   * with one call after first binding.
   */
  public int firstStartSyncHealthData() {
    DebugLog.d(TAG + "第一次绑定需手动同步配置同步健康数据");
    if (isAvailable() == SUCCESS) {
      Protocol.getInstance().setIsSyncHealth(true);
      return StartSyncConfigInfo();
    } else {
      return isAvailable();
    }
  }

  /**
   * Returns the parsed session for an exact timestamp key, or null when no row has that key.
   */
  public SportData getActivityData(long date) {
    ActivityData activityData = DBHelper.getInstance(context).getActivityData(getBindId(), date);
    if (activityData != null) {
      return gson.fromJson(activityData.getActivityData(), SportData.class);
    } else {
      return null;
    }
  }

  public ActivityData getActivityDataRecord(long date) {
    return DBHelper.getInstance(context).getActivityData(getBindId(), date);
  }

  /**
   * Returns the in-memory start time, which is 0 when appSwitchDataStart has not run in this
   * process.
   */
  public long getActivityDataTime() {
    DebugLog.d("activityTime=" + activityDate);
    return activityDate;
  }

  /**
   * Parses every stored session for the bound device and keeps those whose year, month and day are
   * all non-zero; it returns null, not an empty list, when none remain.
   */
  public List<SportData> getAllActivityData() {
    List<ActivityData> activityDataList = DBHelper.getInstance(context).getAllActivityData(getBindId());
    if (activityDataList != null && activityDataList.size() > 0) {
      List<SportData> sportDataList = new ArrayList<>();
      for (int i = 0; i < activityDataList.size(); i++) {
        ActivityData activityData = activityDataList.get(i);
        SportData sportData = gson.fromJson(activityData.getActivityData(), SportData.class);
        // Records with a zero date part are skipped, so a session missing any of the three is
        // never returned.
        if (sportData.getYear() != 0 && sportData.getMonth() != 0 && sportData.getDay() != 0) {
          sportDataList.add(sportData);
        }
      }
      if (sportDataList.size() > 0) {
        return sportDataList;
      } else {
        return null;
      }

    } else {
      return null;
    }
  }

  /**
   * Rebuilds app-level Alarm objects from stored rows; the repetition byte carries both the on/off
   * flag (bit 0) and the weekdays (bits 1 to 7). An empty list comes back when nothing is stored.
   */
  public List<Alarm> getAllAlarms() {
    if (DBHelper.getInstance(context).getAllAlarms(getBindId()) != null && DBHelper.getInstance(context).getAllAlarms(getBindId()).size() != 0) {
      List<AlarmNotify> alarmNotifies = DBHelper.getInstance(context).getAllAlarms(getBindId());
      List<Alarm> alarms = new ArrayList<>();
      for (int i = 0; i < alarmNotifies.size(); i++) {
        Alarm alarm = new Alarm();
        alarm.setAlarmHour(alarmNotifies.get(i).getAlarmHour());
        alarm.setAlarmMinute(alarmNotifies.get(i).getAlarmMinute());
        alarm.setAlarmType(alarmNotifies.get(i).getAlarmType());
        // For example a repetition value of 0x0B gives on=true and weekdays index 0 and 2 set, via
        // getOnOff and getWeeks.
        alarm.setOff_on(getOnOff(alarmNotifies.get(i).getAlarmRepetitions()));
        alarm.setWeek(getWeeks(alarmNotifies.get(i).getAlarmRepetitions()));
        alarm.setSync(alarmNotifies.get(i).getIsSync());
        alarms.add(alarm);
      }
      return alarms;
    } else {
      return new ArrayList<>();
    }
  }

  public List<HealthHeartRate> getAllHealthRate() {
    DebugLog.d("测试服务器getAllHealthRate：" + gson.toJson(DBHelper.getInstance(context).getAllHealthHeartRate(getBindId())));
    return DBHelper.getInstance(context).getAllHealthHeartRate(getBindId());
  }

  public List<healthSleep> getAllHealthSleep() {
    DebugLog.d("测试服务器getAllHealthSleep：" + gson.toJson(DBHelper.getInstance(context).getAllHealthSleep(getBindId())));
    return DBHelper.getInstance(context).getAllHealthSleep(getBindId());
  }

  public List<HealthSport> getAllHealthSport() {
    DebugLog.d("测试服务器getAllHealthSport：" + gson.toJson(DBHelper.getInstance(context).getAllHealthSport(getBindId())));
    return DBHelper.getInstance(context).getAllHealthSport(getBindId());
  }

  /**
   * With no stored row this returns a fresh object with mode 0 for the bound device; it is not
   * saved.
   */
  public AntilostInfos getAntilostInfos() {
    if (DBHelper.getInstance(context).getAntilostInfos(getBindId()) != null) {
      return DBHelper.getInstance(context).getAntilostInfos(getBindId());
    } else {
      return new AntilostInfos(getBindId(), 0);
    }
  }

  /**
   * Looks up the device row whose MAC matches the bound address in preferences and returns its id;
   * it assumes such a row exists, since getId() is called on the result directly.
   */
  public long getBindId() {
    return DBHelper.getInstance(context).getIdByMac(BleSharedPreferences.getInstance().getBindDeviceAddr()).getId();
  }

  public boolean getBindStatus() {
    DebugLog.d(TAG + "获取绑定状态");
    return BleSharedPreferences.getInstance().getIsBind();
  }

  /**
   * Opens or creates blesdk_solmeza.db on first use. The context must already be set by init(), or
   * this has no context to open with.
   */
  public DaoMaster getDaoMaster() {
    if (daoMaster == null) {
      DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "blesdk_solmeza.db", null);
      daoMaster = new DaoMaster(helper.getWritableDatabase());
    }
    return daoMaster;
  }

  /**
   * Builds the session from getDaoMaster on first use and then reuses the static instance.
   */
  public DaoSession getDaoSession() {
    if (daoSession == null) {
      if (daoMaster == null) {
        daoMaster = getDaoMaster();
      }
      daoSession = daoMaster.newSession();
    }
    return daoSession;
  }

  public BasicInfos getDeviceByDb() {
    return DBHelper.getInstance(context).getBasicInfos(getBindId());
  }

  /**
   * Read requests use the APP_GET event group with a sub-command and two zero arguments; the
   * answer comes back asynchronously through the protocol callbacks, and the return value is only
   * the send status.
   */
  public int getDeviceInfo() {
    DebugLog.d(TAG + "获取设备信息");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_GET.toIndex(), ProtocolEvt.GET_DEVICE_INFO.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * Falls back to horizontal screen mode when nothing is stored for the bound device.
   */
  public int getDisplayMode() {
    if (DBHelper.getInstance(context).getScreenMode(getBindId()) != null) {
      return DBHelper.getInstance(context).getScreenMode(getBindId()).getMode();
    } else {
      return Constants.HORIZONTAL_SCREEN_MODE;
    }
  }

  /**
   * The default object is built with id 0 rather than the bound id and is not saved.
   */
  public DoNotDisturb getDoNotDisturb() {
    if (DBHelper.getInstance(context).getDoNotDisturb(getBindId()) != null) {
      return DBHelper.getInstance(context).getDoNotDisturb(getBindId());
    } else {
      return new DoNotDisturb(0l, false, 23, 0, 7, 0);
    }
  }

  public FindPhoneOnOff getFindPhone() {
    if (DBHelper.getInstance(context).getFindPhone(getBindId()) != null) {
      return DBHelper.getInstance(context).getFindPhone(getBindId());
    } else {
      return new FindPhoneOnOff(getBindId(), false);
    }
  }

  public int getFunctionInfos() {
    DebugLog.d(TAG + "获取功能列表");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_GET.toIndex(), ProtocolEvt.GET_FUNC_TABLE.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * An empty preference string means the function table was never received, and null is returned
   * instead of parsing it.
   */
  public FunctionInfos getFunctionInfosByDb() {
    FunctionInfos functionInfos = null;
    if (!BleSharedPreferences.getInstance().getFunctionInfos().equals("")) {
      functionInfos = gson.fromJson(BleSharedPreferences.getInstance().getFunctionInfos(), FunctionInfos.class);
    }
    return functionInfos;
  }

  public int getGSensorParam() {
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_GET.toIndex(), ProtocolEvt.GET_GSENSOR_PARAM.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  public int getHRSensorParam() {
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_GET.toIndex(), ProtocolEvt.GET_HR_SENSOR_PARAM.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  public int getHandMode() {
    if (DBHelper.getInstance(context).getHandMode(getBindId()) != null) {
      return DBHelper.getInstance(context).getHandMode(getBindId()).getHand();
    } else {
      return Constants.HAND_MODE_LEFT;
    }
  }

  /**
   * Requests the beacon header with a payload carrying no fields of its own; like the other JSON
   * writes, it has no connection check.
   */
  public int getHead() {
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson("")),
        ProtocolEvt.IBEACON_GET_HEAD.toIndex());
  }

  /**
   * Both bounds are exclusive: a record whose date equals startDate or endDate is left out. An
   * empty list, never null, comes back when nothing matches.
   */
  public List<HealthHeartRate> getHealthHeartRateByDate(Date startDate, Date endDate) {
    List<HealthHeartRate> healthHeartRateList = ProtocolUtils.getInstance().getAllHealthRate();
    List<HealthHeartRate> inRange = new ArrayList<>();
    if (healthHeartRateList != null && healthHeartRateList.size() > 0) {
      for (int i = 0; i < healthHeartRateList.size(); i++) {
        if (healthHeartRateList.get(i).getDate().after(startDate)
            && healthHeartRateList.get(i).getDate().before(endDate)) {
          inRange.add(healthHeartRateList.get(i));
        }
      }
      return inRange;
    } else {
      return inRange;
    }
  }

  public HealthHeartRate getHealthRate(Date date) {
    return DBHelper.getInstance(context).getHealthRate(getBindId(), date);
  }

  public healthSleep getHealthSleep(Date date) {
    return DBHelper.getInstance(context).getHealthSleep(getBindId(), date);
  }

  /**
   * Same exclusive-range filter as getHealthHeartRateByDate, applied to sleep summaries.
   */
  public List<healthSleep> getHealthSleepByDate(Date startDate, Date endDate) {
    List<healthSleep> healthSleepList = ProtocolUtils.getInstance().getAllHealthSleep();
    List<healthSleep> inRange = new ArrayList<>();
    if (healthSleepList != null && healthSleepList.size() > 0) {
      for (int i = 0; i < healthSleepList.size(); i++) {
        if (healthSleepList.get(i).getDate().after(startDate)
            && healthSleepList.get(i).getDate().before(endDate)) {
          inRange.add(healthSleepList.get(i));
        }
      }
      return inRange;
    } else {
      return inRange;
    }
  }

  public List<healthSleepItem> getHealthSleepItem(Date date) {
    return DBHelper.getInstance(context).getHealthSleepItem(getBindId(), date);
  }

  public HealthSport getHealthSport(Date date) {
    return DBHelper.getInstance(context).getHealthSport(getBindId(), date);
  }

  /**
   * Same exclusive-range filter, applied to sport summaries.
   */
  public List<HealthSport> getHealthSportByDate(Date startDate, Date endDate) {
    List<HealthSport> healthSportList = ProtocolUtils.getInstance().getAllHealthSport();
    List<HealthSport> inRange = new ArrayList<>();
    if (healthSportList != null && healthSportList.size() > 0) {
      for (int i = 0; i < healthSportList.size(); i++) {
        if (healthSportList.get(i).getDate().after(startDate)
            && healthSportList.get(i).getDate().before(endDate)) {
          inRange.add(healthSportList.get(i));
        }
      }
      return inRange;
    } else {
      return inRange;
    }
  }

  public List<HealthSportItem> getHealthSportItem(Date date) {
    return DBHelper.getInstance(context).getHealthSportItem(getBindId(), date);
  }

  public HeartRateInterval getHeartRateInterval() {
    if (DBHelper.getInstance(context).getHeartRateInterval(getBindId()) != null) {
      return DBHelper.getInstance(context).getHeartRateInterval(getBindId());
    } else {
      return null;
    }
  }

  /**
   * Only the first item's flag is read, so all items of a day are expected to share one upload
   * flag; with no items the day counts as uploaded.
   */
  public boolean getHeartRateItemIsUpLoad(Date date) {
    List<HealthHeartRateItem> healthHeartRateItemList = ProtocolUtils.getInstance().getHeartRateItems(date);
    if (healthHeartRateItemList != null && healthHeartRateItemList.size() > 0) {
      return healthHeartRateItemList.get(0).getIsUpload();
    } else {
      return true;
    }
  }

  public List<HealthHeartRateItem> getHeartRateItems(Date date) {
    return DBHelper.getInstance(context).getHealthRateItem(getBindId(), date);
  }

  /**
   * Automatic mode is the default when the bound device has no stored heart-rate mode.
   */
  public int getHeartRateMode() {
    if (DBHelper.getInstance(context).getHeartRateMode(getBindId()) != null) {
      return DBHelper.getInstance(context).getHeartRateMode(getBindId()).getMode();
    } else {
      return Constants.HEARTRATE_MODE_AUTOMATIC;
    }
  }

  public int getLiveData() {
    DebugLog.d(TAG + "获取实时数据");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_GET.toIndex(), ProtocolEvt.GET_LIVE_DATA.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * Sends a fixed 20-byte frame whose first two bytes select the log request and the rest stay
   * zero; it goes straight to BleManager.writeForce, skipping the availability check and the
   * protocol layer.
   */
  public void getLog() {
    DebugLog.d(TAG + "获取设备日志");
    byte[] bufs = new byte[20];
    bufs[0] = 0x21;
    bufs[1] = 0x06;
    BleManager.getInstance().writeForce(bufs);
  }

  /**
   * With no stored row this returns a default with every weekday off and the switch off; otherwise
   * it unpacks the stored repetition byte into the on/off flag and weekday array.
   */
  public LongSit getLongSit() {
    if (DBHelper.getInstance(context).getLongSit(getBindId()) == null) {
      boolean[] onOff = new boolean[7];
      for (int i = 0; i < 7; i++) {
        onOff[i] = false;
      }
      return new LongSit(getBindId(), 8, 0, 18, 0, 15, false, onOff);
    } else {
      com.solmeza.multi.nativedatabase.LongSit storedLongSit = DBHelper.getInstance(context).getLongSit(getBindId());
      LongSit longSit = new LongSit();
      longSit.setdId(storedLongSit.getDId());
      longSit.setEndHour(storedLongSit.getEndHour());
      longSit.setEndMinute(storedLongSit.getEndMinute());
      longSit.setInterval(storedLongSit.getInterval());
      longSit.setOnOff(getOnOff(storedLongSit.getRepetitions()));
      longSit.setStartHour(storedLongSit.getStartHour());
      longSit.setStartMinute(storedLongSit.getStartMinute());
      longSit.setWeeks(getWeeks(storedLongSit.getRepetitions()));
      return longSit;
    }
  }

  public int getMacAddress() {
    DebugLog.d(TAG + "获取MAC地址");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_GET.toIndex(), ProtocolEvt.GET_MAC_ADDR.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * Returns one sleep summary per day of the month selected by position (0 is the current month,
   * -1 the previous one), filling days with no data with zero-valued records, or null if no day in
   * that month has a stored record.
   */
  public List<healthSleep> getMonthHealthSleep(int position) {
    List<healthSleep> healthSleeps = ProtocolUtils.getInstance().getAllHealthSleep();
    List<healthSleep> healthSleepList = new ArrayList<>();
    Calendar dataTime = Calendar.getInstance();
    //计算出几月
    int currenMonth = dataTime.get(Calendar.MONTH) + 1;
    // Adding 24 keeps the sum positive for positions down to -24 before taking modulo 12. For
    // example, in March (3) with position -3: (3 - 3 + 24) % 12 = 0, which maps to December (12).
    int month = (currenMonth + position + 24) % 12 == 0 ? 12 : (currenMonth + position + 24) % 12;

    //计算点击的年
    int clickYear = dataTime.get(Calendar.YEAR);
    // Months from the selected month to the end of this year decide how many years back it lies.
    // For March with position -3: (12 - 3) + 3 = 12, 12 / 12 = 1, so the year is one before now;
    // with position -2 it is 11 / 12 = 0, the current year.
    int offsetMonth = (12 - currenMonth) + (-position);
    int year = (offsetMonth % 12 == 0) ? offsetMonth / 12 : (offsetMonth / 12);
    year = clickYear - year;
    int lastDay = Constants.getLastDay(year, month);
    // The span passed is lastDay - 1, the same convention as the week views, which pass 6.
    List<Date> dateList = Constants.printDates(Constants.getMonth(position), lastDay - 1);

    boolean hasRecord = false;
    for (int i = 0; i < dateList.size(); i++) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(dateList.get(i));
      healthSleep healthSleep = null;
      // If two stored records fall on the same day, the later one in the list wins, because the
      // search does not stop at a match.
      for (int j = 0; j < healthSleeps.size(); j++) {
        if (healthSleeps.get(j).year == calendar.get(Calendar.YEAR)
            && healthSleeps.get(j).month == (calendar.get(Calendar.MONTH) + 1)
            && healthSleeps.get(j).day == calendar.get(Calendar.DAY_OF_MONTH)) {
          healthSleep = healthSleeps.get(j);
        }
      }
      if (healthSleep != null) {
        healthSleepList.add(healthSleep);
        hasRecord = true;
      } else {
        // Filler days are built with zero values and the bound id, so charts get a full month;
        // they are not saved.
        healthSleepList.add(new healthSleep(getBindId(), false, getBindId(), calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0, 0, 0, 0, 0, new Date()));
      }
    }
    // Null here, rather than a list of zero days, lets callers tell a month with no data at all
    // apart from a partly empty one.
    if (hasRecord) {
      return healthSleepList;
    } else {
      return null;
    }
  }

  /**
   * Same month selection and filling as getMonthHealthSleep, applied to sport summaries with their
   * own zero-valued filler record.
   */
  public List<HealthSport> getMonthHealthSprort(int position) {
    List<HealthSport> healthSports = ProtocolUtils.getInstance().getAllHealthSport();
    List<HealthSport> healthSportList = new ArrayList<>();
    Calendar dataTime = Calendar.getInstance();
    //计算出几月
    int currenMonth = dataTime.get(Calendar.MONTH) + 1;
    int month = (currenMonth + position + 24) % 12 == 0 ? 12 : (currenMonth + position + 24) % 12;

    //计算点击的年
    int clickYear = dataTime.get(Calendar.YEAR);
    int offsetMonth = (12 - currenMonth) + (-position);
    int year = (offsetMonth % 12 == 0) ? offsetMonth / 12 : (offsetMonth / 12);
    year = clickYear - year;
    int lastDay = Constants.getLastDay(year, month);
    List<Date> dateList = Constants.printDates(Constants.getMonth(position), lastDay - 1);

    boolean hasRecord = false;
    for (int i = 0; i < dateList.size(); i++) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(dateList.get(i));
      HealthSport healthSport = null;
      for (int j = 0; j < healthSports.size(); j++) {
        if (healthSports.get(j).year == calendar.get(Calendar.YEAR)
            && healthSports.get(j).month == (calendar.get(Calendar.MONTH) + 1)
            && healthSports.get(j).day == calendar.get(Calendar.DAY_OF_MONTH)) {
          healthSport = healthSports.get(j);
        }
      }
      if (healthSport != null) {
        healthSportList.add(healthSport);
        hasRecord = true;
      } else {
        healthSportList.add(new HealthSport(getInstance().getBindId(), false, getInstance().getBindId(), calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0, 0, 0, new Date()));
      }
    }
    if (hasRecord) {
      return healthSportList;
    } else {
      return null;
    }
  }

  /**
   * Same month selection and filling as getMonthHealthSleep, applied to heart-rate summaries.
   */
  public List<HealthHeartRate> getMonthHeartRate(int position) {
    List<HealthHeartRate> heartRates = ProtocolUtils.getInstance().getAllHealthRate();
    List<HealthHeartRate> healthHeartRateList = new ArrayList<>();
    Calendar dataTime = Calendar.getInstance();
    //计算出几月
    int currenMonth = dataTime.get(Calendar.MONTH) + 1;
    int month = (currenMonth + position + 24) % 12 == 0 ? 12 : (currenMonth + position + 24) % 12;

    //计算点击的年
    int clickYear = dataTime.get(Calendar.YEAR);
    int offsetMonth = (12 - currenMonth) + (-position);
    int year = (offsetMonth % 12 == 0) ? offsetMonth / 12 : (offsetMonth / 12);
    year = clickYear - year;
    int lastDay = Constants.getLastDay(year, month);
    List<Date> dateList = Constants.printDates(Constants.getMonth(position), lastDay - 1);

    boolean hasRecord = false;
    for (int i = 0; i < dateList.size(); i++) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(dateList.get(i));
      HealthHeartRate healthHeartRate = null;
      for (int j = 0; j < heartRates.size(); j++) {
        if (heartRates.get(j).year == calendar.get(Calendar.YEAR)
            && heartRates.get(j).month == (calendar.get(Calendar.MONTH) + 1)
            && heartRates.get(j).day == calendar.get(Calendar.DAY_OF_MONTH)) {
          healthHeartRate = heartRates.get(j);
        }
      }
      if (healthHeartRate != null) {
        healthHeartRateList.add(healthHeartRate);
        hasRecord = true;
      } else {
        healthHeartRateList.add(new HealthHeartRate(getBindId(), false, getBindId(), calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0, 0, 0, 0, 0, new Date()));
      }
    }
    if (hasRecord) {
      return healthHeartRateList;
    } else {
      return null;
    }
  }

  public boolean getMusicOnoff() {
    if (DBHelper.getInstance(context).getMusicOnoff(getBindId()) != null) {
      return DBHelper.getInstance(context).getMusicOnoff(getBindId()).getOnOff();
    } else {
      return false;
    }
  }

  public NoticeOnOff getNotice() {
    if (DBHelper.getInstance(context).getNotice(getBindId()) != null) {
      return DBHelper.getInstance(context).getNotice(getBindId());
    } else {
      return new NoticeOnOff(getBindId(), false, false, false,
          false, false, false, false, false,
          false, false, false, false, false);
    }
  }

  /**
   * Bit 0 of a repetition byte is the enable flag; for example 0x0B gives true and 0x0A gives
   * false.
   */
  public boolean getOnOff(int num) {
    return ((num & 0x01) == 0x01);
  }

  public RealTimeHealthData getRealTimeHealthDataByDb() {
    return DBHelper.getInstance(context).getRealTimeHealthData(getBindId());
  }

  public boolean getSleepItemIsUpLoad(Date date) {
    List<healthSleepItem> healthSleepItemList = ProtocolUtils.getInstance().getHealthSleepItem(date);
    if (healthSleepItemList != null && healthSleepItemList.size() > 0) {
      return healthSleepItemList.get(0).getIsUpload();
    } else {
      return true;
    }
  }

  /**
   * Reads the goal from the single user row that init creates when missing; the same holds for
   * getSportGoal.
   */
  public int getSleepgoal() {
    return getUserinfos().getSleepData();
  }

  public boolean getSos() {
    return BleSharedPreferences.getInstance().getSos();
  }

  /**
   * Builds the day's range from 00:00:00 to 23:59:59 and returns every stored session in it, or
   * null when there are none.
   */
  public List<SportData> getSportDataByDate(int year, int month, int day) {
    DebugLog.d(TAG + "根据日期获取活动数据" + "year=" + year + "month=" + month + "day=" + day);
    long startDate = TimeUtils.dateToStamp(year, month, day, 0, 0, 0);
    long endDate = TimeUtils.dateToStamp(year, month, day, 23, 59, 59);
    List<ActivityData> activityData = DBHelper.getInstance(context).getActivityDataByDate(getBindId(), startDate, endDate);
    if (activityData != null && activityData.size() > 0) {
      List<SportData> sportDataList = new ArrayList<>();
      for (int i = 0; i < activityData.size(); i++) {
        SportData sportData = gson.fromJson(activityData.get(i).getActivityData(), SportData.class);
        sportDataList.add(sportData);
      }
      return sportDataList;
    } else {
      return null;
    }
  }

  public int getSportGoal() {
    return getUserinfos().getSportData();
  }

  public boolean getSportItemIsUpLoad(Date date) {
    List<HealthSportItem> healthSportItemList = ProtocolUtils.getInstance().getHealthSportItem(date);
    if (healthSportItemList != null && healthSportItemList.size() > 0) {
      return healthSportItemList.get(0).getIsUpload();
    } else {
      return true;
    }
  }

  /**
   * The log line parses the preference before the empty check, so for an unset value it logs the
   * parse result of an empty string.
   */
  public SportModeSelectBool getSportModeSelectBool() {
    DebugLog.d("TAG获取运动模式：" + gson.fromJson(BleSharedPreferences.getInstance().getSportMode(), SportModeSelectBool.class));

    if (BleSharedPreferences.getInstance().getSportMode().equals("")) {
      return null;
    } else {
      return gson.fromJson(BleSharedPreferences.getInstance().getSportMode(), SportModeSelectBool.class);
    }
  }

  public boolean getSyncActivityDataStatus() {
    DebugLog.d(TAG + "获取同步状态");
    return protocol.getSyncActivityDataStatus();
  }

  public Units getUnits() {
    return DBHelper.getInstance(context).getUnits(getBindId());
  }

  public UpHandGestrue getUpHandGestrue() {
    if (DBHelper.getInstance(context).getUpHandGestrue(getBindId()) != null) {
      return DBHelper.getInstance(context).getUpHandGestrue(getBindId());
    } else {
      return new UpHandGestrue(getBindId(), true, 5);
    }
  }

  public Userinfos getUserinfos() {
    return DBHelper.getInstance(context).getUserInfo(Constants.USER_ID);
  }

  /**
   * Requests the beacon UUID the same way getHead requests the header.
   */
  public int getUuid() {
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson("")),
        ProtocolEvt.IBEACON_GET_UUID.toIndex());
  }

  public boolean getWeatherOnOff() {
    return BleSharedPreferences.getInstance().getWeatherSwitch();
  }

  /**
   * Same per-day filling as the month views, for the seven days of the week chosen by position
   * through Constants.getWeeks, returning null if none of the days has stored data.
   */
  public List<HealthHeartRate> getWeekHealthHeartRate(int position) {
    List<HealthHeartRate> heartRates = ProtocolUtils.getInstance().getAllHealthRate();
    List<Date> dateList = Constants.printDates(Constants.getWeeks(position), 6);
    List<HealthHeartRate> healthHeartRateList = new ArrayList<>();
    boolean hasRecord = false;
    for (int i = 0; i < dateList.size(); i++) {
      Calendar calendars = Calendar.getInstance();
      calendars.setTime(dateList.get(i));
      DebugLog.d("calendars=" + calendars.get(Calendar.DAY_OF_MONTH));
      HealthHeartRate healthHeartRate = null;
      for (int j = 0; j < heartRates.size(); j++) {
        if (heartRates.get(j).year == calendars.get(Calendar.YEAR)
            && heartRates.get(j).month == (calendars.get(Calendar.MONTH) + 1)
            && heartRates.get(j).day == calendars.get(Calendar.DAY_OF_MONTH)) {
          healthHeartRate = heartRates.get(j);
        }
      }
      if (healthHeartRate != null) {
        healthHeartRateList.add(healthHeartRate);
        hasRecord = true;
      } else {
        healthHeartRateList.add(new HealthHeartRate(getBindId(), false, getBindId(), calendars.get(Calendar.YEAR),
            calendars.get(Calendar.MONTH) + 1, calendars.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0, 0, 0, 0, 0, new Date()));
      }
    }
    if (hasRecord) {
      return healthHeartRateList;
    } else {
      return null;
    }
  }

  /**
   * Seven-day version for sleep summaries, built like getWeekHealthHeartRate.
   */
  public List<healthSleep> getWeekHealthSleep(int position) {
    List<healthSleep> healthSleeps = ProtocolUtils.getInstance().getAllHealthSleep();
    List<Date> dateList = Constants.printDates(Constants.getWeeks(position), 6);
    List<healthSleep> healthSleepList = new ArrayList<>();
    boolean hasRecord = false;
    for (int i = 0; i < dateList.size(); i++) {
      Calendar calendars = Calendar.getInstance();
      calendars.setTime(dateList.get(i));
      healthSleep healthSleep = null;
      for (int j = 0; j < healthSleeps.size(); j++) {
        if (healthSleeps.get(j).year == calendars.get(Calendar.YEAR)
            && healthSleeps.get(j).month == (calendars.get(Calendar.MONTH) + 1)
            && healthSleeps.get(j).day == calendars.get(Calendar.DAY_OF_MONTH)) {
          healthSleep = healthSleeps.get(j);
        }
      }
      if (healthSleep != null) {
        healthSleepList.add(healthSleep);
        hasRecord = true;
      } else {
        healthSleepList.add(new healthSleep(getBindId(), false, getBindId(), calendars.get(Calendar.YEAR),
            calendars.get(Calendar.MONTH) + 1, calendars.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0, 0, 0, 0, 0, new Date()));
      }
    }
    if (hasRecord) {
      return healthSleepList;
    } else {
      return null;
    }
  }

  /**
   * Seven-day version for sport summaries, built like getWeekHealthHeartRate.
   */
  public List<HealthSport> getWeekHealthSport(int position) {
    List<HealthSport> healthSports = ProtocolUtils.getInstance().getAllHealthSport();
    Calendar date = Constants.getWeeks(position);
    DebugLog.d("Date=" + date.get(Calendar.DAY_OF_MONTH));
    List<Date> dateList = Constants.printDates(date, 6);
    List<HealthSport> healthSportList = new ArrayList<>();
    boolean hasRecord = false;
    for (int i = 0; i < dateList.size(); i++) {
      Calendar calendars = Calendar.getInstance();
      calendars.setTime(dateList.get(i));
      HealthSport healthSport = null;
      for (int j = 0; j < healthSports.size(); j++) {
        if (healthSports.get(j).year == calendars.get(Calendar.YEAR)
            && healthSports.get(j).month == (calendars.get(Calendar.MONTH) + 1)
            && healthSports.get(j).day == calendars.get(Calendar.DAY_OF_MONTH)) {
          healthSport = healthSports.get(j);
        }
      }
      if (healthSport != null) {
        healthSportList.add(healthSport);
        hasRecord = true;
      } else {
        healthSportList.add(new HealthSport(getInstance().getBindId(), false, getInstance().getBindId(), calendars.get(Calendar.YEAR),
            calendars.get(Calendar.MONTH) + 1, calendars.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0, 0, 0, new Date()));
      }
    }
    if (hasRecord) {
      return healthSportList;
    } else {
      return null;
    }
  }

  /**
   * Maps bits 1 to 7 to weekday indexes 0 to 6 and ignores bit 0, which is the on/off flag. For
   * example 0x0B (binary 1011) sets indexes 0 and 2.
   */
  public boolean[] getWeeks(int num) {
    boolean[] onOff = new boolean[7];
    for (int i = 1; i < 8; i++) {
      if (((num >> i) & 0x01) == 0x01) {
        onOff[i - 1] = true;
      }
    }
    return onOff;
  }

  /**
   * position is an offset from the current year, so -1 selects last year; this returns only stored
   * records, with no filler, or null if none match.
   */
  public List<HealthHeartRate> getYearHealthHeartRate(int position) {
    List<HealthHeartRate> heartRates = ProtocolUtils.getInstance().getAllHealthRate();
    Calendar calendar = Calendar.getInstance();
    //计算点击的年
    int clickYear = calendar.get(Calendar.YEAR) + position;
    boolean hasRecord = false;
    List<HealthHeartRate> healthHeartRateList = new ArrayList<>();
    for (int i = 0; i < heartRates.size(); i++) {
      if (heartRates.get(i).year == clickYear) {
        healthHeartRateList.add(heartRates.get(i));
        hasRecord = true;
      }
    }
    if (hasRecord) {
      return healthHeartRateList;
    } else {
      return null;
    }
  }

  /**
   * Year filter for sleep summaries, matching on the stored year field only.
   */
  public List<healthSleep> getYearHealthSleep(int position) {
    List<healthSleep> healthSleeps = ProtocolUtils.getInstance().getAllHealthSleep();
    Calendar calendar = Calendar.getInstance();
    //计算点击的年
    int clickYear = calendar.get(Calendar.YEAR) + position;
    boolean hasRecord = false;
    List<healthSleep> healthSleepList = new ArrayList<>();
    for (int i = 0; i < healthSleeps.size(); i++) {
      if (healthSleeps.get(i).year == clickYear) {
        healthSleepList.add(healthSleeps.get(i));
        hasRecord = true;
      }
    }
    if (hasRecord) {
      return healthSleepList;
    } else {
      return null;
    }
  }

  /**
   * Year filter for sport summaries, matching on the stored year field only.
   */
  public List<HealthSport> getYearHealthSport(int position) {
    List<HealthSport> healthSports = ProtocolUtils.getInstance().getAllHealthSport();
    Calendar calendar = Calendar.getInstance();
    //计算点击的年
    int clickYear = calendar.get(Calendar.YEAR) + position;
    boolean hasRecord = false;
    List<HealthSport> healthSportList = new ArrayList<>();
    for (int i = 0; i < healthSports.size(); i++) {
      if (healthSports.get(i).year == clickYear) {
        healthSportList.add(healthSports.get(i));
        hasRecord = true;
      }
    }
    if (hasRecord) {
      return healthSportList;
    } else {
      return null;
    }
  }

  /**
   * The context must be stored before anything touches the database, since DBHelper and getBindId
   * use it; the later steps then start scanning support, callbacks, preferences, the BLE manager
   * and the connection service.
   */
  public void init(Context context) {
    // Starts the log thread named with this process id.
    new LOGThread(android.os.Process.myPid() + "").start();
    this.context = context;
    BleScanTool.getInstance().init(context);//初始化扫描工具类
    protocol.callBackEnable();
    BleSharedPreferences.getInstance().init(context);
    BleManager.init(context);
    // Starts the connection service before any reconnect is attempted below.
    context.startService(new Intent(context, BleConnectService.class));

    //保存用户信息
    if (!DBHelper.getInstance(context).isUserInfoSaved(Constants.USER_ID)) {
      Userinfos userinfos = new Userinfos();
      userinfos.setUserId(Constants.USER_ID);
      userinfos.setUserName("");
      userinfos.setSportData(10000);
      userinfos.setSleepData(480);
      userinfos.setGender(Constants.MALE);
      userinfos.setWeight(6000);
      userinfos.setHeight(175);
      DBHelper.getInstance(context).addUserInfo(userinfos);
      DebugLog.d("保存用户信息");
    }

    // Reconnects on start-up only if a device is bound, auto-connect is allowed and Bluetooth is
    // on; the true flag differs from reConnect(), which passes false.
    if (BleSharedPreferences.getInstance().getIsBind()) {
      if (BleSharedPreferences.getInstance().getIsCanConnect() && isBluetoothOpen() == SUCCESS) {
        DebugLog.d("reConnect_protocol");
        BleManager.getInstance().reConnect(BleSharedPreferences.getInstance().getBindDeviceAddr(), true);
      }
    }

  }

  public boolean is24HourFormat() {
    return DateFormat.is24HourFormat(context);
  }

  /**
   * Bluetooth being off is reported before connection state, so a disconnected device with
   * Bluetooth off yields BLUETOOTH_NOT_OPEN, not DEVICE_NOT_CONNECT.
   */
  public int isAvailable() {
    if (BleScanTool.getInstance().isBluetoothOpen()) {
      if (BleManager.getInstance().isDeviceConnected()) {
        return SUCCESS;
      } else {
        return DEVICE_NOT_CONNECT;
      }
    } else {
      return BLUETOOTH_NOT_OPEN;
    }
  }

  public int isBluetoothOpen() {
    if (BleScanTool.getInstance().isBluetoothOpen()) {
      return SUCCESS;
    } else {
      return BLUETOOTH_NOT_OPEN;
    }
  }

  public boolean isHeartRateModeSaved() {
    return DBHelper.getInstance(context).isHeartRateModeSaved(getBindId());
  }

  /**
   * Reads the upload flag inside the stored session JSON; a missing session counts as not
   * uploaded, the opposite of the item checks, which return true when empty.
   */
  public boolean isSportDataUpLoad(long date) {
    ActivityData activityData = DBHelper.getInstance(context).getActivityData(getBindId(), date);
    if (activityData != null) {
      return gson.fromJson(activityData.getActivityData(), SportData.class).isUpLoad();
    } else {
      return false;
    }
  }

  public boolean isUintsSaved() {
    return DBHelper.getInstance(context).isUnitsSaved(getBindId());
  }

  public boolean isUpHandSaved() {
    return DBHelper.getInstance(context).isUpHandSaved(getBindId());
  }

  /**
   * Reconnects to the bound address from preferences; like connect, it returns before the link is
   * up.
   */
  public int reConnect() {
    DebugLog.d(TAG + "重新连接");
    if (isBluetoothOpen() == SUCCESS) {
      BleManager.getInstance().reConnect(BleSharedPreferences.getInstance().getBindDeviceAddr(), false);
      return isBluetoothOpen();
    } else {
      return BLUETOOTH_NOT_OPEN;
    }
  }

  public int reStartDevice() {
    DebugLog.d(TAG + "重启设备");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.REBOOT_CMD.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * Checks the connection itself, then hands the status object to ProtocolSetCmd without storing
   * it.
   */
  public int realTimeSensorDataStatus(RealTimeSensorDataStatus realTimeSensorDataStatus) {
    int result;
    if (isAvailable() == SUCCESS) {
      DebugLog.d("setRealTimeSensorDataStatus");
      result =  ProtocolSetCmd.getInstance().ProtocolRealTimeSensorDataStatus(realTimeSensorDataStatus);
    } else {
      result = isAvailable();
    }
    return result;
  }

  public void removeCommissionCallBack(CommissionCallBack callBack) {
    protocol.removeCommissionCallBack(callBack);
  }

  public void removeListener(AppBleListener listener) {
    BleManager.getInstance().removeListener(listener);
  }

  public void removeProtocalCallBack(ProtocalCallBack callBack) {
    protocol.removeCallBack(callBack);
  }

  public void removeScanDeviceListener(BleScanTool.ScanDeviceListener deviceListener) {
    sTool.removeScanDeviceListener(deviceListener);
  }

  /**
   * Restarts an 8000 ms service-filtered scan: it first stops any running scan and starts a new
   * one only if the tool reports it is no longer scanning.
   */
  public int scanDevices() {
    DebugLog.d(TAG + "扫描蓝牙设备");
    if (checkBluethoothConection() == SUCCESS) {
      sTool.scanLeDeviceByService(false, RX_SERVICE_UUID, 8000);// 先停止扫描
      if (!sTool.isScanning()) {
        sTool.scanLeDeviceByService(true, RX_SERVICE_UUID, 8000);// 开始扫描
      }
      return SUCCESS;
    } else {
      // This status also covers phones without LE support, which the plain isAvailable check does
      // not.
      return checkBluethoothConection();
    }
  }

  /**
   * With isScan true it starts or restarts an 8000 ms scan; with false it stops a running one, and
   * if no scan runs it does nothing.
   */
  public int scanDevices(boolean isScan) {
    DebugLog.d(TAG + "扫描蓝牙设备" + isScan);
    if (checkBluethoothConection() == SUCCESS) {
      if (!sTool.isScanning()) {
        if (isScan) {
          sTool.scanLeDeviceByService(true, RX_SERVICE_UUID, 8000);
        }
      } else {
        if (isScan) {
          sTool.scanLeDeviceByService(true, RX_SERVICE_UUID, 8000);
        } else {
          sTool.scanLeDeviceByService(false, RX_SERVICE_UUID, 8000);
        }
      }
      return SUCCESS;
    } else {
      return checkBluethoothConection();
    }
  }

  /**
   * Same start/stop rules as scanDevices(boolean), with the scan length given by the caller in
   * milliseconds.
   */
  public int scanDevices(boolean isScan, long mills) {
    DebugLog.d(TAG + "扫描蓝牙设备" + isScan);
    if (checkBluethoothConection() == SUCCESS) {
      if (!sTool.isScanning()) {
        if (isScan) {
          DebugLog.d("scanDevices1");
          sTool.scanLeDeviceByService(true, RX_SERVICE_UUID, mills);
        }
      } else {
        if (isScan) {
          DebugLog.d("scanDevices2");
          sTool.scanLeDeviceByService(true, RX_SERVICE_UUID, mills);
        } else {
          DebugLog.d("scanDevices3");
          sTool.scanLeDeviceByService(false, RX_SERVICE_UUID, mills);
        }
      }
      return SUCCESS;
    } else {
      return checkBluethoothConection();
    }
  }

  // 压缩本地日志目录后通过邮件应用发送
  public void sendLog(final Context context, final SendLogListener listener) {
    DebugLog.d(TAG + "发送本地log日志");
    // Any earlier archive at the same path is removed first so the new zip does not mix with old
    // output.
    File file = new File(Environment.getExternalStorageDirectory() + "/logzip");
    if (file.exists()) {
      file.delete();
    }
    try {
      XZip xZip = new XZip();
      // The finish callback tells the listener first and then opens a chooser to send the zip as
      // an attachment through a file Uri.
      xZip.OnZip(new XZip.Zip() {
        @Override
        public void onFinish() {
          listener.onFinish();
          File zipFile = new File(Environment.getExternalStorageDirectory(), "logzip");
          String[] emails = {"logs@vendor.example"};
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("message/rfc822");
          intent.putExtra(Intent.EXTRA_EMAIL, emails);
          intent.putExtra(Intent.EXTRA_SUBJECT, "android_log");
          intent.putExtra(Intent.EXTRA_TEXT, "日志");
          intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zipFile));
          context.startActivity(Intent.createChooser(intent, "Select Application"));
        }
      });
      // Zips the app's whole root folder; if zipping throws, the exception is only printed and the
      // listener is never called.
      xZip.ZipFolder(Constants.APP_ROOT_PATH, Environment.getExternalStorageDirectory() + "/logzip");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the record's device id with the bound id, then inserts; callers that update first
   * delete the old row, as updateActivityData does.
   */
  public void setActivityData(ActivityData activityData) {
    activityData.setDId(getBindId());
    DBHelper.getInstance(context).addActivityData(activityData);
  }

  /**
   * Replaces the device's alarm list: with no alarms it clears and resets ten slots, and otherwise
   * it disables the old stored alarms on the device and then writes the new ones. The result is
   * the status of the final end-of-alarms command.
   */
  public int setAlarm(List<Alarm> alarms) {
    DebugLog.d(TAG + "设置闹钟");
    //清除所有闹钟
    if (isAvailable() == SUCCESS) {
      if (alarms.size() == 0) {
        ProtocolSetCmd.getInstance().ProtooclCleanAlarm();
        boolean[] weeks = new boolean[7];
        for (int i = 0; i < 7; i++) {
          weeks[i] = false;
        }
        // Ten slots are each written with fixed values and an all-off repetition byte, so no old
        // alarm stays active on the device.
        for (int i = 0; i < 10; i++) {
          AlarmNotify alarmNotify = new AlarmNotify(getBindId(), i, false, 170, 7, 8, 30, AlarmNotify.tobyte(weeks, false), 0);
          ProtocolSetCmd.getInstance().ProtocolSetAlarm(alarmNotify);
        }
        DBHelper.getInstance(context).clearAlarms();
        return ProtocolSetCmd.getInstance().ProtocolSetAlarmEnd();
      } else {
        ProtocolSetCmd.getInstance().ProtooclCleanAlarm();
        boolean[] weeks = new boolean[7];
        for (int i = 0; i < 7; i++) {
          weeks[i] = false;
        }
        // Each previously stored alarm is sent again with every weekday and the enable bit
        // cleared, switching it off before the new set is written.
        List<AlarmNotify> alarmNotifies = DBHelper.getInstance(context).getAllAlarms(getBindId());
        if (alarmNotifies != null) {
          for (int i = 0; i < alarmNotifies.size(); i++) {
            alarmNotifies.get(i).setAlarmRepetitions(AlarmNotify.tobyte(weeks, false));
            ProtocolSetCmd.getInstance().ProtocolSetAlarm(alarmNotifies.get(i));
          }
        }
        // The local table is emptied before the new alarms are added, so the database ends up
        // holding exactly the list just sent.
        DBHelper.getInstance(context).clearAlarms();
        for (int i = 0; i < alarms.size(); i++) {
          DebugLog.d("Alarm=" + alarms.get(i).toString());
          AlarmNotify alarmNotify = new AlarmNotify();
          alarmNotify.setDId(getBindId());
          alarmNotify.setIsSync(true);
          // Alarm ids start at 1 and follow list order, so the first alarm in the list becomes
          // alarm 1.
          alarmNotify.setAlarmId(i + 1);
          alarmNotify.setAlarmHour(alarms.get(i).getAlarmHour());
          alarmNotify.setAlarmMinute(alarms.get(i).getAlarmMinute());
          alarmNotify.setAlarmStatus(0x55);
          alarmNotify.setAlarmSnoozeDuration(0);
          alarmNotify.setAlarmType(AlarmNotify.getType(alarms.get(i).getAlarmType()));
          // Packs the weekday array and the on/off flag into one repetition byte, the reverse of
          // getWeeks and getOnOff.
          alarmNotify.setAlarmRepetitions(AlarmNotify.tobyte(alarms.get(i).getWeek(), alarms.get(i).isOff_on()));
          ProtocolSetCmd.getInstance().ProtocolSetAlarm(alarmNotify);
          DBHelper.getInstance(context).addAlarm(alarmNotify);
        }
        return ProtocolSetCmd.getInstance().ProtocolSetAlarmEnd();
      }
    } else {
      return isAvailable();
    }
  }

  /**
   * Both delay fields are always set to 2, whatever the mode; the settings are saved and sent only
   * while connected.
   */
  public int setAntilost(int mode) {
    DebugLog.d(TAG + "设置防丢");
    int res = 0;
    AntilostInfos antilostInfos = new AntilostInfos();
    antilostInfos.setDId(getBindId());
    antilostInfos.setMode(mode);
    antilostInfos.setAnti_disconnect_delay(2);
    antilostInfos.setAnti_delay(2);
    if (isAvailable() == SUCCESS) {
      DBHelper.getInstance(context).addAntilostInfos(antilostInfos);
      res = ProtocolSetCmd.getInstance().ProtocolSetAntiLoast(antilostInfos);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Sends the bind request without a connection check, so it goes out even when isAvailable would
   * fail.
   */
  public int setBind() {
    DebugLog.d(TAG + "绑定");
    return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.BIND_CMD_REQUEST.toIndex(), 0, 0);
  }

  public void setBindMode(int mode) {
    DebugLog.d(TAG + "设置绑定模式" + mode);
    protocol.SetMode(mode);
  }

  public void setBleListener(AppBleListener listener) {
    BleManager.getInstance().setBleListener(listener);
  }

  /**
   * Number and caller text are converted to UTF-8 bytes before ProtocolSetCmd sends them.
   */
  public int setCallEvt(String number, String content) {
    DebugLog.d(TAG + "设置电话提醒");
    if (isAvailable() == SUCCESS) {
      return ProtocolSetCmd.getInstance().ProtocolSetCallEvt(ByteDataConvertUtil.StringToByte(number, CHAR_ENCODE), ByteDataConvertUtil.StringToByte(content, CHAR_ENCODE));
    } else {
      return isAvailable();
    }
  }

  public void setCanConnect(boolean isCanConnect) {
    DebugLog.d(TAG + "设置为自动连接");
    BleSharedPreferences.getInstance().setIsCanConnect(isCanConnect);
  }

  /**
   * Sends the phone's current clock, taken from SystemClock.getCurrentClock(true), to the device.
   */
  public int setClock() {
    DebugLog.d(TAG + "设置时间");
    SystemClock systemClock = new SystemClock();
    systemClock = systemClock.getCurrentClock(true);
    if (isAvailable() == SUCCESS) {
      return ProtocolSetCmd.getInstance().ProtocolSetTime(systemClock);
    } else {
      return isAvailable();
    }
  }

  public void setCommissionCallBack(CommissionCallBack callBack) {
    protocol.setCommissionCallBack(callBack, BleManager.getInstance());
  }

  /**
   * Like setBind and setDisConnect, this system event is sent without an availability check.
   */
  public int setConnect() {
    DebugLog.d(TAG + "设置连接事件");
    return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.SET_BLE_EVT_CONNECT.toIndex(), 0, 0);
  }

  public int setDefaultConfig() {
    DebugLog.d(TAG + "恢复默认设置");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.SET_CMD_DEFAULT_CONFIG.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  public int setDisConnect() {
    DebugLog.d(TAG + "设置断开事件");
    return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.SET_BLE_EVT_DISCONNECT.toIndex(), 0, 0);
  }

  /**
   * The mode is stored for the bound device and then sent; when not connected nothing is stored.
   */
  public int setDisplayMode(int mode) {
    DebugLog.d(TAG + "设置屏幕模式（横竖）" + mode);
    int res = 0;
    if (isAvailable() == SUCCESS) {
      DisplayMode displayMode = new DisplayMode(getBindId(), mode);
      DBHelper.getInstance(context).addScreenMode(displayMode);
      res = ProtocolSetCmd.getInstance().ProtocolSetDispLayMode(displayMode);
    } else {
      res = isAvailable();
    }
    return res;
  }

  //设置勿扰模式
  public int setDisturbMode(DoNotDisturb doNotDisturb) {
    // The caller's object gets the bound id before it is saved and sent.
    DebugLog.d(TAG + "设置勿扰模式" + gson.toJson(doNotDisturb));
    int res = 0;
    if (isAvailable() == SUCCESS) {
      doNotDisturb.setDId(getBindId());
      DBHelper.getInstance(context).addDoNotDisturb(doNotDisturb);
      res = ProtocolSetCmd.getInstance().ProtocolSetDoNotDisturb(doNotDisturb);
    } else {
      res = isAvailable();
    }
    return res;
  }

  public int setFindPhone(boolean findPhone) {
    DebugLog.d(TAG + "寻找手机" + findPhone);
    int res = 0;
    FindPhoneOnOff findPhoneOnOff = new FindPhoneOnOff(getBindId(), findPhone);
    if (isAvailable() == SUCCESS) {
      DBHelper.getInstance(context).addFindPhone(findPhoneOnOff);
      res = ProtocolSetCmd.getInstance().ProtocolSetFindPhoneOnOff(findPhoneOnOff);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Sensor parameters are sent but never stored locally.
   */
  public int setGSensorParam(GsensorParam gsensorParam) {
    int res = 0;
    if (isAvailable() == SUCCESS) {
      res = ProtocolSetCmd.getInstance().ProtocolSetGSensorParam(gsensorParam);
    } else {
      res = isAvailable();
    }
    return res;
  }

  public int setHRSensorParam(HrSensorParam hrSensorParam) {
    int res = 0;
    if (isAvailable() == SUCCESS) {
      res = ProtocolSetCmd.getInstance().ProtocolSetHRSensorParam(hrSensorParam);
    } else {
      res = isAvailable();
    }
    return res;
  }

  //设置左右手
  public int setHandMode(int hand) {
    // Stores left or right hand for the bound device, then sends it while connected.
    DebugLog.d(TAG + "设置左右手" + gson.toJson(hand));
    int res = 0;
    if (isAvailable() == SUCCESS) {
      HandParam handParam = new HandParam(getBindId(), hand);
      DBHelper.getInstance(context).addHandMode(handParam);
      res = ProtocolSetCmd.getInstance().ProtocolSetHandParam(handParam);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * The id is set on the caller's object even when the device is not connected, although the
   * object is saved only when it is.
   */
  public int setHeartRateInterval(HeartRateInterval heartRateInterval) {
    DebugLog.d(TAG + "设置心率区间" + gson.toJson(heartRateInterval));
    int res = 0;
    heartRateInterval.setDId(getBindId());
    if (isAvailable() == SUCCESS) {
      DBHelper.getInstance(context).addHeartRateInterval(heartRateInterval);
      res = ProtocolSetCmd.getInstance().ProtocolSetHeartRateInterval(heartRateInterval);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Saved and sent only while connected; getHeartRateMode falls back to automatic mode otherwise.
   */
  public int setHeartRateMode(int heartRatemode) {
    DebugLog.d(TAG + "设置心率模式");
    int res = 0;
    HeartRateMode heartRateMode = new HeartRateMode();
    heartRateMode.setDId(getBindId());
    heartRateMode.setMode(heartRatemode);
    if (isAvailable() == SUCCESS) {
      DBHelper.getInstance(context).addHeartRateMode(heartRateMode);
      res = ProtocolSetCmd.getInstance().ProtocolSetHeartRateMode(heartRateMode);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Unlike most setters, this one saves to the database whether or not the device is connected and
   * sends only when it is, so the stored value can run ahead of the device.
   */
  public int setLongsit(int startHour, int startMinute, int endHour, int endMinute,
                        int interval, boolean onOff, boolean[] weeks) {
    DebugLog.d(TAG + "设置久坐");
    com.solmeza.multi.nativedatabase.LongSit longSit = new com.solmeza.multi.nativedatabase.LongSit();
    longSit.setDId(getBindId());
    longSit.setStartHour(startHour);
    longSit.setStartMinute(startMinute);
    longSit.setEndHour(endHour);
    longSit.setEndMinute(endMinute);
    // Packs weekdays into bits 1 to 7 and the switch into bit 0, which getLongSit reads back with
    // getWeeks and getOnOff.
    longSit.setRepetitions(com.solmeza.multi.nativedatabase.LongSit.tobytes(weeks, onOff));
    longSit.setInterval(interval);
    DebugLog.d("LongSit=" + longSit.toString());
    // Updates the existing row when one is saved for the bound device, else inserts, so each
    // device keeps one row.
    if (DBHelper.getInstance(context).isLongSitSaved(getBindId())) {
      DBHelper.getInstance(context).updataLongSit(longSit);
    } else {
      DBHelper.getInstance(context).addLongSit(longSit);
    }
    if (isAvailable() == SUCCESS) {
      return ProtocolSetCmd.getInstance().ProtocolSetLongSit(longSit);
    } else {
      return isAvailable();
    }
  }

  public int setMotorParam(MotorParam motorParam) {
    int res = 0;
    if (isAvailable() == SUCCESS) {
      res = ProtocolSetCmd.getInstance().ProtcolSetMotorParam(motorParam);
    } else {
      res = isAvailable();
    }
    return res;
  }

  public int setMusicOnoff(boolean onOff) {
    int res = 0;
    if (isAvailable() == SUCCESS) {
      DebugLog.d(TAG + "设置音乐播放开关" + gson.toJson(onOff));
      MusicOnoff musicOnoff = new MusicOnoff(getBindId(), onOff);
      DBHelper.getInstance(context).addMusicOnoff(musicOnoff);
      res = ProtocolSetCmd.getInstance().ProtocolSetMusicOnoff(musicOnoff);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Closes the link and then sets BleManager's can-connect flag to true.
   */
  public void setNewUnConnect() {
    DebugLog.d(TAG + "设置断线  不再连接");
    BleManager.getInstance().close();
    BleManager.getInstance().setCanConnect(true);
  }

  public void setProtocalCallBack(ProtocalCallBack callBack) {
    protocol.setProtocalCallBack(callBack, BleManager.getInstance());
  }

  public void setScanDeviceListener(BleScanTool.ScanDeviceListener deviceListener) {
    sTool.addScanDeviceListener(deviceListener);
  }

  /**
   * Updates only the stored goal on the user row; nothing is sent to the device.
   */
  public void setSleepgoal(int sleepgoal) {
    Userinfos userinfos = getUserinfos();
    userinfos.setSleepData(sleepgoal);
    DBHelper.getInstance(context).upDataUserInfo(userinfos);
  }

  /**
   * All three text fields are converted to UTF-8 bytes; evt is passed through unchanged.
   */
  public int setSmsEvt(int evt, String DisplayName, String Number, String SmsContext) {
    DebugLog.d(TAG + "设置信息提醒");
    if (isAvailable() == SUCCESS) {
      return ProtocolSetCmd.getInstance().ProtocolSetNoticeEvt(evt, ByteDataConvertUtil.StringToByte(DisplayName, CHAR_ENCODE), ByteDataConvertUtil.StringToByte(Number, CHAR_ENCODE), ByteDataConvertUtil.StringToByte(SmsContext, CHAR_ENCODE));
    } else {
      return isAvailable();
    }
  }

  /**
   * The switch is kept in preferences, not the database, and only while connected.
   */
  public int setSos(Boolean onOff) {
    DebugLog.d(TAG + "紧急呼叫" + gson.toJson(onOff));
    int res = 0;
    if (isAvailable() == SUCCESS) {
      OneKeySos oneKeySos = new OneKeySos();
      oneKeySos.setOnOff(onOff);
      BleSharedPreferences.getInstance().setSos(onOff);
      res = ProtocolSetCmd.getInstance().ProtocolSetOneKeySos(oneKeySos);
    } else {
      res = isAvailable();
    }
    return res;
  }

  public void setSportGoalToDb(int sportGoal) {
    Userinfos userinfos = getUserinfos();
    userinfos.setSportData(sportGoal);
    DBHelper.getInstance(context).upDataUserInfo(userinfos);
  }

  /**
   * The selection is saved to preferences even if the JSON write then fails, since there is no
   * connection check here.
   */
  public int setSportMode(SportModeSelectBool sportModeSelectBool) {
    DebugLog.d(TAG + "设置运动模式" + gson.toJson(sportModeSelectBool));
    BleSharedPreferences.getInstance().setSportMode(gson.toJson(sportModeSelectBool));
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(sportModeSelectBool)),
        ProtocolEvt.JSON_SET_SPORT_MODE_SELECT.toIndex());
  }

  /**
   * Saves the step goal to the user row and sends it, but only while connected.
   */
  public int setSportgoal(int sportgoal) {
    DebugLog.d(TAG + "设置运动目标");
    int res = 0;
    Goal goal = new Goal();
    goal.sport_step = sportgoal;

    if (isAvailable() == SUCCESS) {
      Userinfos userinfos = getUserinfos();
      userinfos.setSportData(sportgoal);
      DBHelper.getInstance(context).upDataUserInfo(userinfos);
      res = ProtocolSetCmd.getInstance().ProtocolSetGoal(goal);
    } else {
      res = isAvailable();
    }
    return res;
  }

  public int setUPHandGestrue(boolean upHand, int showSecond) {
    DebugLog.d(TAG + "设置手势识别");
    int res = 0;
    UpHandGestrue upHandGestrue = new UpHandGestrue();
    upHandGestrue.setDId(getBindId());
    upHandGestrue.setOnOff(upHand);
    upHandGestrue.setShowSecond(showSecond);
    if (isAvailable() == SUCCESS) {
      DBHelper.getInstance(context).addUpHandGestrue(upHandGestrue);
      res = ProtocolSetCmd.getInstance().ProtocolSetUPHandGestrue(upHandGestrue);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Stores and sends only the modes field; the other unit fields keep whatever a fresh Units
   * object holds.
   */
  public int setUint(int units) {
    DebugLog.d(TAG + "设置单位2");
    int res = 0;
    com.solmeza.multi.nativedatabase.Units sUnits = new com.solmeza.multi.nativedatabase.Units();
    sUnits.setDId(getBindId());
    sUnits.setModes(units);
    if (isAvailable() == SUCCESS) {
      DBHelper.getInstance(context).addUnits(sUnits);
      res = ProtocolSetCmd.getInstance().ProtocolSetUints(sUnits);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Builds a full units record; is_24_hour of -1 means following the phone's own 12/24-hour
   * setting.
   */
  public int setUint(int modes, int distance_unit, int language, int is_24_hour) {
    DebugLog.d(TAG + "设置单位1");
    int res = 0;
    Units units = new Units();
    units.setDId(getBindId());
    units.setModes(modes);
    units.setStride(distance_unit);
    units.setLanguage(language);
    // For example, -1 on a phone set to 24-hour time becomes Constants.TIME_MODE_24.
    if (is_24_hour == -1) {
      if (is24HourFormat()) {
        is_24_hour = Constants.TIME_MODE_24;
      } else {
        is_24_hour = Constants.TIME_MODE_12;
      }
    }
    units.setTimeMode(is_24_hour);
    if (isAvailable() == SUCCESS) {
      DBHelper.getInstance(context).addUnits(units);
      res = ProtocolSetCmd.getInstance().ProtocolSetUints(units);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Unbinds while connected: it removes today's sleep, sport and heart-rate summaries (not the
   * per-item rows), clears the bind flag, then sends the remove command.
   */
  public int setUnBind() {
    DebugLog.d(TAG + "解除绑定");
    if (isAvailable() == SUCCESS) {
      Calendar calendar = Calendar.getInstance();
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // Date takes years since 1900, hence the subtraction; the result is today's midnight,
      // matching stored day keys.
      Date date = new Date(year - 1900, month, day);

      ProtocolUtils.getInstance().deleteHealthSleep(date);
      ProtocolUtils.getInstance().deleteHealthSport(date);
      ProtocolUtils.getInstance().deleteHeartRate(date);
      BleSharedPreferences.getInstance().setIsBind(false);
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.BIND_CMD_REMOVE.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * Only closes the link; the bind flag and stored data are left unchanged.
   */
  public void setUnConnect() {
    DebugLog.d(TAG + "设置断线");
    BleManager.getInstance().close();
  }

  /**
   * Saves the units mode locally without sending anything to the device.
   */
  public void setUnitToDb(int units) {
    com.solmeza.multi.nativedatabase.Units sUnits = new com.solmeza.multi.nativedatabase.Units();
    sUnits.setDId(getBindId());
    sUnits.setModes(units);
    DBHelper.getInstance(context).addUnits(sUnits);
  }

  public int setUserinfo(Userinfos userinfos) {
    DebugLog.d(TAG + "设置用户信息" + gson.toJson(userinfos));
    int res = 0;
    if (isAvailable() == SUCCESS) {
      // The first save stores the caller's whole object under the fixed user id.
      if (!DBHelper.getInstance(context).isUserInfoSaved(Constants.USER_ID)) {
        userinfos.setUserId(Constants.USER_ID);
        DBHelper.getInstance(context).addUserInfo(userinfos);
      } else {
        // On an existing row only name, birth date, weight, height and gender are copied, so
        // stored goals survive.
        Userinfos storedUserinfos = DBHelper.getInstance(context).getUserInfo(Constants.USER_ID);
        storedUserinfos.setUserName(userinfos.userName);
        storedUserinfos.setYear(userinfos.year);
        storedUserinfos.setMonth(userinfos.month);
        storedUserinfos.setDay(userinfos.day);
        storedUserinfos.setWeight(userinfos.weight);
        storedUserinfos.setHeight(userinfos.height);
        storedUserinfos.setGender(userinfos.gender);
        DBHelper.getInstance(context).upDataUserInfo(storedUserinfos);
      }
      // The caller's object is sent, not the merged stored row.
      res = ProtocolSetCmd.getInstance().ProtocolSetUserInfo(userinfos);
    } else {
      res = isAvailable();
    }
    return res;
  }

  /**
   * Builds a new user object from the arguments; unlike the Userinfos overload, an existing row is
   * replaced by this object instead of merged field by field.
   */
  public int setUserinfo(String username, int year, int month, int day, int weight, int height, int gender) {
    DebugLog.d(TAG + "设置用户信息" + "userName = " + username + "year = " + year + "month = " + month + "day = " + day + "weight = " + weight + "gender = " + gender);
    int res = 0;
    Userinfos userinfos = new Userinfos();
    userinfos.setUserId(Constants.USER_ID);
    userinfos.setUserName(username);
    userinfos.setYear(year);
    userinfos.setMonth(month);
    userinfos.setDay(day);
    userinfos.setWeight(weight);
    userinfos.setHeight(height);
    userinfos.setGender(gender);
    if (isAvailable() == SUCCESS) {
      if (!DBHelper.getInstance(context).isUserInfoSaved(Constants.USER_ID)) {
        DBHelper.getInstance(context).addUserInfo(userinfos);
      } else {
        DBHelper.getInstance(context).upDataUserInfo(userinfos);
      }
      res = ProtocolSetCmd.getInstance().ProtocolSetUserInfo(userinfos);
    } else {
      res = isAvailable();
    }
    return res;
  }

  public int setWeather(WeatherSetData weatherSetData) {
    DebugLog.d(TAG + "设置天气" + gson.toJson(weatherSetData));
    // Negative temperatures are sent as magnitude with bit 7 set; for example -5 becomes 5 | 0x80
    // = 133. The caller's object is changed in place.
    if (weatherSetData.getTemp() < 0) {
      weatherSetData.setTemp(-weatherSetData.getTemp() | 0x80);
    }
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(weatherSetData)),
        ProtocolEvt.JSON_SET_WEATHER_DATA.toIndex());
  }

  /**
   * Saves the switch to preferences and then sends it, with no connection check.
   */
  public int setWeatherOnOff(Boolean on_off) {
    DebugLog.d(TAG + "设置天气开关" + gson.toJson(on_off));
    WeatherSwitch weatherSwitch = new WeatherSwitch();
    weatherSwitch.on_off = on_off;
    BleSharedPreferences.getInstance().setWeatherSwitch(on_off);
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(weatherSwitch)),
        ProtocolEvt.JSON_SET_WEATHER_SWITCH.toIndex());
  }

  /**
   * Only stores the week-start position in preferences.
   */
  public void setWeekStart(int position) {
    BleSharedPreferences.getInstance().setWeekStart(position);
  }

  public int startFindDevice() {
    DebugLog.d(TAG + "开始寻找设备");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.APP_TO_BLE_FIND_DEVICE_START.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  public int startMusic() {
    DebugLog.d(TAG + "音乐播放控制startMusic");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.APP_TO_BLE_MUSIC_START.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  public int startPhoto() {
    DebugLog.d(TAG + "拍照控制");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.APP_TO_BLE_PHOTO_START.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * Starts the activity-data sync with no availability check; stopSyncActivityData is the matching
   * stop.
   */
  public int startSyncActivityData() {
    DebugLog.d(TAG + "同步活动数据");
    return protocol.startSyncActivityData();
  }

  public int stopCall() {
    DebugLog.d(TAG + "停止电话提醒");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.SET_NOTICE_STOP_CALL.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  public int stopFindDevice() {
    DebugLog.d(TAG + "停止寻找设备");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.APP_TO_BLE_FIND_DEVICE_STOP.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * Sends the stop-music event while connected; the log line is written only in that case.
   */
  public int stopMusic() {
    int res = 0;
    if (isAvailable() == SUCCESS) {
      DebugLog.d(TAG + "音乐播放控制Stop");
      res = protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.APP_TO_BLE_MUSIC_STOP.toIndex(), 0, 0);
    } else {
      res = isAvailable();
    }
    return res;
  }

  public int stopPhoto() {
    DebugLog.d(TAG + "停拍照控制");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.APP_TO_BLE_PHOTO_STOP.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  public int stopSyncActivityData() {
    DebugLog.d(TAG + "停止同步活动数据");
    return protocol.stopSyncActivityData();
  }

  /**
   * Rows are changed by deleting the key and inserting again, and setActivityData also resets the
   * device id to the bound one.
   */
  public void updateActivityData(ActivityData activityData) {
    ProtocolUtils.getInstance().deleteActivityData(activityData.getDate());
    ProtocolUtils.getInstance().setActivityData(activityData);
  }

  /**
   * Rewrites the upload flag inside the stored session JSON; a missing session is ignored.
   */
  public void upDateSportDataIsUpLoad(long date, boolean isUpLoad) {
    ActivityData activityData = DBHelper.getInstance(context).getActivityData(getBindId(), date);
    if (activityData != null) {
      SportData sportData = gson.fromJson(activityData.getActivityData(), SportData.class);
      sportData.setUpLoad(isUpLoad);
      activityData.setActivityData(gson.toJson(sportData));
      updateActivityData(activityData);
    }
  }

  /**
   * Expects a stored summary for that day; the row is read, flagged, deleted and added again.
   */
  public void updateHeartRateIsUpload(Date date, boolean isUpload) {
    HealthHeartRate healthHeartRate = ProtocolUtils.getInstance().getHealthRate(date);
    healthHeartRate.setIsUpload(isUpload);
    deleteHeartRate(date);
    addHealthRate(healthHeartRate);
  }

  /**
   * The bound device's items of the day are deleted, then each one is re-added with the new flag.
   * An empty or missing list changes nothing.
   */
  public void updateHeartRateItemIsUpload(Date date, boolean isUpload) {
    List<HealthHeartRateItem> heartRateItemList = ProtocolUtils.getInstance().getHeartRateItems(date);
    if (heartRateItemList != null && heartRateItemList.size() > 0) {
      deleteHealthRateItem(date);
      for (int i = 0; i < heartRateItemList.size(); i++) {
        heartRateItemList.get(i).setIsUpload(isUpload);
        addHealthRateItem(heartRateItemList.get(i));
      }
    }
  }

  /**
   * Same read, delete and re-add as updateHeartRateIsUpload, for the day's sleep summary.
   */
  public void updateSleepIsUpload(Date date, boolean isUpload) {
    healthSleep sleep = ProtocolUtils.getInstance().getHealthSleep(date);
    sleep.setIsUpload(isUpload);
    deleteHealthSleep(date);
    addHealthSleep(sleep);
  }

  /**
   * Like updateHeartRateItemIsUpload: every sleep item of the day is deleted and re-added with the
   * new flag.
   */
  public void updateSleepItemIsUpload(Date date, boolean isUpload) {
    List<healthSleepItem> sleepItemList = ProtocolUtils.getInstance().getHealthSleepItem(date);
    if (sleepItemList != null && sleepItemList.size() > 0) {
      deleteHealthSleepItem(date);
      for (int i = 0; i < sleepItemList.size(); i++) {
        sleepItemList.get(i).setIsUpload(isUpload);
        addHealthSleepItem(sleepItemList.get(i));
      }
    }
  }

  /**
   * Same read, delete and re-add as updateHeartRateIsUpload, for the day's sport summary.
   */
  public void updateSportIsUpload(Date date, boolean isUpload) {
    HealthSport healthSport = ProtocolUtils.getInstance().getHealthSport(date);
    healthSport.setIsUpload(isUpload);
    deleteHealthSport(date);
    addHealthSport(healthSport);
  }

  /**
   * Like updateHeartRateItemIsUpload, applied to the day's sport items.
   */
  public void updateSportItemIsUpload(Date date, boolean isUpload) {
    List<HealthSportItem> sportItemList = ProtocolUtils.getInstance().getHealthSportItem(date);
    if (sportItemList != null && sportItemList.size() > 0) {
      deleteHealthSportItem(date);
      for (int i = 0; i < sportItemList.size(); i++) {
        sportItemList.get(i).setIsUpload(isUpload);
        addHealthSportItem(sportItemList.get(i));
      }
    }
  }

  /**
   * Asks the device to enter upgrade mode, only while connected.
   */
  public int upgradeMode() {
    DebugLog.d(TAG + "请求进入升级模式");
    if (isAvailable() == SUCCESS) {
      return protocol.SysEvtSet(ProtocolEvt.EVT_BASE_APP_SET.toIndex(), ProtocolEvt.OTA_START.toIndex(), 0, 0);
    } else {
      return isAvailable();
    }
  }

  /**
   * The beacon writes send their object as JSON with no connection check, like the other JSON
   * writes.
   */
  public int writeHead(IBeaconWriteHead head) {
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(head)),
        ProtocolEvt.IBEACON_WRITE_HEAD.toIndex());
  }

  public int writePassWord(IBeaconWritePassWord passWord) {
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(passWord)),
        ProtocolEvt.IBEACON_WRITE_PASSWORD.toIndex());
  }

  public int writeUuid(IBeaconWriteUUID uuid) {
    return protocol.WriteJsonData(ByteDataConvertUtil.getJsonByte(gson.toJson(uuid)),
        ProtocolEvt.IBEACON_WRITE_UUID.toIndex());
  }

  /**
   * Checks that Bluetooth is on before checking LE support, so a phone with Bluetooth off reports
   * BLUETOOTH_NOT_OPEN even if it also lacks LE.
   */
  private int checkBluethoothConection() {
    if (!sTool.isBluetoothOpen()) {
      return BLUETOOTH_NOT_OPEN;
    } else if (!sTool.isSupportBLE()) {
      return DEVICE_NO_BLUEETOOTH;
    } else {
      return SUCCESS;
    }
  }

}
