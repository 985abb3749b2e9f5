/*
 * Shows a splash layout for one second, then opens MainActivity to pick a device when no bound
 * address is stored, or TestActivity when one is.
 */
package com.solmeza.multi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.R;

public class SplashActivity extends Activity {

	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			entryHome();
		}
	};

	private void entryHome() {
		Intent intent = new Intent();

		// An empty or missing stored address means no device has been bound yet.
		if( TextUtils.isEmpty(BleSharedPreferences.getInstance().getBindDeviceAddr()) ) {
			intent.setClass(this, MainActivity.class);
		} else {
			intent.setClass(this, TestActivity.class);
		}

		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abc_action_bar_up_container);

		/* 延时1s后进入首页 */
		mHandler.postDelayed(mRunnable, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing the pending runnable stops a destroyed splash from launching the next screen.
		mHandler.removeCallbacks(mRunnable);
	}

	/**
	 * Left empty, so the back key cannot close the splash before it routes.
	 */
	@Override
	public void onBackPressed() {
		// 捕获后退按键
	}
}
