/*
 * Bound Android service that registers itself with the ProtocolUtils singleton as protocol, BLE
 * and scan callback, and forwards connection, scan, device-info, sport, live-data and system
 * events to registered StepDataListener objects. Two paths also hand data to StepSyncManager: each
 * reported day with a positive step count, and the first live reading after a successful bind. It
 * keeps one reusable system-alert dialog that suggests restarting Bluetooth when a device-info or
 * live-data request reports state 13, and closes it when data arrives or an event reports state 0.
 */
package com.taltator.gyt.sn.sportstep.service;

import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.solmeza.multi.ble.AppBleListener;
import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.entity.BleDevice;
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
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.GsensorParam;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateAndItems;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativedatabase.HrSensorParam;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.solmeza.multi.nativedatabase.healthSleep;
import com.solmeza.multi.nativedatabase.healthSleepAndItems;
import com.solmeza.multi.nativeprotocol.ProtocolEvt;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.BleScanTool;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.BraceletInfoActivity;
import com.taltator.gyt.sn.activity.StepActivity;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.sportstep.StepSyncManager;
import com.taltator.gyt.sn.sportstep.model.StepRecord;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleCallBackService extends Service implements AppBleListener, ProtocalCallBack, BleScanTool.ScanDeviceListener {

    private static final String TAG = BleCallBackService.class.getSimpleName();
    /**
     * Created in onCreate, so addListener and every callback loop need onCreate to have run first;
     * listeners are called in the order added, and one added twice is called twice.
     */
    private List<StepDataListener> listeners;
    /**
     * Armed by a successful bind event in onSysEvt and consumed by the next onLiveData, so one
     * live reading is stored per successful bind.
     */
    private AtomicBoolean pendingSave = new AtomicBoolean(false);
    /**
     * Built lazily on the first matching timeout event and reused afterwards; its title, buttons
     * and listeners are set again before each show.
     */
    private AlertDialog timeoutDialog;
    /**
     * Static, so every instance of this service shares it; true from a completed show until the
     * dismiss listener runs, and it blocks a second show meanwhile.
     */
    private static boolean dialogShown = false;

    /**
     * Only a day with a positive total step count is stored; the record gets sourceType 1,
     * distance 0 and the device's year, month and day, and is keyed by the session user and the
     * BindPrefs record key.
     */
    private void saveHealthSport(HealthSport healthSport) {
        if (healthSport.getTotalStepCount() > 0) {
            StepRecord record = new StepRecord();
            record.setUserId(UserSession.getUserId());
            record.setSourceType(1);
            record.setMac(BindPrefs.getRecordKey());
            record.setCalories(healthSport.getTotalCalory());
            record.setDistance(0f);
            record.setActiveTime(healthSport.getTotalActiveTime());
            record.setDate(DateUtil.formatDate(healthSport.year, healthSport.month, healthSport.day));
            record.setTotalSteps(healthSport.getTotalStepCount());
            // Hands the built record to mergeRecord rather than saveRecord.
            new StepSyncManager(this).mergeRecord(record);
        }
    }

    /**
     * Unlike saveHealthSport there is no zero check; previousSteps, totalSteps and baseSteps all
     * get the same live total, e.g. 3200 each, with today's date and activeTime 0.
     */
    private void saveLiveData(RealTimeHealthData realTimeHealthData) {
        StepRecord record = new StepRecord();
        record.setUserId(UserSession.getUserId());
        record.setSourceType(1);
        record.setMac(BindPrefs.getRecordKey());
        record.setCalories(realTimeHealthData.getTotalCalories());
        record.setDistance(0f);
        record.setActiveTime(0);
        record.setDate(DateUtil.getToday());
        record.setPreviousSteps(realTimeHealthData.getTotalStep());
        record.setTotalSteps(record.getPreviousSteps());
        record.setBaseSteps(record.getTotalSteps());
        new StepSyncManager(this).saveRecord(record);
    }

    /**
     * A listener stays in the list, and keeps receiving callbacks, until removeListener removes
     * it.
     */
    public void addListener(StepDataListener stepDataListener) {
        listeners.add(stepDataListener);
    }

    public void removeListener(StepDataListener stepDataListener) {
        listeners.remove(stepDataListener);
    }

    @Override
    public void healthData(byte[] bytes) {

    }

    @Override
    public void onActivityData(SportData sportData, int i) {
        Log.i(TAG, "onActivityData");
    }

    @Override
    public void onBLEConnectTimeOut() {
        Log.i(TAG, "onBLEConnectTimeOut");
        // Each BLE and scan callback below follows this shape: log, then pass the event unchanged
        // to every listener in registration order.
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onConnectTimeout();
        }
    }

    @Override
    public void onBLEConnected(BluetoothGatt bluetoothGatt) {
        Log.i(TAG, "onBLEConnected");
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onBleConnected(bluetoothGatt);
        }
    }

    @Override
    public void onBLEConnecting(String deviceAddress) {
        Log.i(TAG, "onBLEConnecting");
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onBleConnecting(deviceAddress);
        }
    }

    @Override
    public void onBLEDisConnected(String deviceAddress) {
        Log.i(TAG, "onBLEDisConnected");
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onBleDisconnected(deviceAddress);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // A new binder per bind; it only hands back this instance, so clients must run in the same
        // process.
        return new LocalBinder();
    }

    @Override
    public void onBlueToothError(int errorCode) {
        Log.i(TAG, "onBlueToothError");
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onBluetoothError(errorCode);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        listeners = new ArrayList();
        // Registration happens only on API 18 and above, where Android's BLE APIs start; on older
        // releases the service runs but gets no device events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ProtocolUtils.getInstance().setProtocalCallBack(this);
            ProtocolUtils.getInstance().setBleListener(this);
            ProtocolUtils.getInstance().setScanDeviceListener(this);
        }
    }

    @Override
    public void onDataSendTimeOut(byte[] bytes) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Uses the same API check as onCreate, so it removes only callbacks that were added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ProtocolUtils.getInstance().removeProtocalCallBack(this);
            ProtocolUtils.getInstance().removeListener(this);
            ProtocolUtils.getInstance().removeScanDeviceListener(this);
        }
        // A timeout dialog still showing goes with the service; its dismiss listener clears dialogShown.
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    @Override
    public void onDeviceInfo(BasicInfos basicInfos) {
        Log.i(TAG, "onDeviceInfo");
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onDeviceInfo(basicInfos);
        }
    }

    @Override
    public void onFind(BleDevice bleDevice) {
        Log.i(TAG, "onFind" + bleDevice.mDeviceAddress);
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onDeviceFound(bleDevice);
        }
    }

    @Override
    public void onFinish() {
        Log.i(TAG, "onFinish");
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onFinish();
        }
    }

    @Override
    public void onFuncTable(FunctionInfos functionInfos) {

    }

    @Override
    public void onGsensorParam(GsensorParam gsensorParam) {

    }

    @Override
    public void onHealthHeartRate(HealthHeartRate healthHeartRate, HealthHeartRateAndItems healthHeartRateAndItems) {
        Log.i(TAG, "onHealthHeartRate");
    }

    @Override
    public void onHealthSport(HealthSport healthSport, HealthSportAndItems healthSportAndItems) {
        Log.i(TAG, "onHealthSport");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Log.i(TAG, sdf.format(healthSport.getDate()) + "--" + healthSport.getTotalStepCount());
        saveHealthSport(healthSport);
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onHealthSport(healthSport, healthSportAndItems);
        }
        // Arriving sport data shows the link works, so a still-showing timeout dialog is closed;
        // its dismiss listener then resets dialogShown.
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    @Override
    public void onHrSensorParam(HrSensorParam hrSensorParam) {

    }

    @Override
    public void onLiveData(RealTimeHealthData realTimeHealthData) {
        Log.i(TAG, "onLiveData--" + realTimeHealthData.getTotalStep());
        // Only the first live reading after a successful bind is stored; later readings just reach
        // listeners until the next bind re-arms the flag.
        if (pendingSave.get()) {
            saveLiveData(realTimeHealthData);
            pendingSave.set(false);
        }
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onLiveData(realTimeHealthData);
        }
    }

    @Override
    public void onLogData(byte[] bytes, boolean b) {
        Log.i(TAG, "onLogData");
    }

    @Override
    public void onMacAddr(byte[] bytes) {

    }

    @Override
    public void onSensorData(byte[] bytes) {
        Log.i(TAG, "onSensorData");
    }

    @Override
    public void onServiceDiscover(BluetoothGatt bluetoothGatt, int status) {
        Log.i(TAG, "onServiceDiscover");
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onServiceDiscovered(bluetoothGatt, status);
        }
    }

    @Override
    public void onSleepData(healthSleep healthSleep, healthSleepAndItems healthSleepAndItems) {

    }

    @Override
    public void onSwitchDataAppBleEnd(SwitchDataAppBleEnd switchDataAppBleEnd, int i) {
        Log.i(TAG, "onSwitchDataAppBleEnd");
    }

    @Override
    public void onSwitchDataAppBlePause(SwitchDataAppBlePause switchDataAppBlePause, int i) {
        Log.i(TAG, "onSwitchDataAppBlePause");
    }

    @Override
    public void onSwitchDataAppBleRestore(SwitchDataAppBleRestore switchDataAppBleRestore, int i) {
        Log.i(TAG, "onSwitchDataAppBleRestore");
    }

    @Override
    public void onSwitchDataAppEnd(SwitchDataAppEndReply switchDataAppEndReply, int i) {
        Log.i(TAG, "onSwitchDataAppEnd");
    }

    @Override
    public void onSwitchDataAppIng(SwitchDataAppIngReply switchDataAppIngReply, int i) {
        Log.i(TAG, "onSwitchDataAppIng");
    }

    @Override
    public void onSwitchDataAppPause(SwitchDataAppPauseReply switchDataAppPauseReply, int i) {
        Log.i(TAG, "onSwitchDataAppPause");
    }

    @Override
    public void onSwitchDataAppRestore(SwitchDataAppRestoreReply switchDataAppRestoreReply, int i) {
        Log.i(TAG, "onSwitchDataAppRestore");
    }

    @Override
    public void onSwitchDataAppStart(SwitchDataAppStartReply switchDataAppStartReply, int i) {
        Log.i(TAG, "onSwitchDataAppStart");
    }

    @Override
    public void onSwitchDataBleEnd(SwitchDataBleEnd switchDataBleEnd, int i) {
        Log.i(TAG, "onSwitchDataBleEnd");
    }

    @Override
    public void onSwitchDataBleIng(SwitchDataBleIng switchDataBleIng, int i) {
        Log.i(TAG, "onSwitchDataBleIng");
    }

    @Override
    public void onSwitchDataBlePause(SwitchDataBlePause switchDataBlePause, int i) {
        Log.i(TAG, "onSwitchDataBlePause");
    }

    @Override
    public void onSwitchDataBleRestore(SwitchDataBleRestore switchDataBleRestore, int i) {
        Log.i(TAG, "onSwitchDataBleRestore");
    }

    @Override
    public void onSwitchDataBleStart(SwitchDataBleStart switchDataBleStart, int i) {
        Log.i(TAG, "onSwitchDataBleStart");
    }

    @Override
    public void onSysEvt(int type, int evt, int state, int rssi) {
        Log.i(TAG, "onSysEvt" + evt + "|" + state + "|" + rssi);
        // Either request reporting state 13 takes the dialog path; any other event whose state is
        // 0 takes the else branch and closes a showing dialog.
        if ((evt == ProtocolEvt.GET_DEVICE_INFO.toIndex() || evt == ProtocolEvt.GET_LIVE_DATA.toIndex()) && state == 13) {
            //提示用户重启手机蓝牙
            if (ProtocolUtils.getInstance().isAvailable() == ProtocolUtils.SUCCESS) {
                // Any exception while checking Bluetooth or building and showing the dialog is
                // printed and swallowed, so processing goes on to the bind checks and listeners
                // below.
                try {
                    // Each return in this block leaves onSysEvt at once, so listeners miss this
                    // event when isBluetoothOpen does not report SUCCESS, the dialog is already
                    // up, or neither screen is on top.
                    if (ProtocolUtils.getInstance().isBluetoothOpen() != ProtocolUtils.SUCCESS) {
                        return;
                    }
                    // Created here even when a later check returns without showing it.
                    if (timeoutDialog == null) {
                        timeoutDialog = new AlertDialog.Builder(this, R.style.ctrlDialog).create();
                    }
                    if (dialogShown) {
                        return;
                    }
                    /**只在计步界面或手环信息界面显示对话框**/
                    String topActivityName = App.getInstance().getTopActivityClassName();
                    // && binds tighter than ||, so this returns when the name is null or when it
                    // matches neither StepActivity nor BraceletInfoActivity.
                    if (topActivityName == null || !topActivityName.equals(StepActivity.class.getName()) &&
                            !topActivityName.equals(BraceletInfoActivity.class.getName())) {
                        return;
                    }
                    timeoutDialog.setTitle("提示");
                    timeoutDialog.setMessage("蓝牙连接超时，建议您尝试重启手机蓝牙");
                    // The positive button only dismisses; the negative one opens the system
                    // Bluetooth settings.
                    timeoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    timeoutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "重启蓝牙", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                            // Required because the activity is started from a Service context,
                            // which has no task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BleCallBackService.this.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    // Resetting the flag here covers every way the dialog closes: either button,
                    // back, or a dismiss from another callback or onDestroy.
                    timeoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShown = false;
                        }
                    });
                    // A dialog shown from a Service has no activity window, so it needs the
                    // system-alert window type; if the window cannot be added, the exception ends
                    // in the catch below.
                    timeoutDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    timeoutDialog.show();
                    // Set only after show() returns, so a failed show leaves the flag false and a
                    // later event can try again.
                    dialogShown = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (state == 0) {//取消对话框
            // Reached for any event whose state is 0, including the bind events handled next.
            if (timeoutDialog != null && timeoutDialog.isShowing()) {
                timeoutDialog.dismiss();
            }
        }
        /**绑定成功后**/
        if (evt == ProtocolEvt.BIND_CMD_REQUEST.toIndex() && state == 0) {
            // A successful bind arms pendingSave for the next live reading and records the bound
            // state in the library's shared preferences.
            pendingSave.set(true);
            BleSharedPreferences.getInstance().setIsBind(true);
        } else if (evt == ProtocolEvt.BIND_CMD_REMOVE.toIndex() && state == 0) {
            /**取消绑定后**/
            BleSharedPreferences.getInstance().setIsBind(false);
        }
        // Reached for every event unless a return in the dialog block above ended the call first.
        for (StepDataListener stepDataListener : listeners) {
            stepDataListener.onSysEvent(type, evt, state, rssi);
        }
    }

    @Override
    public void onWriteDataToBle(byte[] bytes) {

    }

    /**
     * Gives clients that bind in the same process direct access to this instance, so they can call
     * addListener and removeListener.
     */
    public class LocalBinder extends Binder {
        public BleCallBackService getService() {
            return BleCallBackService.this;
        }
    }
}
