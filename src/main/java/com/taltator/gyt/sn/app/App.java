package com.taltator.gyt.sn.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.solmeza.multi.BleApplication;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. Extending BleApplication runs ProtocolUtils.init, as only one Application
 * can be named in the manifest. It keeps the list of open activities (the same activity may be in
 * it more than once: BaseFragment adds the host activity for every fragment), the Volley queue, the
 * current home tab and the callback handed from one screen to the next.
 */
public class App extends BleApplication {

	private static App instance;

	private static RequestQueue requestQueue;

	/** 当前选中的tab 0:动态 1:活动 2:商城 3:发现 4:我 */
	private static int tabIndex = 0;

	private static AppCallback callback = new AppCallback();

	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		requestQueue = Volley.newRequestQueue(this);
		RongIM.init(this);
		// 启动百度推送：绑定结果（channel id）由BaiduPushMsgReceiver.onBind接收，api_key取自manifest的meta-data
		String apiKey = null;
		try {
			apiKey = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("api_key");
		} catch (Exception e) {
			e.printStackTrace();
		}
		PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY, apiKey);
	}

	public static App getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public static String getVersionName() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void setTabIndex(int index) {
		tabIndex = index;
	}

	public static int getCurrentTab() {
		return tabIndex;
	}

	public static AppCallback getCallback() {
		return callback;
	}

	public static void setCallback(AppCallback appCallback) {
		callback = appCallback;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Removes one entry, so an activity added twice stays listed until removed twice. */
	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 最近加入的、未关闭的指定类型activity，没有则为null */
	public synchronized Activity findActivity(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i);
			if (a.getClass() == cls && !a.isFinishing()) {
				return a;
			}
		}
		return null;
	}

	public synchronized String getTopActivityClassName() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).getClass().getName();
	}

	/** 关闭所有已打开的activity */
	public synchronized void finishAllActivities() {
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		activities.clear();
	}

	/** 退出应用：关闭已打开的activity，进程不结束；刚启动的登录界面此时尚未创建，不受影响 */
	public void exitApp() {
		finishAllActivities();
	}
}
