/*
 * Drives a password reset screen: the user asks for a verification code for a mobile number, then
 * submits the number, the code and a new password. Both requests go through HttpUtil with this
 * activity passed along, and getVerCodeBack and upPasswordCodeBack take the JSON replies. Those
 * replies either start a 60-second resend countdown or open the login screen. Each edit of the
 * password field redraws a three-bar strength display from PasswordChecker. The countdown runs on
 * a worker thread and changes views only through countdownHandler, which is bound to the main
 * thread.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.req.UpPasswordCodeReq;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.PasswordChecker;
import com.taltator.gyt.sn.util.ToastUtil;

import org.json.JSONObject;

/**
 * 重置密码
 */
public class ForgetPwdActivity extends BaseActivity implements TextWatcher {

	/**
	 * The same view as the code button; hiding it during the countdown also blocks further code
	 * requests, because a GONE view gets no clicks.
	 */
	private ImageView verCodeImage;
	private TextView timeText;
	private EditText mobileEdit, verCodeEdit, pwdEdit;
	
	/**
	 * 密码强度显示文本控件
	 */
	private TextView pwdLowText, pwdMiddleText, pwdHighText;

	/**
	 * Built in a field initializer on the main thread, so it is bound to the main looper and is
	 * the only route the worker thread uses to touch views. Any message ends the countdown by
	 * restoring the button and hiding the timer.
	 */
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			verCodeImage.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.GONE);
		}
	};
	
	private void startCountdown() {
		verCodeImage.setVisibility(View.GONE);
		timeText.setVisibility(View.VISIBLE);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Decrementing before the check makes the timer show 59 down to 0, one second
				// apart. On the next pass cnt is -1, so the button comes back about 60 seconds
				// after the start.
				int cnt = 60;
				while (true) {
					// The null check here does not guard the post call further down.
					if (--cnt < 0) {
						if (countdownHandler != null) {
							countdownHandler.sendEmptyMessage(0);
						}
						break;
					}
					try {
						// 界面只能在主线程更新
						final int left = cnt;
						countdownHandler.post(new Runnable() {
							@Override
							public void run() {
								timeText.setText("" + left);
							}
						});
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	// 1：低，2：中，3：高
	private void setStrengthLevel(int level) {
		// The bars fill from the left: 1 lights only low, 2 lights low and middle, 3 lights all
		// three. Any other value changes nothing.
		switch (level) {
		case 1:
			pwdLowText.setTextColor(getResources().getColor(R.color.white));
			pwdLowText.setBackgroundColor(getResources().getColor(R.color.lg_fgtpwd_color));
			
			pwdMiddleText.setTextColor(getResources().getColor(R.color.club_person));
			pwdMiddleText.setBackgroundColor(getResources().getColor(R.color.bg_text));
			
			pwdHighText.setTextColor(getResources().getColor(R.color.club_person));
			pwdHighText.setBackgroundColor(getResources().getColor(R.color.bg_text));
			break;
		case 2:
			pwdLowText.setTextColor(getResources().getColor(R.color.white));
			pwdLowText.setBackgroundColor(getResources().getColor(R.color.lg_fgtpwd_color));
			
			pwdMiddleText.setTextColor(getResources().getColor(R.color.white));
			pwdMiddleText.setBackgroundColor(getResources().getColor(R.color.lg_fgtpwd_color));
			
			pwdHighText.setTextColor(getResources().getColor(R.color.club_person));
			pwdHighText.setBackgroundColor(getResources().getColor(R.color.bg_text));
			break;
		case 3:
			pwdLowText.setTextColor(getResources().getColor(R.color.white));
			pwdLowText.setBackgroundColor(getResources().getColor(R.color.lg_fgtpwd_color));
			
			pwdMiddleText.setTextColor(getResources().getColor(R.color.white));
			pwdMiddleText.setBackgroundColor(getResources().getColor(R.color.lg_fgtpwd_color));
			
			pwdHighText.setTextColor(getResources().getColor(R.color.white));
			pwdHighText.setBackgroundColor(getResources().getColor(R.color.lg_fgtpwd_color));
			break;
		}
	}
	
	private void submitPasswordReset() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, AppConstants.networkUnavailableMessage,
					Toast.LENGTH_SHORT).show();
		} else {
			String mobile = mobileEdit.getText().toString();
			String verCode = verCodeEdit.getText().toString();
			String newPassword = pwdEdit.getText().toString();
			
			// 密码验证规则
			if(!new PasswordChecker(newPassword).isAlnumLength6to20()){
				ToastUtil.showToast(this, "密码为6-20位数字、字母，区分大小写!");
				return;
			} 
			
			// 创建请求
			UpPasswordCodeReq req = new UpPasswordCodeReq();
			// 请求赋值
			req.setMobile(mobile);
			req.setVerCode(verCode);
			req.setNewPassword(newPassword);

			// loading
			showLoading();
			// http通讯
			HttpUtil.sendRequest("https://api.example/oauth2/upPasswordCode.htm", req, this);
		}
		
	}
	
	/**
	 * Greys out all three bars, the same look as no strength at all.
	 */
	private void resetStrengthViews() {
		pwdLowText.setTextColor(getResources().getColor(R.color.club_person));
		pwdLowText.setBackgroundColor(getResources().getColor(R.color.bg_text));
		
		pwdMiddleText.setTextColor(getResources().getColor(R.color.club_person));
		pwdMiddleText.setBackgroundColor(getResources().getColor(R.color.bg_text));
		
		pwdHighText.setTextColor(getResources().getColor(R.color.club_person));
		pwdHighText.setBackgroundColor(getResources().getColor(R.color.bg_text));
	}
	
	private void getVerCode(){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, AppConstants.networkUnavailableMessage,
					Toast.LENGTH_SHORT).show();
		} else {
			String mobile = mobileEdit.getText().toString();
			// 创建请求
			CommonReq req = new CommonReq();
			// 请求赋值
			req.setMobile(mobile);
			// loading
			showLoading();
			// http通讯
			HttpUtil.sendRequest("https://api.example/oauth2/getVerCode.htm", req, this);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * http 回调方法
	 * 
	 * @param json
	 */
	public void getVerCodeBack(JSONObject json) {
		try {
			dismissLoading();
			// getString throws if "result" is missing; the catch below only prints it.
			// dismissLoading runs first, so the spinner closes even then.
			String result = json.getString("result");
			// The code is compared as a string, so a numeric 200 in the JSON would only match if
			// getString turns it into "200".
			if ("200".equals(result)) {
				// 倒计时
				startCountdown();
			} else {
				// A failed reply shows code and message together, e.g. result "500" and info
				// "busy" give "500:busy".
				Toast.makeText(this, result + ":" + json.getString("info"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// backBtn is registered in onCreate but has no case here, so only super.onClick sees it.
		switch (view.getId()) {
		case R.id.verCodeBtn:
			// 获取验证码，倒计时
			getVerCode();
			break;
		case R.id.confirmBtn:
			// 提交重置密码
			submitPasswordReset();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		// 控件事件处理
		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.verCodeBtn).setOnClickListener(this);
		findViewById(R.id.confirmBtn).setOnClickListener(this);

		// 验证码
		verCodeImage = (ImageView) findViewById(R.id.verCodeBtn);
		// 计时器
		timeText = (TextView) findViewById(R.id.timeText);

		// 手机号
		mobileEdit = (EditText) findViewById(R.id.mobileText);
		// Each of the three fields gets the same keyboard handling from CommonUtils.
		CommonUtils.hideKeyboardOnEnter(this, mobileEdit);
		// 验证码
		verCodeEdit = (EditText) findViewById(R.id.verCodeText);
		CommonUtils.hideKeyboardOnEnter(this, verCodeEdit);
		// 密码
		pwdEdit = (EditText) findViewById(R.id.pwdText);
		CommonUtils.hideKeyboardOnEnter(this, pwdEdit);
		
		// 密码强度：低，中，高
		pwdLowText = (TextView) findViewById(R.id.pwd_low_tv);
		pwdMiddleText = (TextView) findViewById(R.id.pwd_middle_tv);
		pwdHighText = (TextView) findViewById(R.id.pwd_high_tv);
		
		// 加载监听
		pwdEdit.addTextChangedListener(this);
		
		
	}
	
	/* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume: the page is reported as left on pause and as shown on
        // resume.
        CommonUtils.trackPageView(this, false, R.string.title_forgetpwd);
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_forgetpwd);
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Starts at weak, so a valid password that matches no rule, or only the empty weak branch,
		// still lights the low bar.
		int level = 1;
		String password = pwdEdit.getText().toString();
		//是否包含空格
		if(password.contains(" ")){
			ToastUtil.showToast(this, "密码不能包含空格!");
		}
		
		// Below 6 and above 20 characters the bars are cleared. Over 20 also shows the format
		// toast, again on every edit.
		if(password.length()<6){
			resetStrengthViews();
		} else if(password.length()>20){
			resetStrengthViews();
			ToastUtil.showToast(this, "密码为6-20位数字、字母，区分大小写!");
		} else {
			// 判断密码强度(新高中低)
			PasswordChecker checker = new PasswordChecker(password);
			// 合法性检查
			if(checker.isAlnumLength6to20()){
				// 弱
				if(checker.isWeakShortSingleClass() || checker.isWeakLongSingleClassRepeat() ||
						checker.isMixedShort()){
					
				}else if(checker.isLongSingleClassNoRepeat() || checker.isMixedLong() ||
						checker.hasUpperAndLowerShort()){
					// 中	
					level = 2;
				} else if(checker.hasUpperAndLowerLong()){
					// 高
					level = 3;
				}
				// Reached only for 6–20 alphanumeric input; any other character inside that length
				// leaves the bars as the previous edit set them.
				setStrengthLevel(level);
			}
		}
	}

	/**
	 * http 回调方法
	 * 
	 * @param json
	 */
	public void upPasswordCodeBack(JSONObject json) {
		try {
			dismissLoading();
			String result = json.getString("result");
			if ("200".equals(result)) {
				// 跳登录页面
				navigateTo(LoginActivity.class);
				// Finishing removes this screen, so Back from the login page does not return to
				// the reset form.
				finish();
			} else {
				Toast.makeText(this, result + ":" + json.getString("info"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
