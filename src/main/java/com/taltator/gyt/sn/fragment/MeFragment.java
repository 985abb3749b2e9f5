/*
 * Shows the session member's profile page (nickname, avatar, department, points, gold coins,
 * today's steps and app version) with links to other screens. On creation it sets the header from
 * the host activity's intent extras, looks up views, routes every clickable view to this
 * fragment's onClick, then renders the cached member and score JSON from UserSession before
 * posting fresh requests with the fragment as callback when online. The result handlers treat a
 * "result" of "200" as success. One popupWindow field is shared by the call and photo popups, so
 * at most one is open at a time. onResume and onPause pair page-view tracking through the
 * inherited resumed flag.
 */
package com.taltator.gyt.sn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.FeedbackActivity;
import com.taltator.gyt.sn.activity.InvationActivity;
import com.taltator.gyt.sn.activity.MessageListActivity;
import com.taltator.gyt.sn.activity.MyPointsActivity;
import com.taltator.gyt.sn.activity.PersonalityActivity;
import com.taltator.gyt.sn.activity.SettingActivity;
import com.taltator.gyt.sn.activity.StepActivity;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseFragment;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.resp.GetMemberDetailResp;
import com.taltator.gyt.sn.po.resp.GetMemberScoreResp;
import com.taltator.gyt.sn.sportstep.service.StepRecordManager;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeFragment extends BaseFragment {

	private ImageView msgIcon;
	private TextView nickNameText;
	private TextView deptNameText;
	private TextView pointsText;
	private TextView goldCoinText;
	private TextView stepText;
	private TextView versionText;
	private CircleImageView headImage;
	private PopupWindow popupWindow;
	
	/**
	 * Looks up the views that are updated later and sets the message icon once from the current
	 * unread count. onResume repeats the icon check on each return to this tab.
	 */
	private void initViews() {
		msgIcon = (ImageView) findView(R.id.msgImg);
		if (UserSession.getUnreadCount() > 0) {
			msgIcon.setImageResource(R.drawable.icon_msgunread);
		} else {
			msgIcon.setImageResource(R.drawable.icon_msgread);
		}
		headImage = (CircleImageView) findView(R.id.headImg);
		nickNameText = (TextView) findView(R.id.nickNameText);
		deptNameText = (TextView) findView(R.id.deptNameText);
		pointsText = (TextView) findView(R.id.pointsText);
		goldCoinText = (TextView) findView(R.id.goldCoinText);
		stepText = (TextView) findView(R.id.stepText);
		versionText = (TextView) findView(R.id.versionText);
		versionText.setText("版本" + App.getVersionName());
	}

	/**
	 * Must run after initViews, because headImage is only assigned there. The fragment itself is
	 * the listener for every view, so each id here needs a case in onClick.
	 */
	private void bindClickListeners() {
		findView(R.id.msgLayout).setOnClickListener(this);
		findView(R.id.personalityLink).setOnClickListener(this);
		findView(R.id.settingLink).setOnClickListener(this);
		findView(R.id.pointsLink).setOnClickListener(this);
		findView(R.id.stepLink).setOnClickListener(this);
		findView(R.id.invationLink).setOnClickListener(this);
		findView(R.id.feedbackLink).setOnClickListener(this);
		findView(R.id.callLink).setOnClickListener(this);
		headImage.setOnClickListener(this);
	}

	/**
	 * Builds a new StepRecordManager on each call from the application context and shows today's
	 * count in a fixed text template.
	 */
	private void refreshStepCount() {
		StepRecordManager stepManager = new StepRecordManager(
				App.getAppContext());
		stepText.setText("今日 " + stepManager.getTodayStepCount() + " 步");
	}
	
	/**
	 * Shows the cached session JSON first so the page has content even offline. When there is no
	 * network, a toast is shown and the two server requests are skipped. Only getMemberDetailBack
	 * calls hideLoading.
	 */
	private void loadMemberData() {
		JSONObject detail = UserSession.getMemberDetail();
		getMemberDetailBack(detail);

		JSONObject score = UserSession.getMemberScore();
		getMemberScoreBack(score);

		boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(getActivity());
		if (!isNetworkAvailable) {
			Toast.makeText(getActivity(), AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		showLoading();
		HttpUtil.post("https://api.example/oauth2/getMemberDetail.htm", null, this);
		HttpUtil.post("https://api.example/oauth2/getMemberScore.htm", null, this);
	}
	
	/**
	 * Clearing the field after dismissing is what lets showCallPopup or showPopupPhoto build a new
	 * popup next time.
	 */
	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@SuppressLint("InflateParams")
	private void showCallPopup() {
		// If a popup is already open (call or photo), this does nothing. The popup is anchored to
		// its own inflated view and covers the whole screen.
		if (popupWindow == null) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View parent = inflater.inflate(R.layout.popup_callcustom, null);
			popupWindow = new PopupWindow(parent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

			parent.findViewById(R.id.callBtn).setOnClickListener(this);
			// cancelBtn has the same id in both popup layouts, so one onClick case closes either
			// popup.
			parent.findViewById(R.id.cancelBtn).setOnClickListener(this);
		}
	}
	
	/**
	 * Closes the popup before leaving for the dialer, then reports the dialed number to the
	 * server. addPhoneCallBack only shows a toast when the reply is not "200".
	 */
	private void makeCall() {
		// 关闭弹出框
		dismissPopup();
		// 拨通电话
		Uri uri = Uri.parse("tel:" + "4000000000");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(uri);
		startActivity(intent);
		// 同时将拨打电话的情况记录一下
		CommonReq req = new CommonReq();
		req.setCallNo("4000000000");
		HttpUtil.post("https://api.example/oauth2/addPhoneCall.htm", req, this);
	}
	
	@SuppressLint("InflateParams")
	private void showPopupPhoto() {
		// Same single-popup rule as showCallPopup. The three buttons are handled in onClick, where
		// both photo choices open the personality screen.
		if (popupWindow == null) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View parent = inflater.inflate(R.layout.popup_photo, null);
			popupWindow = new PopupWindow(parent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

			parent.findViewById(R.id.photoBtn).setOnClickListener(this);
			parent.findViewById(R.id.takePhotoBtn).setOnClickListener(this);
			parent.findViewById(R.id.cancelBtn).setOnClickListener(this);
		}
	}

	/**
	 * On success nothing is shown. Any other result is shown as "result:info". A missing key
	 * throws a JSONException, which is caught and only printed.
	 */
	public void addPhoneCallBack(JSONObject data) {
		try {
			String result = data.getString("result");
			if ("200".equals(result)) {
				// do nothing
			} else {
				String info = data.getString("info");
				Toast.makeText(getActivity(), (result + ":" + info), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getMemberDetailBack(JSONObject data) {
		try {
			// Runs before parsing, so the loading indicator is hidden even when data is null or
			// has no "result" and the catch block is reached.
			hideLoading();
			String result = data.getString("result");
			if ("200".equals(result)) {
				GetMemberDetailResp detail = new GetMemberDetailResp();
				CommonUtils.fillFromJson(data, detail);
				nickNameText.setText(detail.getNickName());
				ImageDisplayer imgDisplayer = new ImageDisplayer();
				imgDisplayer.displayCircleImage(detail.getHeaderUrl(), headImage);

				// Only the last department in the array is shown. For example, with three entries,
				// index 2's deptName is used. An empty or missing array, or a missing deptName,
				// leaves the text unchanged.
				if (data.has("depts")) {
					JSONArray depts = data.getJSONArray("depts");
					int arrLen = depts.length();
					if (arrLen != 0) {
						JSONObject lastDept = depts.getJSONObject(arrLen - 1);
						if (lastDept.has("deptName")) {
							deptNameText.setText(lastDept.getString("deptName"));
						}
					}
				}
			} else if (!"111".equals(result)) {
				String info = data.getString("info");
				Toast.makeText(getActivity(), (result + ":" + info), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getMemberScoreBack(JSONObject data) {
		try {
			String result = data.getString("result");
			if ("200".equals(result)) {
				GetMemberScoreResp resp = new GetMemberScoreResp();
				CommonUtils.fillFromJson(data, resp);
				// A missing score or gold value is shown as "0" rather than left blank.
				if (resp.getScore() != null) {
					pointsText.setText(resp.getScore() + "");
				} else {
					pointsText.setText("0");
				}
				if (resp.getGold() != null) {
					goldCoinText.setText(resp.getGold() + "");
				} else {
					goldCoinText.setText("0");
				}
			} else if (!"111".equals(result)) {
				String info = data.getString("info");
				Toast.makeText(getActivity(), (result + ":" + info), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) return;
			// 101 is the request code used when the points screen is opened from onClick. That
			// screen returns the new points and coin values as string extras, which replace the
			// displayed values directly.
			if (requestCode == 101) {
				String pointsVal = data.getStringExtra("points");
				String coinVal = data.getStringExtra("coin");
				pointsText.setText(pointsVal);
				goldCoinText.setText(coinVal);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msgLayout:
			// The unread count is cleared before leaving, so onResume shows the read icon on
			// return.
			UserSession.setUnreadCount(0);
			openActivity(MessageListActivity.class);
			break;
		case R.id.personalityLink:
			openActivity(PersonalityActivity.class);
			break;
		case R.id.headImg:
			showPopupPhoto();
			break;
		case R.id.photoBtn:
		case R.id.takePhotoBtn: {
			// 头像由个人资料页选取、裁剪并上传：相册 0，拍照 1
			dismissPopup();
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("photo", v.getId() == R.id.photoBtn ? 0 : 1);
			openActivityWithParams(PersonalityActivity.class, param);
			break;
		}
		case R.id.pointsLink: {
			Intent intent = new Intent(getActivity(), MyPointsActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing points screen instead of stacking a new
			// one. startActivityForResult lets onActivityResult pick up the updated totals.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(intent, 101);
			break;
		}
		case R.id.stepLink:
			openActivity(StepActivity.class);
			break;
		case R.id.invationLink:
			openActivity(InvationActivity.class);
			break;
		case R.id.feedbackLink:
			openActivity(FeedbackActivity.class);
			break;
		case R.id.settingLink:
			openActivity(SettingActivity.class);
			break;
		case R.id.callLink:
			showCallPopup();
			break;
		case R.id.callBtn:
			makeCall();
			break;
		case R.id.cancelBtn:
			dismissPopup();
			break;
		}
	}

	@SuppressLint("InflateParams")
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.activity_me, null);
		
		// 设置个人页面的头部的标题
		int meType = getActivity().getIntent().getIntExtra("meType", 1);
		String meUrl = getActivity().getIntent().getStringExtra("meUrl");
		if (meUrl != null && !"".equals(meUrl)) {
			if (meType == 0) {
				RelativeLayout meTopView = (RelativeLayout) findView(R.id.meTop);
				ImageDisplayer displayer = new ImageDisplayer();
				displayer.displayBackground(meUrl, meTopView);
			} else if (meType == 1) {
				TextView meTitle = (TextView) findView(R.id.meTitle);
				meTitle.setText(meUrl);
			}
		}
		
		// The order matters: views must exist before listeners are bound and before loadMemberData
		// writes cached values into them.
		initViews();
		bindClickListeners();
		loadMemberData();
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only ends page tracking when onResume started it, so a pause while another tab is
		// current does not send an unmatched end event.
		if (resumed) {
			resumed = false;
			CommonUtils.trackPageView(getActivity(), false, R.string.title_me);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// only when the "me" tab is the current one
		if (App.getCurrentTab() == 4) {
			refreshStepCount();
			if (msgIcon != null) {
				if (UserSession.getUnreadCount() > 0) {
					msgIcon.setImageResource(R.drawable.icon_msgunread);
				} else {
					msgIcon.setImageResource(R.drawable.icon_msgread);
				}
			}
			// The flag is cleared before the request is posted, so each set of the flag triggers
			// only one detail reload. The score is not re-requested here.
			if (UserSession.isNeedRefresh()) {
				UserSession.setNeedRefresh(false);
				HttpUtil.post("https://api.example/oauth2/getMemberDetail.htm", null, this);
			}
			// resumed pairs this page-start tracking with exactly one page-end in onPause.
			resumed = true;
			CommonUtils.trackPageView(getActivity(), true, R.string.title_me);
		}
	}

}
