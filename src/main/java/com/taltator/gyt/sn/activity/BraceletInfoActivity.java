/*
 * Shows the bound bracelet's name, battery level and last sync time, and runs health-data sync and
 * unbinding over a shared protocol singleton. On create, on API 18 and up, it checks Bluetooth,
 * stops the step service if it is running and, when bound and connected, requests device info. The
 * onDeviceInfo callback starts syncData, and onHealthSport or the sync-complete event ends it.
 * Unbinding goes from a confirm dialog to a server request and then to doHandMacBack. That either
 * sends an unbind command, whose remove event finishes the screen, or forces a local unbind.
 */
package com.taltator.gyt.sn.activity;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativeprotocol.ProtocolEvt;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.base.BaseBleActivity;
import com.taltator.gyt.sn.dialog.ConfirmDialog;
import com.taltator.gyt.sn.po.req.DoHandMacReq;
import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.ToastUtil;
import com.taltator.gyt.sn.web.WebChildActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class BraceletInfoActivity extends BaseBleActivity {

    /**
     * Guards syncData against overlapping runs; it is set in syncData and cleared by onHealthSport
     * or the health-sync-complete event.
     */
    private enum SyncState {
        Syncing,
        SyncEnd
    }

    /**
     * Start time in ms of the last sync that was sent; refreshBraceletState resets it to 0 so the
     * first request passes the throttle.
     */
    private long                lastSyncMillis;
    private SyncState           syncState       = SyncState.SyncEnd;
    /**
     * Minimum gap of 60,000 ms between started syncs.
     */
    private final long          syncIntervalMs  = 60 * 1000;

    private TextView            deviceNameView, batteryView, lastSyncTimeView;
    private ImageView           noConnectView, syncImageView;
    /**
     * Month/day and hour:minute with no year, used for both the stored and the just-finished sync
     * time.
     */
    private SimpleDateFormat    dateFormat      = new SimpleDateFormat("MM/dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_braceletinfo);
        findViewById(R.id.backBtn).setOnClickListener(this);
        initViews();
        // BLE APIs only exist from API 18 (JELLY_BEAN_MR2), so older phones get only a toast and
        // no bracelet setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            checkBluetoothEnabled();
            refreshBraceletState();
        } else {
            ToastUtil.showToast(this, "您的安卓手机版本过低，无法使用手环功能！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.trackPageView(this, false, R.string.title_braceletinfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_braceletinfo);
    }

    private void initViews() {
        deviceNameView = (TextView) findViewById(R.id.deviceNameText);
        batteryView = (TextView) findViewById(R.id.batteryText);
        lastSyncTimeView = (TextView) findViewById(R.id.lastSyncTimeText);
        noConnectView = (ImageView) findViewById(R.id.noConnectImg);
        syncImageView = (ImageView) findViewById(R.id.syncImg);
        long lastSyncTime = BindPrefs.getLastSyncTime();
        // A stored time of 0 means no sync has been saved yet, so the label is hidden rather than
        // showing the epoch.
        if (lastSyncTime != 0) {
            lastSyncTimeView.setText(dateFormat.format(new Date(lastSyncTime)));
            lastSyncTimeView.setVisibility(View.VISIBLE);
        } else {
            lastSyncTimeView.setVisibility(View.GONE);
        }
        findViewById(R.id.use_instruction).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BraceletInfoActivity.this, WebChildActivity.class);
                intent.putExtra("title", "手环使用说明");
                intent.putExtra("url", "https://app-server.example/oauth2/getBracelectHelp.htm");
                startActivity(intent);
            }
        });
    }

    /**
     * Starts a health sync only when the throttle, the running state and the bind flag all allow
     * it; called with null from onDeviceInfo and by the view with a button.
     */
    public void syncData(View v) {
        try {
            // Example: a sync started at t makes any call before t + 60 s return at once, even if
            // that sync has already finished.
            if (System.currentTimeMillis() - lastSyncMillis < syncIntervalMs) return;
            // A second request while one is running is dropped; the state returns to SyncEnd in
            // onHealthSport or at the sync's end event.
            if (syncState == SyncState.Syncing) return;
            if (!BleSharedPreferences.getInstance().getIsBind()) {
                return;
            }
            // When the link is not available the call only asks for a reconnect and does not touch
            // lastSyncMillis, so the next call can try again straight away.
            if (ProtocolUtils.getInstance().isAvailable() == ProtocolUtils.SUCCESS) {
                syncState = SyncState.Syncing;
                startRotateAnimation(syncImageView);
                lastSyncMillis = System.currentTimeMillis();
                ProtocolUtils.getInstance().StartSyncHealthData();
            } else {
                ProtocolUtils.getInstance().reConnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only shows the dialog; nothing is sent to the server until the user confirms.
     */
    public void unbind(View v) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTexts(null, null, "解绑后手环数据将清零\n是否继续解绑？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showLoading();
                sendUnbindRequest();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Runs once from onCreate. The bound name and battery are first filled from the cached prefs,
     * then getDeviceInfo asks for fresh values that arrive in onDeviceInfo.
     */
    private void refreshBraceletState() {
        lastSyncMillis = 0;
        if (CommonUtils.isServiceRunning(this, StepMobileService.class.getName())) {
            stopService(new Intent(this, StepMobileService.class));
        }
        BleSharedPreferences.getInstance().setIsCanConnect(true);
        if (BleSharedPreferences.getInstance().getIsBind() && ProtocolUtils.getInstance().isAvailable() == ProtocolUtils.SUCCESS) {
            noConnectView.setVisibility(View.GONE);
            deviceNameView.setText(BindPrefs.getDeviceName());
            batteryView.setText("剩余电量：" + BindPrefs.getBattery() + "%");
            ProtocolUtils.getInstance().getDeviceInfo();
        }
    }

    @Override
    public void onConnectFailed() {
        super.onConnectFailed();
        noConnectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnected(BluetoothGatt gatt) {
        super.onConnected(gatt);
        noConnectView.setVisibility(View.GONE);
    }

    @Override
    public void onConnectRetry(int retryNum) {
        super.onConnectRetry(retryNum);
        noConnectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProtocolEvent(int code, int index, int state, int result) {
        super.onProtocolEvent(code, index, state, result);
        if (index == ProtocolEvt.BIND_CMD_REMOVE.toIndex()) {
            // The removal is only acted on when state is 0 and a progress dialog exists, as after
            // the confirmed unbind flow; bind mode 0 is saved both in prefs and on the protocol.
            if (state == 0 && progressDialog != null) {
                dismissLoading();
                BindPrefs.saveBindMode(0);
                ProtocolUtils.getInstance().setBindMode(0);
                ToastUtil.showToast(this, "解绑成功");
                finish();
            }
        } else if (index == ProtocolEvt.SYNC_EVT_HEALTH_SYNC_COMPLETE.toIndex()) {
            // Second way a sync ends, for when no onHealthSport arrives.
            syncState = SyncState.SyncEnd;
            syncImageView.clearAnimation();
        }
    }

    @Override
    public void onDeviceInfo(final BasicInfos basicInfos) {
        super.onDeviceInfo(basicInfos);
        syncData(null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceNameView.setText(basicInfos.getBasicName());
                batteryView.setText("剩余电量：" + basicInfos.getEnerge() + "%");
                BindPrefs.saveDeviceName(basicInfos.getBasicName());
                BindPrefs.saveBattery(basicInfos.getEnerge() + "");
            }
        });
    }

    @Override
    public void onHealthSport(HealthSport healthSport, HealthSportAndItems sportAndItem) {
        super.onHealthSport(healthSport, sportAndItem);
        Log.i("vhs",
                "onHealthSport======totalStepCount=" + healthSport.totalStepCount);
        lastSyncTimeView.setText(dateFormat.format(new Date()));
        lastSyncTimeView.setVisibility(View.VISIBLE);
        BindPrefs.saveLastSyncTime(System.currentTimeMillis());
        syncState = SyncState.SyncEnd;
        syncImageView.clearAnimation();
    }

    @Override
    public void onConnecting(String deviceName) {
        super.onConnecting(deviceName);
    }

    @Override
    public void onDisconnected(String deviceName) {
        super.onDisconnected(deviceName);
        noConnectView.setVisibility(View.VISIBLE);
    }

    private void sendUnbindRequest() {
        // Sends the stored bracelet MAC with action type "0"; the server reply carries the result
        // and info fields that doHandMacBack reads.
        DoHandMacReq doHandMacReq = new DoHandMacReq();
        doHandMacReq.setHandMac(BindPrefs.getHandMac());
        doHandMacReq.setActionType("0");
        HttpUtil.post("https://app-server.example/oauth2/doHandMac.htm", doHandMacReq, this);
    }

    /**
     * Result "200" means the server accepted the unbind; any other code or a parse error leaves
     * the binding as it is.
     */
    public void doHandMacBack(JSONObject json) {
        try {
            String result = json.getString("result");
            if ("200".equals(result)) {
                // 手机是否能跟手环连接
                if (BleSharedPreferences.getInstance().getIsBind() && ProtocolUtils.getInstance().isAvailable() == ProtocolUtils.SUCCESS) {
                    // The loading dialog stays up here; onProtocolEvent dismisses it when the
                    // bracelet reports the removal.
                    ProtocolUtils.getInstance().setUnBind();
                } else {
                    // Without a live link the unbind is forced locally with the current date and
                    // bind mode 0; this path leaves the screen open.
                    dismissLoading();
                    ProtocolUtils.getInstance().enforceUnBind(new Date());
                    BindPrefs.saveBindMode(0);
                }
            } else {
                // The toast shows the server's result code followed by its info text.
                dismissLoading();
                ToastUtil.showToast(this, result + ":" + json.getString("info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
