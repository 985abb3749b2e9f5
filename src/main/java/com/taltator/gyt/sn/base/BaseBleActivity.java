package com.taltator.gyt.sn.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.sportstep.service.BleCallBackService;
import com.taltator.gyt.sn.sportstep.service.StepDataListener;

/**
 * Base for screens that use the band. It binds BleCallBackService, which holds the SDK's
 * AppBleListener and ProtocalCallBack registration (as BleActivity does for itself), from onCreate
 * to onDestroy, so events also arrive while paused. Each SDK callback is handed to the hook of the
 * same meaning below, on the SDK's (main) thread; subclasses override the hooks they need. run() is
 * the subclass's timer task.
 */
public class BaseBleActivity extends BaseActivity implements Runnable {

    private BleCallBackService bleService;

    private boolean bound = false;

    /** SDK name → hook: onSysEvt → onSysEvent and onProtocolEvent, onBLEConnected → onConnected, ... */
    private final StepDataListener forwarder = new StepDataListener() {
        public void onBluetoothError(int error) { BaseBleActivity.this.onBluetoothError(error); }
        public void onSysEvent(int type, int evt, int state, int rssi) {
            BaseBleActivity.this.onSysEvent(type, evt, state, rssi);
            onProtocolEvent(type, evt, state, rssi);
        }
        public void onHealthSport(HealthSport sport, HealthSportAndItems items) { BaseBleActivity.this.onHealthSport(sport, items); }
        public void onDeviceInfo(BasicInfos infos) { BaseBleActivity.this.onDeviceInfo(infos); }
        public void onLiveData(RealTimeHealthData data) { BaseBleActivity.this.onLiveData(data); }
        public void onBleConnecting(String mac) { onConnecting(mac); }
        public void onBleConnected(BluetoothGatt gatt) { onConnected(gatt); }
        public void onBleDisconnected(String mac) {
            BaseBleActivity.this.onBleDisconnected(mac);
            onDisconnected(mac);
        }
        public void onServiceDiscovered(BluetoothGatt gatt, int status) { BaseBleActivity.this.onServiceDiscovered(gatt, status); }
        public void onConnectTimeout() {
            BaseBleActivity.this.onConnectTimeout();
            onConnectFailed();
        }
        public void onDeviceFound(BleDevice bleDevice) { }
        public void onFinish() { }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof BleCallBackService.LocalBinder) {
                bleService = ((BleCallBackService.LocalBinder) binder).getService();
                bleService.addListener(forwarder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindBleService();
    }

    @Override
    protected void onDestroy() {
        if (bleService != null) {
            bleService.removeListener(forwarder);
            bleService = null;
        }
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }

    private void bindBleService() {
        if (!bound) {
            bound = bindService(new Intent(this, BleCallBackService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Starts the callback service, so that it keeps receiving and saving the band's data after this
     * screen closes, and binds it.
     */
    protected void initPushAndBind() {
        startService(new Intent(this, BleCallBackService.class));
        bindBleService();
    }

    /** 蓝牙未开启时请求开启 */
    protected void checkBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    /** 图片持续旋转，clearAnimation 停止 */
    protected void startRotateAnimation(ImageView view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.keep_rotate));
    }

    @Override
    public void run() {
    }

    public void onSysEvent(int type, int evt, int state, int rssi) {
    }

    /** The system event as a protocol event: index is a ProtocolEvt index, state 0 means OK. */
    public void onProtocolEvent(int code, int index, int state, int result) {
    }

    public void onLiveData(RealTimeHealthData data) {
    }

    public void onDeviceInfo(BasicInfos basicInfos) {
    }

    public void onHealthSport(HealthSport healthSport, HealthSportAndItems healthSportAndItems) {
    }

    public void onConnectTimeout() {
    }

    /** Follows a connect timeout. */
    public void onConnectFailed() {
    }

    /** The SDK reports no retry count, so this is never called from it. */
    public void onConnectRetry(int retryNum) {
    }

    public void onBluetoothError(int errorCode) {
    }

    public void onServiceDiscovered(BluetoothGatt gatt, int status) {
    }

    public void onConnecting(String address) {
    }

    public void onConnected(BluetoothGatt gatt) {
    }

    public void onBleDisconnected(String address) {
    }

    public void onDisconnected(String address) {
    }
}
