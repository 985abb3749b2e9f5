/*
 * Signs a member in and stores the session the server returns. login checks the network, then
 * builds a LoginReq carrying the channel id and a sign computed over the login name plus channel
 * id, and posts it. loginBack copies the reply into a LoginResp and saves the member id, token,
 * login count and related values in UserSession. Members whose login count is 0 then go to
 * InitUserinfoActivity with their profile as extras, others go to the home tabs, and this screen
 * finishes either way.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.encrypt.EncryptUtil;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.fragment.TabHomeActivity;
import com.taltator.gyt.sn.po.req.LoginReq;
import com.taltator.gyt.sn.po.resp.LoginResp;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private EditText accountEdit, passwordEdit;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// init edit text
		accountEdit = (EditText) findViewById(R.id.account);
		// Prefilled with the login name that loginBack saved after the last successful sign-in.
		accountEdit.setText(UserSession.getLoginName());
		CommonUtils.hideKeyboardOnEnter(this, accountEdit);

		passwordEdit = (EditText) findViewById(R.id.pwd);
		CommonUtils.hideKeyboardOnEnter(this, passwordEdit);
	}

	/**
	 * 忘记密码
	 */
	public void forgetPwd(View view) {
		this.navigateTo(ForgetPwdActivity.class);
	}

	/**
	 * 登录
	 */
	public void login(View view) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
		} else {
			String loginName = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();

			LoginReq req = new LoginReq();
			req.setLoginName(loginName);
			req.setPassword(password);
			req.setChannelId(UserSession.getChannelId());
			// Must run after the setters, because the sign is computed from the values read back
			// through the getters. The password is not part of the signed text.
			req.setSign(EncryptUtil.sign(req.getLoginName() + req.getChannelId()));
			showLoading();
			HttpUtil.post("https://api.example/oauth2/login.htm", req, this);
		}
	}

	// 登录返回
	public void loginBack(JSONObject json) {
		try {
			dismissLoading();
			String result = json.getString("result");
			if ("200".equals(result)) {

				LoginResp resp = new LoginResp();
				CommonUtils.fillFromJson(json, resp);
				UserSession.setMemberId(resp.getMemberId());

				// The login name is taken from the input box, not from the reply.
				UserSession.setLoginName(accountEdit.getText().toString());
				UserSession.setVhsToken(resp.getVhstoken());
				// 已登录状态
				UserSession.setLoggedIn(true);

				// 步长（回复中没有时保留已存的步长）
				if (resp.getStride() != null) {
					BindPrefs.setStride(resp.getStride().floatValue());
				}
				// 登录次数
				UserSession.setLoginNum(resp.getLoginNum());
				// rongCloudToken
				UserSession.setRongCloudToken(resp.getRongcloudToken());
				// 已认证状态
				UserSession.setAuthenticated(true);

				// Extras are built with "" + value, so a null number becomes the text "null",
				// which InitUserinfoActivity skips. The birthday is passed as returned.
				if (resp.getLoginNum() == 0) {
					// 登录次数为0时跳转到完善基础信息页面
					Map<String, String> values = new HashMap<String, String>();
					values.put("sex", "" + resp.getGender());
					values.put("height", "" + resp.getHeight());
					values.put("weight", "" + resp.getWeight());
					values.put("birthday", resp.getBirthday());
					this.navigateWithExtras(InitUserinfoActivity.class, values);
				} else {
					this.navigateTo(TabHomeActivity.class);
				}
				this.finish();
			} else {
				// A non-200 result toasts "result:info" and leaves the user on this screen to try
				// again.
				Toast.makeText(this, result + ":" + json.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// As on the profile screen, back does not finish this activity; with false the task moves
		// back only when this activity is its root.
		moveTaskToBack(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.trackPageView(this, true, R.string.title_login);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_login);
	}
}
