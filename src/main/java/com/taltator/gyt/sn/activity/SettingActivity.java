/*
 * Settings screen with a message-receiving toggle, an auto-start toggle, a version check and
 * logout. The message toggle changes only after the server accepts it, while auto-start is stored
 * at once. On API 18+ with a bound band, logout first posts doHandMac with actionType "0". On 200,
 * unbind either sends an unbind command to a connected band and waits for BIND_CMD_REMOVE, or
 * forces a local unbind. doQuit is then posted, deferred to onResume if the screen is paused.
 * Other cases post doQuit directly, and a 200 doQuitBack stops the step service, opens
 * LoginActivity and exits the app.
 */
package com.taltator.gyt.sn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeza.multi.nativeprotocol.ProtocolEvt;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseBleActivity;
import com.taltator.gyt.sn.dialog.UpgradeDialog;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.req.DoHandMacReq;
import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.update.UpdateManager;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.ToastUtil;
import com.taltator.gyt.sn.util.UserSession;

import java.util.Date;

import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseBleActivity {

	/**
	 * Each icon shows btn_on or btn_off to match its flag below.
	 */
	private ImageView receiveMsgImage, autoStartImage;// 接受消息
	private boolean receiveMsgOn = false, autoStartOn = false;
	/**
	 * True between onResume and onPause; onSysEvent uses it to decide whether doQuit can be sent
	 * now.
	 */
	private boolean resumed = false;
	private boolean quitOnResume = false;// 暂停时收到解绑事件，回到前台再退出

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.receiveMsgBtn:
				// The opposite state is sent here. The flag, the icon and the stored preference
				// change in upAcceptMsgBack, once the server has accepted the change.
				if (!receiveMsgOn)
					setReceiveMsg(1);
				else
					setReceiveMsg(0);
				break;
			case R.id.autoStartBtn:
				// Auto-start takes effect at once and is stored locally, with no server call.
				autoStartOn = !autoStartOn;
				autoStartImage.setImageResource(R.drawable.btn_off);
				if (autoStartOn) {
					autoStartImage.setImageResource(R.drawable.btn_on);
					UserSession.setAutoStart(true);
				} else {
					autoStartImage.setImageResource(R.drawable.btn_off);
					UserSession.setAutoStart(false);
				}
				break;
			case R.id.logoutBtn:
				showExitConfirm(this);
				break;
			default:
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.logoutBtn).setOnClickListener(this);
		initViews();

		// On API 18+, a bound band that is not available is reconnected, so that a later logout
		// can send the unbind over the link.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (!BleSharedPreferences.getInstance().getIsBind())
				return;
			if (ProtocolUtils.getInstance().isAvailable() != ProtocolUtils.SUCCESS) {
				ProtocolUtils.getInstance().reConnect();
				return;
			}
		}
	}

	/** 退出 */
	private void quit() {
		// The loading dialog stays up through the whole logout chain; only the no-network path and
		// error replies close it.
		showLoading();

		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(this, AppConstants.networkUnavailableMessage);
			dismissLoading();
		} else {
			// A bound band needs the server unbind (actionType "0") before quitting; an unbound
			// band, or API below 18, quits directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				if (!BleSharedPreferences.getInstance().getIsBind()) {
					HttpUtil.post("https://api.example/oauth2/doQuit.htm", null, this);
				} else {
					DoHandMacReq req = new DoHandMacReq();
					req.setHandMac(BindPrefs.getHandMac());
					req.setActionType("0");
					HttpUtil.post("https://api.example/oauth2/doHandMac.htm", req, this);
				}
			} else {
				HttpUtil.post("https://api.example/oauth2/doQuit.htm", null, this);
			}
		}
	}

	/**
	 * Both toggles start from the values stored in UserSession.
	 */
	private void initViews() {
		receiveMsgImage = (ImageView) findViewById(R.id.receiveMsgBtn);
		receiveMsgImage.setOnClickListener(this);
		autoStartImage = (ImageView) findViewById(R.id.autoStartBtn);
		autoStartImage.setOnClickListener(this);

		TextView versionText = (TextView) findViewById(R.id.versionText);
		versionText.setText("当前版本 " + App.getVersionName());

		if (UserSession.isAcceptMsg()) {
			receiveMsgImage.setImageResource(R.drawable.btn_on);
			receiveMsgOn = true;
		} else {
			receiveMsgImage.setImageResource(R.drawable.btn_off);
			receiveMsgOn = false;
		}

		if (UserSession.isAutoStart()) {
			autoStartImage.setImageResource(R.drawable.btn_on);
			autoStartOn = true;
		} else {
			autoStartImage.setImageResource(R.drawable.btn_off);
			autoStartOn = false;
		}
	}

	private void unbind() {
		// Runs after a 200 reply to the actionType "0" request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// An unbind command is sent over the link only when the band is connected. Otherwise
			// the local bind is forced off with the current date and the bind state is cleared
			// directly, with no device event to wait for, so the quit is sent at once.
			if (BleSharedPreferences.getInstance().getIsBind()
					&& ProtocolUtils.getInstance().isAvailable() == ProtocolUtils.SUCCESS) {
				ProtocolUtils.getInstance().setUnBind();
				ProtocolUtils.getInstance().setBindMode(0);
			} else {
				ProtocolUtils.getInstance().enforceUnBind(new Date());
				ProtocolUtils.getInstance().setBindMode(0);
				BindPrefs.setBindState(0);
				HttpUtil.post("https://api.example/oauth2/doQuit.htm", null, this);
			}
		}
	}

	@Override
	public void onSysEvent(int type, int evt, int state, int rssi) {
		super.onSysEvent(type, evt, state, rssi);
		// Acts only while progressDialog is non-null; it clears the bind mode and the stored bind
		// state before quitting.
		if (evt == ProtocolEvt.BIND_CMD_REMOVE.toIndex() && 0 == state) {
			if (progressDialog != null) {
				ProtocolUtils.getInstance().setBindMode(0);
				BindPrefs.setBindState(0);
				// doQuit is sent only while the screen is in the foreground; if the event comes
				// while paused, it is sent when the screen resumes.
				if (resumed)
					HttpUtil.post("https://api.example/oauth2/doQuit.htm", null, this);
				else
					quitOnResume = true;
			}
		}
	}

	/** 退出应用确认 */
	@Override
	protected void showExitConfirm(Activity parent) {
		// All three dialogs call quit on confirm; only a bound band on API 18+ gets the warning
		// that logout will unbind it and needs the network.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (BleSharedPreferences.getInstance().getIsBind()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(parent);
				builder.setMessage("退出后将解绑手环，解绑手环需要保持网络畅通，确定退出吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quit();
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(parent);
				builder.setMessage("确定要退出吗");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quit();
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(parent);
			builder.setMessage("确定要退出吗");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					quit();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
		}
	}

	/** 解除绑定返回 */
	public void doHandMacBack(JSONObject result) {
		// Reply to the actionType "0" request. On 200 the loading dialog stays up until
		// doQuitBack; otherwise it closes with a "code:info" toast.
		try {
			String ret = result.getString("result");
			if ("200".equals(ret)) {
				unbind();
			} else {
				dismissLoading();
				String info = result.getString("info");
				ToastUtil.show(this, ret + ":" + info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 返回 */
	public void doQuitBack(JSONObject result) {
		// On 200 the step-counting service is stopped if it is running, then LoginActivity is
		// opened before the app exits.
		try {
			dismissLoading();

			String ret = result.getString("result");
			if ("200".equals(ret)) {
				if (CommonUtils.isServiceRunning(this, StepMobileService.class.getName()))
					stopService(new Intent(SettingActivity.this, StepMobileService.class));

				navigateTo(LoginActivity.class);
				App.getInstance().exitApp();
			} else {
				dismissLoading();
				String info = result.getString("info");
				ToastUtil.show(this, ret + ":" + info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 版本升级接口返回 */
	public void getVersionBack(JSONObject result) {
		// A non-empty "url" means an upgrade exists; "content", if present, becomes the dialog
		// text.
		try {
			dismissLoading();
			String ret = result.getString("result");
			if ("200".equals(ret)) {
				if (result.has("url") && !"".equals(result.getString("url"))) {
					final String apkUrl = result.getString("url");
					boolean isForce = true;
					// A missing "isForce" counts as 0; only 1 forces the upgrade.
					if (result.has("isForce") && result.getInt("isForce") == 1)
						isForce = true;
					else if (result.optInt("isForce") == 0)
						isForce = false;
					else
						isForce = false;
					// The final copy is needed because the anonymous listener reads it, e.g.
					// "isForce": 1 makes both the dialog and the UpdateManager dialog forced.
					final boolean forceUpdate = isForce;
					UpgradeDialog dialog = new UpgradeDialog(this);
					dialog.setForceUpgrade(isForce);
					if (result.has("content"))
						dialog.setContent(result.getString("content"));
					dialog.setOnClickListener(new UpgradeDialog.OkListener() {
						@Override
						public void onOk() {
							UpdateManager updateManager = new UpdateManager(SettingActivity.this, apkUrl);
							updateManager.showDialog(forceUpdate);
						}
					});
					dialog.show();

				} else {
					ToastUtil.show(this, "已经是最新版本");
				}
			} else {
				dismissLoading();
				String info = result.getString("info");
				ToastUtil.show(this, ret + ":" + info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void upAcceptMsgBack(JSONObject result, Integer msg) {
		try {
			dismissLoading();
			String ret = result.getString("result");
			if ("200".equals(ret)) {
				// msg is the value passed to setReceiveMsg (0 = off, 1 = on); the flag and the
				// preference are changed only after a 200 reply.
				receiveMsgOn = msg == 1;
				// Values other than 0 or 1 leave the icon and the stored preference unchanged.
				switch (msg) {
					case 0:
						receiveMsgImage.setImageResource(R.drawable.btn_off);
						UserSession.setAcceptMsg(false);
						break;
					case 1:
						receiveMsgImage.setImageResource(R.drawable.btn_on);
						UserSession.setAcceptMsg(true);
						break;
				}
			} else {
				String info = result.getString("info");
				ToastUtil.show(this, ret + ":" + info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * value is sent as "0" or "1" and also passed as the extra argument of post. The network check
	 * runs before showLoading, so no dialog is left open when offline.
	 */
	private void setReceiveMsg(int value) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(this, AppConstants.networkUnavailableMessage);
		} else {
			CommonReq req = new CommonReq();
			req.setAcceptMsg(value + "");
			showLoading();
			HttpUtil.post("https://api.example/oauth2/upAcceptMsg.htm", req, this, value);
		}
	}

	public void updateVersion(View view) {
		HttpUtil.post("https://api.example/oauth2/getVersion.htm", null, this);
	}

	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancel(); // 取消提示语
	}

	protected void onPause() {
		super.onPause();
		// Clears resumed so that a remove event arriving while paused sets quitOnResume instead of
		// posting doQuit.
		resumed = false;
		CommonUtils.trackPageView(this, false, R.string.title_setting);
	}

	protected void onResume() {
		super.onResume();
		resumed = true;
		CommonUtils.trackPageView(this, true, R.string.title_setting);
		// Sends the doQuit deferred by onSysEvent only once, since the flag is cleared first.
		if (quitOnResume) {
			quitOnResume = false;
			HttpUtil.post("https://api.example/oauth2/doQuit.htm", null, this);
		}
	}
}
