/*
 * Scans for nearby bands, lists each one once in sorted order, and binds the band whose row is
 * tapped. Found devices come in as message 2001 on BindHandler, and addDevice rebuilds the list
 * from them. Message 1 ends the scan after 15 s. A tap stops scanning and posts doHandMac with
 * actionType "2". A 200 reply connects to the band, and onServiceDiscovered then sends the bind
 * command. A BIND_CMD_REQUEST event schedules message 2, which stores bind state 1 and posts
 * actionType "1". A 200 reply to that shows a dialog whose OK opens BraceletInfoActivity.
 */
package com.taltator.gyt.sn.activity;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.nativeprotocol.ProtocolEvt;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseBleActivity;
import com.taltator.gyt.sn.dialog.BindTipDialog;
import com.taltator.gyt.sn.dialog.ScanWaitingDialog;
import com.taltator.gyt.sn.po.BleDevicePo;
import com.taltator.gyt.sn.po.req.DoHandMacReq;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.BleScanner;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.JsonCallback;
import com.taltator.gyt.sn.util.ToastUtil;
import com.taltator.gyt.sn.web.WebChildActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备搜索
 */
public class ScanDeviceActivity extends BaseBleActivity {

	/**
	 * The app-wide handler from App.getCallback(); handler case 2 sends it message 0 when the
	 * phone asks the band to bind.
	 */
	private Handler callbackHandler;
	/**
	 * Handles message 1 (scan timeout), message 2 (phone-side bind step) and message 2001 (a found
	 * device given as a map).
	 */
	private BindHandler bindHandler = new BindHandler(this);
	/**
	 * 设备列表
	 */
	private Map<String, Object> foundDevices = new HashMap<String, Object>();
	/**
	 * One entry per distinct address, rebuilt into braceletLayout on every new address and
	 * re-sorted with Collections.sort, so the order comes from BleDevicePo's compareTo.
	 */
	private List<BleDevicePo> deviceList = new ArrayList<BleDevicePo>();

	/**
	 * 手环信息
	 */
	private LinearLayout braceletLayout;
	private LinearLayout contentLayout;
	private RelativeLayout noDeviceLayout;
	private TextView helpText;
	private ImageView scanningImage;
	private ImageView bindingImage;
	private TextView bindingText;

	/**
	 * Non-null only while a scan wait dialog is shown; showScanEnd dismisses it and sets it back
	 * to null.
	 */
	private ScanWaitingDialog loadingDialog = null;
	/**
	 * Created only on a 200 reply to the actionType "1" request, and at most once while it is
	 * non-null.
	 */
	private BindTipDialog bindEndDialog;
	/**
	 * Set to null once a row is tapped, so a later onResume does not start scanning again.
	 */
	private BleScanner bleHelper;

	/**
	 * Binding lasts from a row tap until a doHandMac reply; while it holds, addDevice ignores
	 * found devices, so the list is not rebuilt under the spinning row.
	 */
	private BindState bindState = BindState.BindEnd;

	/** 绑定状态 */
	private enum BindState {
		/** 绑定中 */
		Binding,
		/** 绑定结束 */
		BindEnd
	}

	/**
	 * Order matters: the scanning UI is started from initViews, and any current band link is
	 * dropped before the scanner is set up; the scan itself starts in onResume.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scandevice);
		callbackHandler = App.getCallback().getHandler();
		findViewById(R.id.backBtn).setOnClickListener(this);
		initViews();
		initPushAndBind();
		CommonUtils.nextCounter(0);
		ProtocolUtils.getInstance().setDisConnect();
		bleHelper = new BleScanner();
		// The scanner gets bindHandler, whose case 2001 is the only path that turns a map of addr,
		// name and rssi into a listed device.
		bleHelper.init(this, bindHandler);
	}

	private void initViews() {
		braceletLayout = (LinearLayout) findViewById(R.id.braceletLayout);
		scanningImage = (ImageView) findViewById(R.id.imageView_scaning);
		contentLayout = (LinearLayout) findViewById(R.id.linearLayout_content);
		noDeviceLayout = (RelativeLayout) findViewById(R.id.relativeLayout_noDevice);
		// Tapping the empty-result panel starts a new scan.
		noDeviceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rescan();
			}
		});
		helpText = (TextView) findViewById(R.id.textView_clickForHelp);
		helpText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateTo(BraceletHelpActivity.class);
			}
		});

		findViewById(R.id.use_instruction).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScanDeviceActivity.this, WebChildActivity.class);
				intent.putExtra("title", "手环使用说明");
				intent.putExtra("url", "https://api.example/oauth2/getBracelectHelp.htm");
				startActivity(intent);
			}
		});

		// Only shows the spinner and the wait dialog; no radio scan starts here.
		startScanning();
	}

	private void startScanning() {
		if (scanningImage != null) {
			scanningImage.setVisibility(View.VISIBLE);
			startRotateAnimation(scanningImage);
		}

		loadingDialog = new ScanWaitingDialog(this);
		loadingDialog.startCountdown(this);
		loadingDialog.show();
	}

	/**
	 * Hides both panels, asks ProtocolUtils to scan and schedules a new 15 s timeout. foundDevices
	 * is not cleared, so an address seen before is not added again, and the timeout shows the
	 * empty panel only if no device was ever found.
	 */
	private void rescan() {
		startScanning();
		contentLayout.setVisibility(View.GONE);
		noDeviceLayout.setVisibility(View.GONE);

		ProtocolUtils.getInstance().scanDevices();

		if (bindHandler != null)
			bindHandler.sendEmptyMessageDelayed(1, 15000L);
	}

	/**
	 * Reached only from the timeout when foundDevices is empty: stops the spinner, closes the wait
	 * dialog and shows the empty panel.
	 */
	private void showScanEnd() {
		if (scanningImage != null) {
			scanningImage.setVisibility(View.GONE);
			scanningImage.clearAnimation();
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		contentLayout.setVisibility(View.GONE);
		noDeviceLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The phone-side bind report (actionType "1") uses the handMac stored when the row was tapped.
	 */
	private void sendBindRequest() {
		DoHandMacReq req = new DoHandMacReq();
		req.setHandMac(BindPrefs.getHandMac());
		req.setActionType("1");
		HttpUtil.post("https://api.example/oauth2/doHandMac.htm", req, this);
	}

	private void onBindSuccess() {
		if (bindEndDialog != null) {
			bindEndDialog.dismiss();
			bindEndDialog = null;
		}

		navigateTo(BraceletInfoActivity.class);
		finish();
	}

	/**
	 * Restores the tapped row's bind button after a toast; the row views were set in doHandMacReq.
	 */
	@Override
	public void onConnectTimeout() {
		super.onConnectTimeout();
		ToastUtil.show(this, AppConstants.bindFailedMessage);
		if (bindingImage != null) {
			bindingImage.clearAnimation();
			bindingImage.setVisibility(View.GONE);
		}
		if (bindingText != null)
			bindingText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBluetoothError(int errorCode) {
		super.onBluetoothError(errorCode);
	}

	@Override
	public void onSysEvent(int type, int evt, int state, int rssi) {
		super.onSysEvent(type, evt, state, rssi);
		try {
			// A successful bind request from the band schedules message 2 after 2 s. Once message
			// 2 has stored bind state 1, repeated events schedule nothing.
			if (evt == ProtocolEvt.BIND_CMD_REQUEST.toIndex() && state == 0)
			{
				if (BindPrefs.getBindState() != 1) {
					if (bindHandler != null)
						bindHandler.sendEmptyMessageDelayed(2, 2 * 1000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reached after the connect in BindClickListener's 200 branch; it marks the link as connected
	 * and sends the bind command to the band.
	 */
	@Override
	public void onServiceDiscovered(BluetoothGatt gatt, int status) {
		super.onServiceDiscovered(gatt, status);
		CommonUtils.updateConnectState(1);
		ProtocolUtils.getInstance().setBind();
	}

	@Override
	public void onBleDisconnected(String address) {
		super.onBleDisconnected(address);
	}

	// 绑定手环返回
	public void doHandMacBack(JSONObject result) {
		// Handles the reply to the actionType "1" request. On 200 it ends the row spinner and
		// shows the bind-done dialog. Otherwise it shows "code:info". Any exception, such as a
		// missing "info" key, is only printed.
		try {
			String ret = result.getString("result");
			if ("200".equals(ret)) {
				if (bindingImage != null) {
					bindingImage.clearAnimation();
					// bindingText is non-null whenever bindingImage is, since doHandMacReq sets
					// both together.
					bindingText.setVisibility(View.VISIBLE);
					bindingImage.setVisibility(View.GONE);
				}

				bindState = BindState.BindEnd;

				if (bindEndDialog == null) {
					bindEndDialog = new BindTipDialog(this);
					bindEndDialog.setCancelable(false);
					bindEndDialog.setOkListener(new BindTipDialog.OkListener() {
						@Override
						public void onOk() {
							onBindSuccess();
						}
					});
					bindEndDialog.show();

				}
			} else {
				if (bindingImage != null) {
					bindingImage.clearAnimation();
					bindingText.setVisibility(View.VISIBLE);
					bindingImage.setVisibility(View.GONE);
				}

				bindState = BindState.BindEnd;
				String info = result.getString("info");
				ToastUtil.show(this, ret + ":" + info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 绑定界面Handler */
	private static class BindHandler extends Handler
	{
		/**
		 * A weak reference, so delayed messages (15 s, 2 s) do not keep a finished activity alive;
		 * onDestroy also removes them.
		 */
		private WeakReference<Context> activityRef;

		public BindHandler(Context context)
		{
			activityRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is only built with this activity, so the cast holds.
			ScanDeviceActivity activity = (ScanDeviceActivity) activityRef.get();
			if (activity != null)
			{
				switch (msg.what) {
					// The scan timeout always hides the spinner, but switches to the empty panel
					// only if no address was found.
					case 1:
						if (activity.scanningImage != null) {
							activity.scanningImage.clearAnimation();
							activity.scanningImage.setVisibility(View.GONE);
						}
						if (activity.foundDevices.isEmpty())
							activity.showScanEnd();
						break;
					// Order: bind mode 1, config sync, then bind state 1, which stops onSysEvent
					// from scheduling this again. The app handler is notified before the server
					// request.
					case 2:
						// 手机进行请求绑定
						ProtocolUtils.getInstance().setBindMode(1);
						ProtocolUtils.getInstance().StartSyncConfigInfo();
						BindPrefs.setBindState(1);
						if (activity.callbackHandler != null) {
							activity.callbackHandler.sendEmptyMessage(0);
						}
						activity.sendBindRequest();
						break;
					// rssi arrives as a decimal string such as "-67"; a non-numeric value makes
					// parseInt throw inside handleMessage.
					case 2001:
						Map<String, Object> map = (Map<String, Object>) msg.obj;
						BleDevice device = new BleDevice();
						device.mDeviceAddress = (String) map.get("addr");
						device.mDeviceName = (String) map.get("name");
						device.mRssi = Integer.parseInt((String) map.get("rssi"));
						activity.addDevice(device);
						break;
				}
			}
		}
	}

	/** 绑定点击监听 */
	private class BindClickListener implements OnClickListener, JsonCallback {
		/**
		 * The row's own views and address; one listener is created per row on every list rebuild.
		 */
		private TextView bindText;
		private ImageView bindImage;
		private String deviceAddress;

		public BindClickListener(String addr, TextView bindBtn, ImageView img) {
			deviceAddress = addr;
			bindText = bindBtn;
			bindImage = img;
		}

		@Override
		public void onClick(View v) {
			this.doHandMacReq();
			return;
		}

		/** 绑定请求 */
		private void doHandMacReq() {
			// The row's views are copied to the activity fields so that activity callbacks
			// (timeout, bind reply) can restore this row.
			bindingImage = bindImage;
			bindingText = bindText;
			if (scanningImage != null) {
				scanningImage.clearAnimation();
				scanningImage.setVisibility(View.GONE);
			}

			// Scanning is stopped for good here, so no rows arrive during the bind.
			if (bleHelper != null) {
				bleHelper.stopScan();
				bleHelper = null;
			}

			startRotateAnimation(bindingImage);
			bindState = BindState.Binding;

			// Stores the address lowercased without colons, e.g. "AA:BB:CC:DD:EE:FF" becomes
			// "aabbccddeeff".
			BindPrefs.setHandMac(deviceAddress.replaceAll(":", "").toLowerCase());
			bindText.setVisibility(View.GONE);
			bindImage.setVisibility(View.VISIBLE);
			DoHandMacReq req = new DoHandMacReq();
			req.setHandMac(BindPrefs.getHandMac());
			// actionType "2" is the first server step; its reply comes back through callBack to
			// doHandMacBack below.
			req.setActionType("2");
			HttpUtil.post("https://api.example/oauth2/doHandMac.htm", req, this);
		}

		// 绑定手环返回
		public void doHandMacBack(JSONObject result) {
			try {
				String ret = result.getString("result");
				if ("200".equals(ret)) {
					// Connects to the address BindPrefs makes from the handMac stored on the tap,
					// i.e. this row's band. The connection leads to onServiceDiscovered and then
					// to the bind command.
					ProtocolUtils.getInstance().connect(BindPrefs.getDeviceAddress());
				} else {
					// On a non-200 reply the row shows its bind button again and new devices are
					// accepted again.
					bindingImage.clearAnimation();

					bindState = BindState.BindEnd;

					bindingText.setVisibility(View.VISIBLE);
					bindingImage.setVisibility(View.GONE);

					String info = result.getString("info");
					ToastUtil.show(ScanDeviceActivity.this, ret + ":" + info);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only the three-argument callback is handled; the variant with an extra Integer does
		 * nothing.
		 */
		@Override
		public void callBack(String action, JSONObject result, Object msg) {
			doHandMacBack(result);
		}

		@Override
		public void callBack(String action, JSONObject result, Object msg, Integer arg) {
		}
	}

	/** 添加扫描到的设备 */
	private void addDevice(BleDevice device) {
		// Found devices are dropped while a bind is in progress.
		if (bindState == BindState.Binding)
			return;

		// foundDevices only marks seen addresses; a repeat of an address adds no row.
		if (!this.foundDevices.containsKey(device.mDeviceAddress)) {
			this.foundDevices.put(device.mDeviceAddress, true);
			// A rescan hid the content; a found device shows it again.
			contentLayout.setVisibility(View.VISIBLE);

			BleDevicePo po = new BleDevicePo();
			po.setDeviceName(device.mDeviceName);
			po.setDeviceAddr(device.mDeviceAddress);
			po.setDistance(device.mRssi);
			deviceList.add(po);

			// sort
			Collections.sort(deviceList);

			// Every row is inflated again. The label is the name, a tab and the absolute rssi,
			// e.g. rssi -67 gives "name\t67".
			braceletLayout.removeAllViews();
			for (BleDevicePo devicePo : deviceList) {
				View itemView = LayoutInflater.from(this).inflate(R.layout.item_braceletble, null);
				// 显示信息
				final TextView deviceNameText = (TextView) itemView.findViewById(R.id.deviceNameText);
				deviceNameText.setText(devicePo.getDeviceName() + "\t" + Math.abs(devicePo.getDistance()));

				final TextView bindBtn = (TextView) itemView.findViewById(R.id.bindBtn);
				ImageView img = (ImageView) itemView.findViewById(R.id.bindImg);
				itemView.setOnClickListener(new BindClickListener(devicePo.getDeviceAddr(), bindBtn, img));
				braceletLayout.addView(itemView);
			}
		}
	}

	/**
	 * Stops a scanner that is still running and drops all pending handler messages, so no timeout
	 * or bind step runs after destroy.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (bleHelper != null) {
			bleHelper.stopScan();
			bleHelper = null;
		}
		if (bindHandler != null)
			bindHandler.removeCallbacksAndMessages(null);
		ToastUtil.cancel();
	}

	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_scan_bracelet);
	}

	/**
	 * Each resume restarts a scan, unless a row was tapped, and adds another 15 s timeout;
	 * timeouts from earlier resumes are not removed.
	 */
	protected void onResume() {
		super.onResume();
		if (bleHelper != null)
			bleHelper.startScan();
		if (bindHandler != null)
			bindHandler.sendEmptyMessageDelayed(1, 15000L);
		CommonUtils.trackPageView(this, true, R.string.title_scan_bracelet);
	}

}
