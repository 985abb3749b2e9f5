/*
 * Splash screen that shows a start background, asks the server for start settings, then after a
 * delay either closes itself or routes the user onward. onCreate shows the cached start image and,
 * when a network is available, posts a request. getAppStartBack stores the returned image URL and
 * schedules a StartHandler message with a delay taken from startTime. Without network, or on a
 * non-200 or incomplete reply, the delay is 2 seconds. The handler checks startFlag to choose
 * between finish and login.
 */
package com.taltator.gyt.sn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.fragment.TabHomeActivity;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UserSession;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * app入口，为startActivity启动页面
 */
public class MainActivity extends BaseActivity {
	
	private RelativeLayout startBgView;
	/**
	 * The handler reaches the activity only through a weak reference, so a delayed message does
	 * not keep a destroyed activity alive; onDestroy also clears any pending messages.
	 */
	private StartHandler handler = new StartHandler(this);
	/**
	 * True when the activity is launched with the KEY_START_FLAY extra. In that case the splash
	 * only shows the image and then closes, without routing.
	 */
	private boolean startFlag = false;
	
	private static class StartHandler extends Handler {
		private WeakReference<Context> contextRef;
		public StartHandler(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This is null once the activity has been collected, and the message is then dropped.
			Context context = contextRef.get();
			if (context != null) {
				MainActivity activity = (MainActivity)context;
				if (activity.startFlag) {
					activity.finish();
				}else {
					activity.login();
				}
			}
		}
	}
	
	public void getAppStartBack(JSONObject jsonResponse) {
		try {
			String result = jsonResponse.getString("result");
			if ("200".equals(result)) {
				if (jsonResponse.has("startUrl")&&jsonResponse.has("startTime")) {
					// The URL is saved so the next launch can show this image in onCreate before
					// any reply arrives.
					UserSession.saveStartUrl(jsonResponse.getString("startUrl"));
					new ImageDisplayer().displayBackground(jsonResponse.getString("startUrl"), startBgView);
					int startTime = jsonResponse.getInt("startTime");
					if (handler != null) {
						// The delay in ms is startTime seconds times 1000, so startTime 3 gives
						// 3000. A zero startTime with startFlag set falls back to 2000; with
						// startFlag clear it gives 0, and routing happens at once.
						if (startTime == 0&&startFlag) {
							handler.sendEmptyMessageDelayed(0, 2000);
						}else {
							handler.sendEmptyMessageDelayed(0, startTime*1000);
						}
					}
				}else if (handler != null) {
					handler.sendEmptyMessageDelayed(0, 2000);
				}
			}else {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(0, 2000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void login() {
		if (UserSession.getUserId().equals("")) {
			navigateTo(LoginActivity.class);
		}else {
			// A user who has a user id but type 0 is still sent to login; any other type goes to
			// the home tabs.
			if (UserSession.getUserType().intValue()==0) {
				navigateTo(LoginActivity.class);
			}else {
				navigateTo(TabHomeActivity.class);
			}
		}
		// Finishing keeps the splash out of the back stack after navigation.
		finish();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        if (getIntent()!=null) {
        	startFlag = getIntent().getBooleanExtra("KEY_START_FLAY",false);
        }
        
        startBgView = (RelativeLayout)this.findViewById(R.id.startBg);
        ImageDisplayer imageDisplayer = new ImageDisplayer();
    	imageDisplayer.displayBackground(UserSession.getStartUrl(), startBgView);
        if (!NetworkUtil.isNetworkAvailable(this)) {
			if (handler!=null) {
				handler.sendEmptyMessageDelayed(0,2000);
			}
		}else {
	        CommonReq req = new CommonReq();
	        HttpUtil.post("https://api.example/oauth2/getAppStart.htm", req, this);
		}
        
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_main);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.trackPageView(this, true, R.string.title_main);
	}
    
}
