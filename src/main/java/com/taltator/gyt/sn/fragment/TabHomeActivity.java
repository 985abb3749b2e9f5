/*
 * Hosts the main screen: a bottom bar of five tabs whose clicks restyle icons and labels and drive
 * a FragmentSwitcher, plus start-up work. onCreate builds the tabs, requests member steps and
 * navigation labels, and connects to RongIM with a stored token. onResume starts the step and BLE
 * services and checks for a new version. The public get...Back methods take JSON objects carrying
 * a result code and apply them to labels, Intent extras, local step records and the stored company
 * id. HomeHandler, passed to the mall fragment, collapses or restores the bottom bar in response
 * to messages.
 */
package com.taltator.gyt.sn.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivel.counter.StringUtil;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.service.BleConnectService;
import com.solmeza.multi.share.BleSharedPreferences;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.LoginActivity;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.dialog.UpgradeDialog;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.resp.GetMemberStepResp;
import com.taltator.gyt.sn.po.resp.GetNavigationResp;
import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.sportstep.service.StepRecordManager;
import com.taltator.gyt.sn.sportstep.model.StepRecord;
import com.taltator.gyt.sn.update.UpdateManager;
import com.taltator.gyt.sn.util.PreferenceUtil;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.BandUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabHomeActivity extends BaseActivity {
	
    private LinearLayout bottomLayout;
    /**
     * Built with the activity itself, but it holds only a weak reference; onDestroy clears its
     * pending messages.
     */
    private HomeHandler homeHandler = new HomeHandler(this);
    /**
     * initViews fills this in tab order, so position i is the fragment for tab i in both
     * FragmentSwitcher and updateTabState.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The tab to show first; onCreate may replace it with the currIndex extra before initViews
     * reads it.
     */
    private int currentIndex = 0;
    /**
     * The bar's height taken from its layout params at start-up, kept so HomeHandler can restore
     * it after collapsing the bar to 0.
     */
    private int bottomLayoutHeight;
    /**
     * Counts onTokenIncorrect callbacks for this activity instance and is compared with
     * tokenTotalCount to cap token refreshes.
     */
    private int tokenCurrCount = 0;
    // 融云的token总过期次数
	private int tokenTotalCount = 3;
    // 初始化Fragment
    private void initViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        bottomLayoutHeight = bottomLayout.getLayoutParams().height;
        // Fragments are appended in tab order 0 dynamic, 1 activities, 2 mall, 3 discover, 4 me,
        // matching the switcher's cases and the index meanings of updateTabState.
        DynamicFragment dynamicFragement = new DynamicFragment();
        dynamicFragement.setHostActivity(this);
        if (!dynamicFragement.isAdded()) {
            fragments.add(dynamicFragement);
        }
        ActivitiesFragment activitiesFragment = new ActivitiesFragment();
        if (!activitiesFragment.isAdded()) {
            fragments.add(activitiesFragment);
        }
        MallFragment mallFragment = new MallFragment();
        // The mall fragment gets homeHandler so it can post what 0 or what 1 to resize the bottom
        // bar.
        mallFragment.setHandler(homeHandler);
        if (!mallFragment.isAdded()) {
            fragments.add(mallFragment);
        }
        DiscoverFragment discoverFragment = new DiscoverFragment();
        if (!discoverFragment.isAdded()) {
            fragments.add(discoverFragment);
        }
        MeFragment meFragment = new MeFragment();
        if (!meFragment.isAdded()) {
            fragments.add(meFragment);
        }
        // The switcher must be built after the list is complete, because its constructor shows
        // currentIndex at once.
        fragmentSwitcher = new FragmentSwitcher(this, fragments,
                                                R.id.tab_content, currentIndex);

        dynamicMenuIcon = (ImageView) findViewById(R.id.dynamicMenu);
        activitiesMenuIcon = (ImageView) findViewById(R.id.activitiesMenu);
        mallMenuIcon = (ImageView) findViewById(R.id.mallMenu);
        discoverMenuIcon = (ImageView) findViewById(R.id.discoverMenu);
        meMenuIcon = (ImageView) findViewById(R.id.meMenu);
        dynamicText = (TextView)findViewById(R.id.dynamicText);
        activitiesText = (TextView)findViewById(R.id.activitiesText);
        mallText = (TextView)findViewById(R.id.mallText);
        discoverText = (TextView)findViewById(R.id.discoverText);
        meText = (TextView)findViewById(R.id.meText);
        // The activity is the click listener for all five tab layouts; onClick maps each layout id
        // to its tab index.
        findViewById(R.id.dynamicMenuLayout).setOnClickListener(this);
        findViewById(R.id.activitiesMenuLayout).setOnClickListener(this);
        findViewById(R.id.mallMenuLayout).setOnClickListener(this);
        findViewById(R.id.discoverMenuLayout).setOnClickListener(this);
        findViewById(R.id.meMenuLayout).setOnClickListener(this);
        // 凸显当前选中的tab
        updateTabState(currentIndex);
	}
// 链接融云
	private void connectRongIM(final String token) {
		// RongIM.connect reports back through this callback. Only a bad token leads to a retry;
		// success and other errors are only logged.
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
					@Override
					public void onTokenIncorrect() {
						// requestRongToken fetches a new token and getRongTokenBack then calls
						// connectRongIM again, so each retry comes back through this callback.
						tokenCurrCount++;
						if (tokenTotalCount>tokenCurrCount) {
							requestRongToken();
						}
						Log.d("TabHomeActivity", "--onTokenIncorrect");
					}
					@Override
					public void onSuccess(String userId) {
						Log.d("TabHomeActivity", "--onSuccess" + userId);
					}
					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						Log.d("TabHomeActivity", "--errorCode" + errorCode);
					}
				});
	}
    /**动态参数start*/
    private TextView dynamicText;
    private ImageView dynamicMenuIcon;
    /**动态参数end*/

    /**活动参数start*/
    private TextView activitiesText;
    private ImageView activitiesMenuIcon;
    /**活动参数end*/
    
    /**商城参数start*/
    private TextView mallText;
    private ImageView mallMenuIcon;
    /**商城参数end*/
    
    /**发现参数start*/
    private TextView discoverText;
    private ImageView discoverMenuIcon;
    /**发现参数end*/
    
    /**我参数start*/
    private TextView meText;
    private ImageView meMenuIcon;
    /**我参数end*/
    private FragmentSwitcher fragmentSwitcher;
    
    /**
     * 切换Tab
     *
     * @param index 0:动态 1:活动 2:商城 3:发现4:我
     */
    public void selectTab(int index) {
        // The labels and icons are restyled first, then the switcher changes the visible fragment;
        // onClick uses the same order.
        updateTabState(index);
        fragmentSwitcher.switchTo(index);
    }

    /**
     * 更新tab状态
     *
     * @param index index 0:动态 1:活动 2:商城 3:发现 4:我
     */
    public void updateTabState(int index) {
        // Keeps this activity's index and the one stored through App.setTabIndex in step with the
        // selection.
        currentIndex = index;
        App.setTabIndex(index);
        // Each case marks one tab's icon and label as pressed and the other four as normal. An
        // index outside 0 to 4 changes nothing visually.
        switch (index) {
            case 0:
            	dynamicMenuIcon.setImageResource(R.drawable.icon_dynamic_pressed);
            	activitiesMenuIcon.setImageResource(R.drawable.icon_activities_normal);
            	mallMenuIcon.setImageResource(R.drawable.icon_mall_normal);
            	discoverMenuIcon.setImageResource(R.drawable.icon_discover_normal);
            	meMenuIcon.setImageResource(R.drawable.icon_me_normal);
            	dynamicText.setTextColor(getResources().getColor(R.color.home_menufont_pressed_color));
            	activitiesText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	mallText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	discoverText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	meText.setTextColor(getResources().getColor(R.color.home_menufont_color));
                break;
            case 1:
            	dynamicMenuIcon.setImageResource(R.drawable.icon_dynamic_normal);
            	activitiesMenuIcon.setImageResource(R.drawable.icon_activities_pressed);
            	mallMenuIcon.setImageResource(R.drawable.icon_mall_normal);
            	discoverMenuIcon.setImageResource(R.drawable.icon_discover_normal);
            	meMenuIcon.setImageResource(R.drawable.icon_me_normal);
            	dynamicText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	activitiesText.setTextColor(getResources().getColor(R.color.home_menufont_pressed_color));
            	mallText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	discoverText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	meText.setTextColor(getResources().getColor(R.color.home_menufont_color));
                break;
            case 2:
            	dynamicMenuIcon.setImageResource(R.drawable.icon_dynamic_normal);
            	activitiesMenuIcon.setImageResource(R.drawable.icon_activities_normal);
            	mallMenuIcon.setImageResource(R.drawable.icon_mall_pressed);
            	discoverMenuIcon.setImageResource(R.drawable.icon_discover_normal);
            	meMenuIcon.setImageResource(R.drawable.icon_me_normal);
            	dynamicText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	activitiesText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	mallText.setTextColor(getResources().getColor(R.color.home_menufont_pressed_color));
            	discoverText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	meText.setTextColor(getResources().getColor(R.color.home_menufont_color));
                break;
            case 3:
            	dynamicMenuIcon.setImageResource(R.drawable.icon_dynamic_normal);
            	activitiesMenuIcon.setImageResource(R.drawable.icon_activities_normal);
            	mallMenuIcon.setImageResource(R.drawable.icon_mall_normal);
            	discoverMenuIcon.setImageResource(R.drawable.icon_discover_pressed);
            	meMenuIcon.setImageResource(R.drawable.icon_me_normal);
            	dynamicText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	activitiesText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	mallText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	discoverText.setTextColor(getResources().getColor(R.color.home_menufont_pressed_color));
            	meText.setTextColor(getResources().getColor(R.color.home_menufont_color));
                break;
            case 4:
            	dynamicMenuIcon.setImageResource(R.drawable.icon_dynamic_normal);
            	activitiesMenuIcon.setImageResource(R.drawable.icon_activities_normal);
            	mallMenuIcon.setImageResource(R.drawable.icon_mall_normal);
            	discoverMenuIcon.setImageResource(R.drawable.icon_discover_normal);
            	meMenuIcon.setImageResource(R.drawable.icon_me_pressed);
            	dynamicText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	activitiesText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	mallText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	discoverText.setTextColor(getResources().getColor(R.color.home_menufont_color));
            	meText.setTextColor(getResources().getColor(R.color.home_menufont_pressed_color));
                break;
        }
    }
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_home);
        // 获取从上游传递而来的序号
        currentIndex = getIntent().getIntExtra("currIndex", currentIndex);
        // The dialog does not block, so initViews and the requests below still run. Confirming
        // opens the login screen and exits the app, and setCancelable(false) leaves confirming as
        // the only way to close it.
        if (!PreferenceUtil.isLoginForCurrentVersion()) {
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle("提示");
        	builder.setMessage("当前已升级到最新版，需要重新登陆");
        	builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					navigateTo(LoginActivity.class);
					App.getInstance().exitApp();
				}
			});
        	builder.setCancelable(false);
        	builder.show();
		}
        	// 初始化界面组件
		initViews();
        // Steps are fetched only while PreferenceUtil reports they are still needed. Navigation
        // falls back to the stored JSON when offline.
        requestMemberStep();
        // 获取导航配置
        requestNavigation();
        // The saved token is tried first; a new one is requested only from onTokenIncorrect.
        connectRongWithSavedToken();
	}

	public void onClick(View v) {
        // Each branch does what selectTab does for its index: store it, restyle the bar, then
        // switch fragments.
        switch (v.getId()) {
            case R.id.dynamicMenuLayout:
            	currentIndex = 0;
                updateTabState(currentIndex);
                fragmentSwitcher.switchTo(currentIndex);
                break;
            case R.id.activitiesMenuLayout:
            	currentIndex = 1;
                updateTabState(currentIndex);
                fragmentSwitcher.switchTo(currentIndex);
                break;
            case R.id.mallMenuLayout:
            	currentIndex = 2;
                updateTabState(currentIndex);
                fragmentSwitcher.switchTo(currentIndex);
                break;
            case R.id.discoverMenuLayout:
            	currentIndex = 3;
                updateTabState(currentIndex);
                fragmentSwitcher.switchTo(currentIndex);
                break;
            case R.id.meMenuLayout:
            	currentIndex = 4;
                updateTabState(currentIndex);
                fragmentSwitcher.switchTo(currentIndex);
                break;
                default:
                	break;
        }
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// startBleServices starts BleConnectService only on API 18 and above, so it is stopped
		// under the same check. StepMobileService is not stopped here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (CommonUtils.isServiceRunning(this, BleConnectService.class.getName())) {
	        	Intent bleService = new Intent(this, BleConnectService.class);
	        	stopService(bleService);
			}
		}
		// Drops queued bar-resize messages so none run against a destroyed activity.
		if (homeHandler != null) {
			homeHandler.removeCallbacksAndMessages(null);
		}
	}
	
	protected void onResume() {
		super.onResume();
		// 启动后台服务
        startBleServices();
		// 检查版本更新
		requestVersion();
	}
	/**
	 * A first non-empty companyId is just stored, while a later, different one brings up the
	 * dialog. Example: stored empty and reply A stores A, and the compare then matches, so no
	 * dialog appears; stored A and reply B shows the dialog. Empty or missing ids are ignored.
	 */
	private void syncCompanyId(JSONObject jobj) {
		try {
			if (jobj.has("companyId")) {
				final String companyId = jobj.getString("companyId");
				if (!StringUtil.isEmpty(companyId)) {
					if (StringUtil.isEmpty(PreferenceUtil.getCompanyId())) {
						PreferenceUtil.setCompanyId(companyId);
					}
					if (!companyId.equals( PreferenceUtil.getCompanyId())) {
						showCompanyChangedDialog(companyId);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 	获取头部brand
	 */
	private void requestNavigation() {
		// Offline, the stored navigation JSON is passed straight to getNavigationBack, so the
		// labels come from the last saved copy.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			getNavigationBack(PreferenceUtil.getNavigationJson());
		}else {
			HttpUtil.request("https://api.example/oauth2/getNavigation.htm", null, this);
		}
	}

	private void showCompanyChangedDialog(final String companyId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setMessage("您的身份状态发生改变，积分已被清空");
		builder.setPositiveButton(R.string.rc_dialog_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The new id is saved only here, when the user confirms; the dialog is not
				// cancelable, so confirming is the only way out.
				PreferenceUtil.setCompanyId(companyId);
				dialog.dismiss();
			}
		});
		builder.show();
	}
	private void connectRongWithSavedToken() {
		// 优先用存储的token登录
	    connectRongIM(PreferenceUtil.getRongToken());
	}

	private void requestRongToken() {
		//获取Token
		HttpUtil.request("https://api.example/oauth2/getRongToken.htm", null, TabHomeActivity.this);
	}
    /**
     * 获取运动步数
     */
	private void requestMemberStep() {
		// If the band is still bound, it is force-unbound with the current time and the bind type
		// is reset to 0 before the server's steps are requested.
		if (PreferenceUtil.isNeedGetMemberStep()) {
			// 判断绑定情况
			if (ProtocolUtils.getInstance().getBindStatus()) {
				ProtocolUtils.getInstance().enforceUnBind(new Date());
				BandUtil.setBindType(0);
			}
			HttpUtil.request("https://api.example/oauth2/getMemberStep.htm", null, TabHomeActivity.this);
		}
	}
	private void requestVersion() {
		// 检查版本更新
		HttpUtil.request("https://api.example/oauth2/getVersion.htm", null, TabHomeActivity.this);
	}
	private void startBleServices() {
		// Below API 18 (JELLY_BEAN_MR2) only phone step counting is started. From API 18 up, the
		// BLE service always runs, and phone step counting starts only while no band is bound.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (!CommonUtils.isServiceRunning(this, BleConnectService.class.getName())) {
				Intent bleService = new Intent(this, BleConnectService.class);
	        	startService(bleService);
			}
			if (!BleSharedPreferences.getInstance().getIsBind()) {
				if (!CommonUtils.isServiceRunning(this, StepMobileService.class.getName())) {
		        	Intent mobileSerives = new Intent(this, StepMobileService.class);
		        	startService(mobileSerives);
				}
			}
		}else {
			if (!CommonUtils.isServiceRunning(this, StepMobileService.class.getName())) {
	        	Intent mobileSerives = new Intent(this, StepMobileService.class);
	        	startService(mobileSerives);
			}
		}
	}
	
	/**
	 * 获取运动步数 
	 */
	public void getMemberStepBack(JSONObject jobj) {
		try {
			String result = jobj.getString("result");
			if("200".equals(result)){
				// 当前请求过了，后面不再请求
				PreferenceUtil.setNeedGetMemberStep(false);
				StepRecordManager recorderManager = new StepRecordManager(this);
				// 清空原数据
				recorderManager.clearAll();
                if (jobj.has("sportList")) {
                    JSONArray jarray = jobj.getJSONArray("sportList");
                    if (jarray != null && jarray.length() != 0) {
                        int totalSize = jarray.length();
                        for (int i = 0; i < totalSize; i++) {
						   	 JSONObject stepJson = jarray.getJSONObject(i);
						   	 GetMemberStepResp memberStep = new GetMemberStepResp();
                             CommonUtils.fillFromJson(stepJson, memberStep);
                             // Entries without handMac are skipped. A handMac of "0" gives source
                             // type 0 and any other value gives source type 1; that value is also
                             // kept as the record's mac.
                             if (memberStep.getHandMac() != null) {
								 StepRecord stepModel = new StepRecord();
								 stepModel.setUserId(PreferenceUtil.getMemberId());
                                 if ("0".equals(memberStep.getHandMac())) {
									 stepModel.setSourceType(0);
                                 }else {
									 stepModel.setSourceType(1);
                                 }
								 stepModel.setMac(memberStep.getHandMac());
                                 // Each record takes today's count from the server's step value:
                                 // base steps, previous steps, distance and upload flag are 0, and
                                 // delta and total both equal step. For example, step 5000 gives
                                 // delta 5000 and total 5000.
                                 stepModel.setBaseSteps(0);
                                 stepModel.setDistance(0f);
                                 stepModel.setPreviousSteps(0);
                                 stepModel.setDate(DateUtil.getToday());
                                 stepModel.setUploadFlag(0);
                                 stepModel.setStepDelta(memberStep.getStep());
                                 stepModel.setTotalSteps(memberStep.getStep());
								 recorderManager.addRecord(stepModel);
                             }
						}
					}
				}
			}else{
				// Any non-200 result is shown as result:info, e.g. a result of 500 with its info
				// text.
				String info = jobj.getString("info");
				Toast.makeText(this, result+":"+info, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getNavigationBack(JSONObject jobj) {
        try {
            // The loading indicator is dismissed before the result is checked, so it also goes
            // away on failure.
            dismissLoading();
			if("200".equals(jobj.getString("result"))){
                if (jobj.has("resultList")) {
					JSONArray jArray = jobj.getJSONArray("resultList");
                    if (jArray != null && jArray.length() >=1) {
                        int totalSize = jArray.length();
                        for (int i = 0; i < totalSize; i++) {
                            JSONObject jobject = jArray.getJSONObject(i);
                            GetNavigationResp nav = new GetNavigationResp();
							CommonUtils.fillFromJson(jobject, nav);
                            // nindex counts from 1, so values 1 to 5 map to tabs 0 to 4. Each case
                            // renames that tab's label and copies topType and topUrl into this
                            // activity's own Intent as extras. Any other nindex is skipped.
                            switch (nav.getNindex()) {
                                case 1: {
									dynamicText.setText(
                                        nav.getFooterName());
									getIntent().putExtra("dynamicType", nav.getTopType());
									getIntent().putExtra("dynamicUrl", nav.getTopUrl());
									// topType 0 treats topUrl as an image for the top area's
									// background, and topType 1 uses it as the title text. The
									// views are looked up by id and may be absent, hence the null
									// checks.
									if (nav.getTopType() == 0) {
										RelativeLayout dynamicBgLayout = (RelativeLayout)findViewById(R.id.dynamicTop);
                                        if (dynamicBgLayout != null) {
											new ImageDisplayer().displayBackground(
												nav.getTopUrl(), dynamicBgLayout);
										}
									}else if (nav.getTopType() == 1) {
										TextView dynamicTitleText = (TextView)findViewById(R.id.dynamicTitle);
                                        if (dynamicTitleText != null) {
											dynamicTitleText.setText(
												nav.getTopUrl());
										}
									}
                                    break;
								}
                                case 2: {
									activitiesText.setText(
                                        nav.getFooterName());
									getIntent().putExtra("activitiesType", nav.getTopType());
									getIntent().putExtra("activitiesUrl", nav.getTopUrl());
                                    break;
								}
                                case 3:
									mallText.setText(
                                        nav.getFooterName());
									getIntent().putExtra("mallType", nav.getTopType());
									getIntent().putExtra("mallUrl", nav.getTopUrl());
                                    break;
                                case 4:
									discoverText.setText(
                                        nav.getFooterName());
									getIntent().putExtra("discoverType", nav.getTopType());
									getIntent().putExtra("discoverUrl", nav.getTopUrl());
                                    break;
                                case 5:
									meText.setText(
                                        nav.getFooterName());
									getIntent().putExtra("meType", nav.getTopType());
									getIntent().putExtra("meUrl", nav.getTopUrl());
									// The me tab's top views get the same topType handling as the
									// first tab.
									if (nav.getTopType() == 0) {
										RelativeLayout meBgLayout = (RelativeLayout)findViewById(R.id.meTop);
                                        if (meBgLayout != null) {
											new ImageDisplayer().displayBackground(
												nav.getTopUrl(), meBgLayout);
										}
									}else if (nav.getTopType() == 1) {
										TextView meTitleText = (TextView)findViewById(R.id.meTitle);
                                        if (meTitleText != null) {
											meTitleText.setText(
												nav.getTopUrl());
										}
									}
                                    break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	public void getRongTokenBack(JSONObject jobj) {
        try {
            if ("200".equals(jobj.getString("result"))) {
				// The fresh token goes back through connectRongIM, where another onTokenIncorrect
				// still counts toward the limit.
				connectRongIM(jobj.getString("rongToken"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void getVersionBack(JSONObject jobj) {
        try {
            dismissLoading();
			String result = jobj.getString("result");
			if("200".equals(result)){
				// 公司ID
				syncCompanyId(jobj);
				
				// An upgrade dialog is shown only when url is present and non-empty.
				if (jobj.has("url") && !"".equals(jobj.getString("url"))) {
					final String url = jobj.getString("url");
					boolean isForce = true;
					// isForce 1 forces the upgrade; 0 or any other value makes it optional.
					if (jobj.has("isForce") && jobj.getInt("isForce")==1) {
						isForce = true;
					}else if (jobj.getInt("isForce")==0) {
						isForce = false;
					}else {
						isForce = false;
					}
					// A final copy is needed because isForce is reassigned, and the anonymous
					// listener below can only capture a final variable.
					final boolean forceFlag = isForce;
					UpgradeDialog uDialog = new UpgradeDialog(this);
                    uDialog.setForceUpgrade(isForce);
                    if (jobj.has("content")) {
                        uDialog.setContent(jobj.getString("content"));
                    }
                    uDialog.setOnClickListener(new UpgradeDialog.OkListener() {
						
						@Override
						public void onOk() {
							// On OK, UpdateManager takes over with the same url and the same
							// forced flag.
							UpdateManager up = new UpdateManager(TabHomeActivity.this, url);
                            up.showDialog(forceFlag);
						}
					});
					uDialog.show();
				}
			}else{
				dismissLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing. With false, this works only
        // when this activity is the root of its task.
        moveTaskToBack(false);
    }
    /**
     * The handler is static and holds a weak reference, so queued messages don't keep the activity
     * from being collected. handleMessage does nothing once the activity is gone.
     */
    private static class HomeHandler extends Handler {
        private WeakReference<Context> activityRef;
		
        public HomeHandler(Context activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
			// The cast needs the context to be a TabHomeActivity, which holds because homeHandler
			// is built with the activity itself.
			TabHomeActivity activity = (TabHomeActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // What 0 restores the saved bottom bar height. What 1 hides the bar by setting
                    // its height to 0, but only while App.getCurrentTab() is 2.
                    case 0:
						ViewGroup.LayoutParams lp0 = activity.bottomLayout.getLayoutParams();
                        lp0.height = activity.bottomLayoutHeight;
                        activity.bottomLayout.setLayoutParams(lp0);
                        break;
                    case 1:
                        if (App.getCurrentTab() == 2) {
							ViewGroup.LayoutParams lp1 = activity.bottomLayout.getLayoutParams();
                            lp1.height = 0;
                            activity.bottomLayout.setLayoutParams(lp1);
                        }
                        break;
				}
			}
		}
	}
}
