/*
 * Shows and edits the signed-in member's profile. On start, a member-detail request fills the
 * labels. Popup wheel pickers edit height, weight, birthday and gender, and each confirmed choice
 * sends an update request carrying only that field. The avatar can be replaced from the gallery or
 * the camera; both paths share one file URI held in photoUri, camera shots go through the system
 * cropper, and the picked or cropped image is saved and uploaded. Nickname, mobile and email are
 * edited in separate screens whose results return through onActivityResult under codes 101 to 103,
 * and only one popup exists at a time.
 */
package com.taltator.gyt.sn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.req.UpMemberReq;
import com.taltator.gyt.sn.po.resp.GetMemberDetailResp;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.PhotoSaver;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.view.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalityActivity extends BaseActivity{
	/************** views *****************/
	private TextView photoText, nickNameText, mobileText, emailText, workNoText, sexText, heightText, weightText, birthdayText;
	private TextView companyText;
	private LinearLayout deptLayout;
	
	/**
	 * Shared target for the avatar image: startPickImage points it at the upload file, and
	 * onActivityResult may replace it with a URI returned by the picker before cropping or saving.
	 */
	private Uri photoUri;
	/**
	 * Filled by initWheelData; the cache defaults below match the entries the wheels select first
	 * (height index 40 is "170", weight index 30 is "60").
	 */
	private List<String> heightList, weightList, weightDecimalList; // 身高体重列表
	/**
	 * yearList runs from 1940年 to 2139年 and monthList from 1月 to 12月; updateDayWheel rebuilds
	 * dayList to match the chosen month and year.
	 */
	private List<String> yearList, monthList, dayList;
	/**
	 * Set by showBirthday; updateDayWheel reads its current item and replaces its items, so it
	 * must exist before that method runs.
	 */
	private WheelView dayWheel;
	private PopupWindow popupWindow;
	/**
	 * The inflated birthday popup, kept so updateDayWheel can look up the day wheel again.
	 */
	private View popupView;
	
	/************** request param *****************/
	private int year, month, day;
	/**
	 * These request codes are the switch labels in onActivityResult. The crop activity
	 * also returns under code 0, so gallery picks and crop results take the same path.
	 */
	private final int cameraCode = 1, galleryCode = 0;
	/**
	 * Holds the single saved avatar path handed to the upload call; it is cleared before each new
	 * path is added.
	 */
	List<String> photoList = new ArrayList<String>();
	
	/************** cache *****************/
	private String gender = "", height = "170", weightInt = "60", weightDecimal = ".0";
	
	/** 启动手机相册或拍照 */
	private void startPickImage(int code) {
		// The upload directory and file are created first, so the same URI can serve as the
		// camera's output target or the gallery cropper's output. Any failure is only logged, and
		// no picker starts.
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "/upload");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, "upload.jpeg"); // 创建File对象，用于存储拍照后的图片
			if (!file.exists()) {
				file.createNewFile();
			}
			photoUri = Uri.fromFile(file); // 将File对象转换为Uri并启动照相程序
			// Any code other than galleryCode starts the camera.
			if (code == galleryCode) { // 启动系统相册
				Intent intent = createPickImageIntent();
				startActivityForResult(intent, code);
			} else { // 启动拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); // 告诉相机拍摄完毕输出图片到指定的Uri
				startActivityForResult(intent, cameraCode);
			}
		} catch (Exception e) {
			Log.i("HandlerPicError", "处理图片出现错误");
		}
	}

	/** 设置裁剪参数 */
	private void putCropExtras(Intent intent) {
		// Asks the cropper for a square 1:1 crop scaled to 600 by 600 pixels, written as JPEG to
		// photoUri instead of being returned in the result intent, so the result handler reads the
		// image from photoUri or the returned data URI.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personality);
		
		findViewById(R.id.backBtn).setOnClickListener(this);
		initViews();
		// initWheelData also starts the member-detail request, so the labels fill in when its
		// response arrives.
		initWheelData();
		// 从"我"页头像弹出框进入时直接打开相册(0)或相机(1)
		if (getIntent().hasExtra("photo")) {
			// A missing int falls back to galleryCode; any other value opens the camera.
			startPickImage(getIntent().getIntExtra("photo", galleryCode));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any popup still showing when the activity is destroyed.
		dismissPopup();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_personality);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.trackPageView(this, true, R.string.title_personality);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// A fresh request is built on each click, and only the field for the confirmed choice is
		// set, so each update sends one changed value; clicks on other views leave it unused.
		UpMemberReq req = new UpMemberReq();
		switch (view.getId()) {
			case R.id.cancelBtn: // 取消
				dismissPopup();
				break;
			case R.id.okHeightBtn: // 修改身高
				// The label changes before the server replies; upMemberBack only reports the
				// outcome with a toast.
				heightText.setText(height + " cm");
				dismissPopup();
				showLoading();
				req.setHeightv(height);
				HttpUtil.request("https://service.example/oauth2/upMember.htm", req, this);
				break;
				
			case R.id.okWeightBtn: // 修改体重
				// The two parts are joined as strings, e.g. "60" and ".5" give the label "60.5 kg"
				// and the request value "60.5".
				weightText.setText(weightInt + weightDecimal + " kg");
				dismissPopup();
				showLoading();
				req.setWeightv(weightInt + weightDecimal);
				HttpUtil.request("https://service.example/oauth2/upMember.htm", req, this);
				break;
			case R.id.okBirthdayBtn: // 修改生日
				// The Date constructor takes years since 1900 and a zero-based month, hence year -
				// 1900 and month - 1; for 1990, 1, 1 that is Date(90, 0, 1), formatted as
				// "1990-01-01".
				String birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(year - 1900, month - 1, day));
				birthdayText.setText(birthday);
				dismissPopup();
				showLoading();
				req.setBirthdayv(birthday);
				HttpUtil.request("https://service.example/oauth2/upMember.htm", req, this);
				break;
			case R.id.maleBtn: // 修改性别为男
				sexText.setText("男");
				// Gender codes sent to the server are "1" for male and "0" for female, matching
				// the gender == 1 check in getMemberDetailBack.
				gender = "1";
				dismissPopup();
				showLoading();
				req.setGenderv(gender);
				HttpUtil.request("https://service.example/oauth2/upMember.htm", req, this);
				break;
			case R.id.femaleBtn: // 修改性别为女
				sexText.setText("女");
				gender = "0";
				dismissPopup();
				showLoading();
				req.setGenderv(gender);
				HttpUtil.request("https://service.example/oauth2/upMember.htm", req, this);
				break;
			case R.id.photoBtn: // 更换头像（相册）
				// The picker starts before the popup closes; its result is handled in
				// onActivityResult.
				startPickImage(galleryCode);
				dismissPopup();
				break;
			case R.id.takePhotoBtn: // 更换头像（拍照）
				startPickImage(cameraCode);
				dismissPopup();
				break;
		}
	}
	
	/** 身高弹出框 */
	@SuppressLint("InflateParams")
	public void showPopupHeight(View v){
		// Does nothing while another popup is open; dismissPopup resets popupWindow so the next
		// call can build a new one.
		if (popupWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.popup_height, null);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			view.findViewById(R.id.okHeightBtn).setOnClickListener(this);
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
			
			WheelView heightWheel = (WheelView) view.findViewById(R.id.heightWV);
			heightWheel.setOffset(4);
			heightWheel.setItems(heightList);
			// Index 40 of heightList (which starts at 130) is "170", matching the value reset
			// below; height changes only when the user scrolls.
			heightWheel.setSeletion(40);
			heightWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					height = item;
				}
			});
			// Resets the cached height each time the popup opens, so an earlier unconfirmed scroll
			// is not sent.
			height = "170";
		}
	}
	
	/** 体重弹出框 */
	@SuppressLint("InflateParams")
	public void showPopupWeight(View v){
		if (popupWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.popup_weight, null);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			view.findViewById(R.id.okWeightBtn).setOnClickListener(this);
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
			
			WheelView weightIntWheel = (WheelView) view.findViewById(R.id.weight1WV);
			weightIntWheel.setOffset(4);
			weightIntWheel.setItems(weightList);
			// Index 30 of weightList (which starts at 30) is "60"; index 0 of the decimal list is
			// ".0".
			weightIntWheel.setSeletion(30);
			weightIntWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					weightInt = item;
				}
			});
			weightInt = "60";
			
			WheelView weightDecimalWheel = (WheelView) view.findViewById(R.id.weight2WV);
			weightDecimalWheel.setOffset(4);
			weightDecimalWheel.setItems(weightDecimalList);
			weightDecimalWheel.setSeletion(0);
			weightDecimalWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					weightDecimal = item;
				}
			});
			weightDecimal = ".0";
		}
	}
	
	/** 生日弹出框 */
	public void showBirthday(View v){
		if (popupWindow == null) {
			popupView = getLayoutInflater().inflate(R.layout.popup_date, null);
			popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
			popupView.findViewById(R.id.okBirthdayBtn).setOnClickListener(this);
			popupView.findViewById(R.id.cancelBtn).setOnClickListener(this);
			
			// The wheels start at 1 January 1990 each time; the strings below find those entries
			// in the wheel lists.
			year = 1990;
			month = 1;
			day = 1;
			String yearStr = year + "年";
			String monthStr = month + "月";
			String dayStr = day + "日";
			
			WheelView yearWheel = (WheelView) popupView.findViewById(R.id.yearWV);
			yearWheel.setOffset(4);
			yearWheel.setItems(yearList);
			yearWheel.setSeletion(yearList.indexOf(yearStr));
			yearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					// Each wheel stores its number by stripping the 年, 月 or 日 suffix; a change of
					// year or month rebuilds the day wheel so the day count follows.
					if (item != null && ! "".equals(item)) {
						year = Integer.parseInt(item.replaceAll("年", ""));
						updateDayWheel();
					}
				}
			});
			
			WheelView monthWheel = (WheelView) popupView.findViewById(R.id.monthWV);
			monthWheel.setOffset(4);
			monthWheel.setItems(monthList);
			monthWheel.setSeletion(monthList.indexOf(monthStr));
			monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					if (item != null && ! "".equals(item)) {
						month = Integer.parseInt(item.replaceAll("月", ""));
						updateDayWheel();
					}
				}
			});
			
			dayWheel = (WheelView) popupView.findViewById(R.id.dayWV);
			dayWheel.setOffset(4);
			dayWheel.setItems(dayList);
			dayWheel.setSeletion(dayList.indexOf(dayStr));
			dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					if (item != null && ! "".equals(item)) {
						day = Integer.parseInt(item.replaceAll("日", ""));
					}
				}
			});
			// Runs once at open so the day list matches January 1990 (31 days) rather than the
			// 30-entry list from initWheelData.
			updateDayWheel();
		}
	}
	
	/** 更新日期滚轮 */
	public void updateDayWheel(){
		// Months 4, 6, 9 and 11 get 30 days. February gets 29 only in a Gregorian leap year, so
		// 2000 and 2024 give 29 while 1900 gives 28. Every other month gets 31.
		Map<Integer, Boolean> is30dayMonth = new HashMap<Integer, Boolean>();
		is30dayMonth.put(4, true);
		is30dayMonth.put(6, true);
		is30dayMonth.put(9, true);
		is30dayMonth.put(11, true);
		// The current day is read before the list is rebuilt, so it can be kept if it still
		// exists.
		String item = dayWheel.getSeletedItem();
		
		dayList = new ArrayList<String>();
		for(int i = 0; i < 28; i++){
			dayList.add((i + 1) + "日");
		}
		if (month == 2){ // 2月
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0){
				dayList.add("29日");
			}
		} else if (is30dayMonth.containsKey(month)){
			dayList.add("29日");
			dayList.add("30日");
		} else {
			dayList.add("29日");
			dayList.add("30日");
			dayList.add("31日");
		}
		
		// A day past the new month's end snaps to the last day; e.g. 31日 with February 2001
		// becomes 28日, and day becomes 28.
		if (! dayList.contains(item)){
			item = dayList.get(dayList.size() - 1);
			day = Integer.parseInt(item.replaceAll("日", ""));
		}
		
		// Looks up the wheel again through popupView, which showBirthday must have set, then
		// reloads it and selects the kept day.
		dayWheel = (WheelView) popupView.findViewById(R.id.dayWV);
		dayWheel.setOffset(4);
		dayWheel.setItems(dayList);
		dayWheel.setSeletion(dayList.indexOf(item));
		dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (item != null && ! "".equals(item)) {
					day = Integer.parseInt(item.replaceAll("日", ""));
				}
			}
		});
		if (item != null && !item.endsWith("")){
			day = Integer.parseInt(item.replaceAll("日", ""));
		}
		dayWheel.refresh();
	}
	
	
	/** 性别弹出框 */
	@SuppressLint("InflateParams")
	public void showPopupSex(View v){
		if (popupWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.popup_sex, null);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			view.findViewById(R.id.maleBtn).setOnClickListener(this);
			view.findViewById(R.id.femaleBtn).setOnClickListener(this);
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
		}
	}
	
	/** 头像弹出框 */
	@SuppressLint("InflateParams")
	public void showPopupPhoto(View v){
		if (popupWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.popup_photo, null);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			view.findViewById(R.id.photoBtn).setOnClickListener(this); // 从相册选择
			view.findViewById(R.id.takePhotoBtn).setOnClickListener(this); // 拍照
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
		}
	}

	/** 昵称点击 */
	public void nickName(View view) {
		// The current label text is passed to the editor; the edited value returns under request
		// code 101.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("nickName", nickNameText.getText().toString());
		navigateForResult(NickNameActivity.class, map, 101); 
	}

	/** 手机点击 */
	public void mobile(View view) { 
		// The edited number returns under request code 102.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobileText.getText().toString());
		navigateForResult(EditMobileActivity.class, map, 102);
	}

	/** 邮箱点击 */
	public void email(View view) { 
		// The edited address returns under request code 103.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("email", emailText.getText().toString());
		navigateForResult(EmailActivity.class, map, 103);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns only when there is no data and the result is not OK. A camera shot written to
		// EXTRA_OUTPUT may come back with null data but RESULT_OK and still proceeds with photoUri
		// unchanged.
		if (data == null && resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case galleryCode:
				// Gallery picks and crop results both land here; a returned data URI overrides the
				// shared file URI before PhotoSaver saves the image, with photoText passed along.
				if (data != null && data.getData() != null){
					photoUri = data.getData();
				}
				// 将uri里的图片写到文件里
				String savePath = PhotoSaver.saveHeadPhoto(photoUri, photoText);
				// photoList holds only the newest path when the upload starts.
				if (photoList != null){
					photoList.clear();
				} else {
					photoList = new ArrayList<String>();
				}
				photoList.add(savePath);
				uploadHeader();
				break;
			case cameraCode:
				try {
					if (data != null && data.getData() != null) {
						photoUri = data.getData();
					}
					// The camera image is cropped next; the cropper writes to photoUri and returns
					// under code 0, which saves and uploads it through the case above.
					startCrop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 101: // 昵称返回
				if (data != null){
					String nickName = data.getStringExtra("nickName");
					nickNameText.setText(nickName);
					// Nickname edits mark the session info as changed, as a successful avatar
					// upload does; mobile and email results below only update their labels.
					UserSession.setInfoChanged(true);
				}
				break;
			case 102: // 手机返回
				if (data != null){
					String mobile = data.getStringExtra("mobile");
					mobileText.setText(mobile);
				}
				break;
			case 103: // 邮箱返回
				if (data != null){
					String email = data.getStringExtra("email");
					emailText.setText(email);
				}
				break;
		}
	}
	
	/** 关闭弹出框 */
	private void dismissPopup() {
		// Does nothing when no popup is showing; clearing the field lets the show methods build a
		// new one.
		if(popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	/** 初始化控件 */
	private void initViews() {
		photoText = (TextView)findViewById(R.id.photoText);
		nickNameText = (TextView)findViewById(R.id.nickNameText);
		mobileText = (TextView)findViewById(R.id.mobileText);
		emailText = (TextView)findViewById(R.id.emailText);
		workNoText = (TextView)findViewById(R.id.workNoText);
		sexText = (TextView) findViewById(R.id.sexText);
		heightText = (TextView)findViewById(R.id.heightText);
		weightText = (TextView)findViewById(R.id.weightText);
		birthdayText = (TextView)findViewById(R.id.birthdayText);
		companyText = (TextView) findViewById(R.id.companyText);
		deptLayout = (LinearLayout) findViewById(R.id.deptLayout);
	}
	
	/** 初始滚轮数据 */
	private void initWheelData(){
		heightList = new ArrayList<String>();
		// heightList covers 130 to 219 cm and weightList 30 to 119 kg, with 90 entries each.
		for(int i = 0; i < 90; i++){
			heightList.add((i + 130) + "");
		}
		weightList = new ArrayList<String>();
		for(int i = 0; i < 90; i++){
			weightList.add((i + 30) + "");
		}
		weightDecimalList = new ArrayList<String>();
		weightDecimalList.add(".0");
		weightDecimalList.add(".5");
		yearList = new ArrayList<String>();
		// Years 1940 to 2139.
		for(int i = 0; i < 200; i++){
			yearList.add((i + 1940) + "年");
		}
		
		monthList = new ArrayList<String>();
		for(int i = 0; i < 12; i++){
			monthList.add((i + 1) + "月");
		}
		
		// showBirthday replaces this 30-day list through updateDayWheel before the wheel is shown.
		dayList = new ArrayList<String>();
		for(int i = 0; i < 30; i++){
			dayList.add((i + 1) + "日");
		}
		
		// Without a network, only a toast is shown and the labels keep their layout defaults;
		// otherwise the member-detail request starts, and getMemberDetailBack fills the screen.
		if(! NetworkUtil.isNetworkAvailable(this)){ 
			Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
		} else {
			HttpUtil.request("https://service.example/oauth2/getMemberDetail.htm", null, this);
		}
	}
	
	 /** 创建请求头像的页面 */
	 public Intent createPickImageIntent(){
		 // Opens a content chooser for any image type, with the crop extras set, so the chosen
		 // image is cropped and written to photoUri; the result returns under galleryCode.
		 Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		 intent.setType("image/*");
		 putCropExtras(intent);
		 return intent;
	 }
	
	/** 启动裁图 */
	private void startCrop() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		putCropExtras(intent);
		startActivityForResult(intent, 0);
	}
	
	/** 上传头像是接口 */
	private void uploadHeader(){
		// The loading indicator stays until addHeaderBack dismisses it; the upload sends the paths
		// in photoList, which holds one.
		showLoading();
		HttpUtil.uploadFiles("https://service.example/oauth2/addHeader.htm", null, photoList, PersonalityActivity.this);
	}
	
	/** 上传头像回调 */
	public void addHeaderBack(JSONObject object) {
		try {
			dismissLoading();
			// A result of "200" counts as success; any other value is shown together with the info
			// message. Parsing errors are only printed, after the loading indicator has already
			// been dismissed.
			String result = object.getString("result");
			if ("200".equals(result)) {
				UserSession.setInfoChanged(true);
				Toast.makeText(this, "图片上传成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, result + ":" + object.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 更新用户信息返回 */
	public void upMemberBack(JSONObject object) {
		try {
			dismissLoading();
			String result = object.getString("result");
			if ("200".equals(result)) {
				// A positive stride in a successful response is stored locally; a missing or zero
				// value leaves the stored stride unchanged.
				if (object.has("stride") && object.getDouble("stride") > 0){
					BindPrefs.saveStride((float)object.getDouble("stride"));
				}
				Toast.makeText(this, object.getString("info"), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, result + ":" + object.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 获取用户详细信息 */
	public void getMemberDetailBack(JSONObject object) {
		try {
			String result = object.getString("result");
			if ("200".equals(result)) {
				GetMemberDetailResp memberResp = new GetMemberDetailResp();
				// CommonUtils.fillFromJson copies the response fields into memberResp, and the
				// labels read them back from it.
				CommonUtils.fillFromJson(object, memberResp);
				// 显示用户信息
				nickNameText.setText(memberResp.getNickName());
				workNoText.setText(memberResp.getWorkNo());
				mobileText.setText(memberResp.getMobile());
				emailText.setText(memberResp.getEmail());
				
				// Any gender value other than 1 shows as female.
				if (memberResp.getGender() == 1) {
					sexText.setText("男");
				} else {
					sexText.setText("女");
				}
				
				heightText.setText(memberResp.getHeight() + " cm");
				weightText.setText(memberResp.getWeight() + " kg");
				birthdayText.setText(memberResp.getBirthday());
				
				ImageDisplayer imageDisplayer = new ImageDisplayer();
				imageDisplayer.displayBackground(memberResp.getHeaderUrl(), photoText);
				
				companyText.setText(memberResp.getCompanyName());
				// Each department entry inflates one row showing its level and department names;
				// rows are added to deptLayout without removing earlier ones.
				if (object.has("depts")) {
					JSONArray arr = object.getJSONArray("depts");
					if (arr != null) {
						int len = arr.length();
						JSONObject json;
						for (int i = 0; i < len; i++) {
							json = arr.getJSONObject(i);
							String levelName = json.getString("levelName");
							String deptName = json.getString("deptName");
							View deptView = LayoutInflater.from(this).inflate(R.layout.item_dept, null);
							TextView levelNameText = (TextView) deptView.findViewById(R.id.levelNameText);
							TextView deptNameText = (TextView) deptView.findViewById(R.id.deptNameText);
							levelNameText.setText(levelName);
							deptNameText.setText(deptName);
							deptLayout.addView(deptView);
						}
					}
				}
			} else {
				Toast.makeText(this, result + ":" + object.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
