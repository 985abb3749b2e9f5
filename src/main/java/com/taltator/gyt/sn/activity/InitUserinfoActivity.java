/*
 * Collects a new member's password, gender, height, weight and birthday, prefilled from intent
 * extras, and posts them as an AddBMIReq before opening the home tabs. Each picker button opens a
 * full-screen PopupWindow with WheelView pickers. Wheel listeners write the scrolled value into
 * fields such as height, weightInt or year, and only the popup's OK button copies those fields
 * into the visible TextViews. At most one popup exists at a time: every show method does nothing
 * while popupWindow is non-null, and dismissPopup clears it. submit reads the TextViews, not the
 * fields, so only confirmed values are sent, and addBMIBack handles the server reply. The password
 * box is watched through this class's TextWatcher methods, which colour three strength labels.
 */
package com.taltator.gyt.sn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.fragment.TabHomeActivity;
import com.taltator.gyt.sn.po.req.AddBMIReq;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.PasswordChecker;
import com.taltator.gyt.sn.util.ToastUtil;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 初始化用户信息
 */
public class InitUserinfoActivity extends BaseActivity implements TextWatcher {
	private TextView sexText, heightText, weightText, birthdayText;
	private EditText passwordEdit;
	/**
	 * Wheel item lists built once by initWheelData; dayItems is replaced by updateDayWheel
	 * whenever the year or month changes.
	 */
	private List<String> heightItems, weightIntItems, weightDecimalItems;
	private List<String> yearItems, monthItems, dayItems;
	private TextView passwordLowView, passwordMidView, passwordHighView;
	private PopupWindow popupWindow;
	private View popupView;
	/**
	 * gender holds "1" or "0" once chosen and stays empty otherwise. The other three hold the last
	 * wheel pick before OK; 170 and 60.0 match the positions the height and weight wheels open at.
	 */
	private String gender = "", height = "170", weightInt = "60", weightDecimal = ".0";
	/**
	 * submit leaves out of the request any value whose displayed text still equals this
	 * placeholder.
	 */
	private final String defaultHint = "请选择";
	/**
	 * Birthday being picked. month is 1-based, as shown on the wheel, and is turned 0-based only
	 * when the Date is built in onClick.
	 */
	private int year, month, day;
	/**
	 * Kept as a field so updateDayWheel can read the current day and replace the wheel's items
	 * after a year or month change.
	 */
	private WheelView dayWheel;

	/**
	 * Strength 1 highlights only the low label, 2 the low and middle labels, and 3 all three; any
	 * other value leaves the labels unchanged. Highlighted means white text on lg_fgtpwd_color,
	 * while the rest get the idle colours also used by resetPasswordStrength.
	 */
	private void updatePasswordStrength(int strength) {
		switch (strength) {
		case 1:
			passwordLowView.setTextColor(this.getResources().getColor(R.color.white));
			passwordLowView.setBackgroundColor(this.getResources().getColor(R.color.lg_fgtpwd_color));
			passwordMidView.setTextColor(this.getResources().getColor(R.color.club_person));
			passwordMidView.setBackgroundColor(this.getResources().getColor(R.color.bg_text));
			passwordHighView.setTextColor(this.getResources().getColor(R.color.club_person));
			passwordHighView.setBackgroundColor(this.getResources().getColor(R.color.bg_text));
			break;
		case 2:
			passwordLowView.setTextColor(this.getResources().getColor(R.color.white));
			passwordLowView.setBackgroundColor(this.getResources().getColor(R.color.lg_fgtpwd_color));
			passwordMidView.setTextColor(this.getResources().getColor(R.color.white));
			passwordMidView.setBackgroundColor(this.getResources().getColor(R.color.lg_fgtpwd_color));
			passwordHighView.setTextColor(this.getResources().getColor(R.color.club_person));
			passwordHighView.setBackgroundColor(this.getResources().getColor(R.color.bg_text));
			break;
		case 3:
			passwordLowView.setTextColor(this.getResources().getColor(R.color.white));
			passwordLowView.setBackgroundColor(this.getResources().getColor(R.color.lg_fgtpwd_color));
			passwordMidView.setTextColor(this.getResources().getColor(R.color.white));
			passwordMidView.setBackgroundColor(this.getResources().getColor(R.color.lg_fgtpwd_color));
			passwordHighView.setTextColor(this.getResources().getColor(R.color.white));
			passwordHighView.setBackgroundColor(this.getResources().getColor(R.color.lg_fgtpwd_color));
			break;
		}
	}

	/**
	 * Wires the four picker buttons to onClick and prefills from the extras "sex", "height",
	 * "weight" and "birthday". LoginActivity builds these with "" + value, so a missing number
	 * arrives as the text "null", which the checks below treat like an empty value.
	 */
	private void initViews() {
		findViewById(R.id.sexBtn).setOnClickListener(this);
		findViewById(R.id.heightBtn).setOnClickListener(this);
		findViewById(R.id.weightBtn).setOnClickListener(this);
		findViewById(R.id.birthdayBtn).setOnClickListener(this);

		String sex = this.getIntent().getStringExtra("sex");
		String height = this.getIntent().getStringExtra("height");
		String weight = this.getIntent().getStringExtra("weight");
		String birthday = this.getIntent().getStringExtra("birthday");

		passwordEdit = (EditText) findViewById(R.id.pwdText);
		CommonUtils.hideKeyboardOnEnter(this, passwordEdit);

		passwordLowView = (TextView) findViewById(R.id.pwd_low_tv);
		passwordMidView = (TextView) findViewById(R.id.pwd_middle_tv);
		passwordHighView = (TextView) findViewById(R.id.pwd_high_tv);
		passwordEdit.addTextChangedListener(this);

		sexText = (TextView) findViewById(R.id.sexText);
		// Only "1" and "0" are recognised; any other value leaves gender empty and the label as
		// laid out.
		if (sex != null && "1".equals(sex)) {
			sexText.setText("男");
			gender = "1";
		} else if (sex != null && "0".equals(sex)) {
			sexText.setText("女");
			gender = "0";
		}

		heightText = (TextView) findViewById(R.id.heightText);
		if (height != null && !"".equals(height) && !"null".equalsIgnoreCase(height)) {
			heightText.setText(height + " cm");
			// The local height shadows the field, so this.height is needed to store the prefilled
			// value.
			this.height = height;
		}

		weightText = (TextView) findViewById(R.id.weightText);
		if (weight != null && !"".equals(weight) && !"null".equalsIgnoreCase(weight)) {
			weightText.setText(weight + " kg");
			if (weight != null) {
				// Splits on a literal dot: "65.5" gives weightInt "65" and weightDecimal ".5", and
				// "65" gives ".0". A value with two or more dots keeps the defaults, although the
				// label still shows the raw text.
				String[] arr = weight.split("[.]");
				if (arr.length == 1) {
					weightInt = arr[0];
					weightDecimal = ".0";
				} else if (arr.length == 2) {
					weightInt = arr[0];
					weightDecimal = "." + arr[1];
				}
			}
		}

		birthdayText = (TextView) findViewById(R.id.birthdayText);
		if (birthday != null && !"".equals(birthday) && !"null".equalsIgnoreCase(birthday)) {
			birthdayText.setText(birthday);
			if (birthday != null) {
				// "1990-05-20" yields year 1990, month 5 and day 20; any other shape keeps the old
				// values. showBirthday resets all three to 1990-01-01 when its popup opens.
				String[] strs = birthday.split("[-]");
				if (strs.length == 3) {
					year = Integer.parseInt(strs[0]);
					month = Integer.parseInt(strs[1]);
					day = Integer.parseInt(strs[2]);
				}
			}
		}
	}

	/**
	 * Heights run 130 to 219, whole weights 30 to 119, decimals .0 and .5, years 1940 to 2139,
	 * months 1 to 12, and an initial 30 days. Labels carry the 年/月/日 suffix that the listeners
	 * strip before parsing. Index 40 of the heights is "170" and index 30 of the weights is "60",
	 * which the popups select first.
	 */
	private void initWheelData() {
		heightItems = new ArrayList<String>();
		for (int i = 0; i < 90; i++) {
			heightItems.add((i + 130) + "");
		}

		weightIntItems = new ArrayList<String>();
		for (int i = 0; i < 90; i++) {
			weightIntItems.add((i + 30) + "");
		}

		weightDecimalItems = new ArrayList<String>();
		weightDecimalItems.add(".0");
		weightDecimalItems.add(".5");

		yearItems = new ArrayList<String>();
		for (int i = 0; i < 200; i++) {
			yearItems.add((i + 1940) + "年");
		}
		
		monthItems = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			monthItems.add((i + 1) + "月");
		}
		
		dayItems = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			dayItems.add((i + 1) + "日");
		}

	}

	/**
	 * Reads the displayed labels, so height and weight still carry the " cm" and " kg" suffixes
	 * that are stripped below. Only the password length is checked here, since the text watcher
	 * already rates its content. The reply comes back through addBMIBack, which hides the loading
	 * indicator.
	 */
	private void submit() {
		String password = passwordEdit.getText().toString();
		String sex = gender;
		String height = heightText.getText().toString();
		String weight = weightText.getText().toString();
		String birthday = birthdayText.getText().toString();

		// A 5-character or 21-character password stops here with a toast, and no request is made.
		if (password.length() < 6 || password.length() > 20) {
			ToastUtil.show(this, "密码为6-20位数字、字母，区分大小写!");
			return;
		}

		AddBMIReq req = new AddBMIReq();
		req.setPassword(password);
		// Each optional value is set only when its text no longer equals defaultHint, so untouched
		// fields are left unset on the request.
		if (!defaultHint.equals(sex)) {
			req.setGenderv(sex);
		}
		if (!defaultHint.equals(height)) {
			req.setHeightv(height.replaceAll(" cm", ""));
		}
		if (!defaultHint.equals(weight)) {
			req.setWeightv(weight.replaceAll(" kg", ""));
		}
		if (!defaultHint.equals(birthday)) {
			req.setBirthdayv(birthday);
		}

		// Without a network only a toast is shown; loading is never started, so there is nothing
		// to dismiss.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
		} else {
			showLoading();
			HttpUtil.post("https://api.example/oauth2/addBMI.htm", req, this);
		}
	}

	/**
	 * Clearing the reference is what lets a show method open a new popup, because each returns
	 * early while popupWindow is set.
	 */
	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Returns all three strength labels to idle colours; used whenever the length falls outside 6
	 * to 20.
	 */
	private void resetPasswordStrength() {
		passwordLowView.setTextColor(this.getResources().getColor(R.color.club_person));
		passwordLowView.setBackgroundColor(this.getResources().getColor(R.color.bg_text));
		passwordMidView.setTextColor(this.getResources().getColor(R.color.club_person));
		passwordMidView.setBackgroundColor(this.getResources().getColor(R.color.bg_text));
		passwordHighView.setTextColor(this.getResources().getColor(R.color.club_person));
		passwordHighView.setBackgroundColor(this.getResources().getColor(R.color.bg_text));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Re-reads the whole password on every change rather than using the changed range. A space
	 * only triggers a toast, and the length rules still run afterwards. When isAlnumLength6to20 is
	 * false, the labels keep whatever colours they had before.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String pwd = passwordEdit.getText().toString();
		if (pwd.contains(" ")) {
			ToastUtil.show(this, "密码不能包含空格!");
		}
		if (pwd.length() < 6) {
			resetPasswordStrength();
		} else if (pwd.length() > 20) {
			resetPasswordStrength();
			ToastUtil.show(this, "密码为6-20位数字、字母，区分大小写!");
		} else {
			// 处于区间6、20
			int strength = 1;
			PasswordChecker pc = new PasswordChecker(pwd);
			// Tiers are tried weak, then medium, then strong, and the first match wins. For
			// example, a password matching both isMixedShort and hasUpperAndLowerShort is rated
			// weak, and one matching no tier stays at 1.
			if (pc.isAlnumLength6to20()) {
				// 弱
				if (pc.isWeakShortSingleClass() || pc.isWeakLongSingleClassRepeat() || pc.isMixedShort()) {
					strength = 1;
				}
				// 中
				else if (pc.isLongSingleClassNoRepeat() || pc.isMixedLong() || pc.hasUpperAndLowerShort()) {
					strength = 2;
				}
				// 强
				else if (pc.hasUpperAndLowerLong()) {
					strength = 3;
				}
				updatePasswordStrength(strength);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Registers enterBtn for submit, reads the extras, and builds the wheel lists that every popup
	 * needs before it can be opened.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_inituserinfo);
		this.findViewById(R.id.enterBtn).setOnClickListener(this);
		initViews();
		initWheelData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// trackPageView is called with true here and false in onPause, pairing the start and end
		// of each visit.
		CommonUtils.trackPageView(this, true, R.string.title_initmember);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_initmember);
	}

	/**
	 * 日期
	 */
	public void showBirthday() {
		// Opens the date popup unless another popup is showing. It always starts at 1990-01-01,
		// whatever birthday was prefilled. popupView is kept in a field because updateDayWheel
		// finds the day wheel through it.
		if (popupWindow == null) {
			// 利用layoutInflater获得View
			LayoutInflater inflater = getLayoutInflater();
			popupView = inflater.inflate(R.layout.popup_date, null);

			popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);

			// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
			popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

			popupView.findViewById(R.id.okBirthdayBtn).setOnClickListener(this);
			popupView.findViewById(R.id.cancelBtn).setOnClickListener(this);
			
			// These defaults must name real wheel entries for indexOf to select them; for example,
			// "1990年" is index 50 of yearItems.
			year = 1990;
			month = 1;
			day = 1;

			String defaultYear = year + "年";
			String defaultMonth = month + "月";
			String deafultDay = day + "日";
			WheelView yearWheel = (WheelView) popupView.findViewById(R.id.yearWV);
			yearWheel.setOffset(4);
			yearWheel.setItems(yearItems);
			yearWheel.setSeletion(yearItems.indexOf(defaultYear));
			yearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					if (item != null && !"".equals(item)) {
						// Changing the year or month rebuilds the day list; for example, moving
						// from 2000 to 2001 while February is shown drops 29日.
						year = Integer.parseInt(item.replaceAll("年", ""));
						updateDayWheel();
					}
				}
			});

			WheelView monthWheel = (WheelView) popupView.findViewById(R.id.monthWV);
			monthWheel.setOffset(4);
			monthWheel.setItems(monthItems);
			monthWheel.setSeletion(monthItems.indexOf(defaultMonth));
			monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					if (item != null && !"".equals(item)) {
						month = Integer.parseInt(item.replaceAll("月", ""));
						updateDayWheel();
					}
				}
			});

			dayWheel = (WheelView) popupView.findViewById(R.id.dayWV);
			dayWheel.setOffset(4);
			dayWheel.setItems(dayItems);
			dayWheel.setSeletion(dayItems.indexOf(deafultDay));
			dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					if (item != null && !"".equals(item)) {
						day = Integer.parseInt(item.replaceAll("日", ""));
					}
				}
			});

			// Run once at open so the day wheel follows the shown month's rule instead of the
			// fixed 30-day list.
			updateDayWheel();
		}
	}

	/**
	 * Starts with 28 days and appends more by month: February gains 29 only in leap years
	 * (divisible by 4 but not by 100, or by 400), so 1900 has 28 days and 2000 has 29. April,
	 * June, September and November get 30 and the rest get 31. It needs popupView and dayWheel set
	 * by showBirthday, replaces the dayItems field and re-registers the day listener.
	 */
	public void updateDayWheel() {
		Map<Integer, Boolean> is30dayMonth = new HashMap<Integer, Boolean>();
		is30dayMonth.put(4, true);
		is30dayMonth.put(6, true);
		is30dayMonth.put(9, true);
		is30dayMonth.put(11, true);

		// Read before the items are replaced, so the chosen day can be carried over into the new
		// list.
		String selectedDay = dayWheel.getSeletedItem();
		dayItems = new ArrayList<String>();
		for (int i = 0; i < 28; i++) {
			dayItems.add((i + 1) + "日");
		}

		if (month == 2) {
			if (year % 4 == 0 && year % 100 != 0 || (year % 400) == 0) {
				dayItems.add("29日");
			}
		} else if (is30dayMonth.containsKey(month)) {
			dayItems.add("29日");
			dayItems.add("30日");
		} else {
			dayItems.add("29日");
			dayItems.add("30日");
			dayItems.add("31日");
		}
		
		if(!dayItems.contains(selectedDay)) {
			// The last entry is the month's final day, so an impossible date is clamped down
			// rather than rolled into the next month, and day follows it.
			selectedDay = dayItems.get(dayItems.size() - 1);
			day = Integer.parseInt(selectedDay.replaceAll("日", ""));
		}

		dayWheel = (WheelView) popupView.findViewById(R.id.dayWV);
		dayWheel.setOffset(4);
		dayWheel.setItems(dayItems);
		// Selects the kept or clamped day; for example, 31日 becomes 30日 at index 29 when April is
		// chosen.
		dayWheel.setSeletion(dayItems.indexOf(selectedDay));
		dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (item != null && !"".equals(item)) {
					day = Integer.parseInt(item.replaceAll("日", ""));
				}
			}
		});
		// endsWith("") is true for every string, so this branch never runs; a clamped day was
		// already taken over above.
		if(selectedDay != null && !selectedDay.endsWith("")) {
			day = Integer.parseInt(selectedDay.replaceAll("日", ""));
		}
		dayWheel.refresh();
	}

	/**
	 * 身高
	 */
	@SuppressLint("InflateParams")
	public void showPopupHeight() {
		// The height wheel opens at index 40 ("170"), and height is reset to "170" on every
		// opening. The label changes only when OK is pressed, so cancelling keeps the last
		// confirmed height on screen.
		if (popupWindow == null) {
			// 利用layoutInflater获得View
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.popup_height, null);

			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);

			// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

			view.findViewById(R.id.okHeightBtn).setOnClickListener(this);
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
			WheelView heightWheel = (WheelView) view.findViewById(R.id.heightWV);
			heightWheel.setOffset(4);
			heightWheel.setItems(heightItems);
			heightWheel.setSeletion(40);
			heightWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					// item is a bare number such as "175"; onClick appends " cm" when OK is
					// pressed.
					height = item;
				}
			});

			// Matches the index-40 selection, so pressing OK without scrolling confirms 170.
			height = "170";
		}
	}

	/**
	 * 性别
	 */
	@SuppressLint("InflateParams")
	public void showPopupSex() {
		// There is no wheel here; the male and female buttons set gender and the label directly in
		// onClick.
		if (popupWindow == null) {
			// 利用layoutInflater获得View
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.popup_sex, null);

			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);

			// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

			view.findViewById(R.id.maleBtn).setOnClickListener(this);
			view.findViewById(R.id.femaleBtn).setOnClickListener(this);
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
		}
	}

	/**
	 * 体重
	 */
	@SuppressLint("InflateParams")
	public void showPopupWeight() {
		// The whole-kilo wheel opens at index 30 ("60") and the decimal wheel at ".0". On OK they
		// are joined, for example "72" + ".5" + " kg".
		if (popupWindow == null) {
			// 利用layoutInflater获得View
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.popup_weight, null);

			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setOutsideTouchable(false);

			// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

			view.findViewById(R.id.okWeightBtn).setOnClickListener(this);
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
			WheelView weightIntWheel = (WheelView) view.findViewById(R.id.weight1WV);
			weightIntWheel.setOffset(4);
			weightIntWheel.setItems(weightIntItems);
			weightIntWheel.setSeletion(30);
			weightIntWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					weightInt = item;
				}
			});

			WheelView weightDecimalWheel = (WheelView) view.findViewById(R.id.weight2WV);
			weightDecimalWheel.setOffset(4);
			weightDecimalWheel.setItems(weightDecimalItems);
			weightDecimalWheel.setSeletion(0);
			weightDecimalWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					weightDecimal = item;
				}
			});

			// Reset on every opening, so OK without scrolling confirms 60.0, matching the initial
			// selections.
			weightInt = "60";
			weightDecimal = ".0";
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes this screen. With false, moveTaskToBack moves the task behind others
		// only when this activity is the task's root, and otherwise does nothing.
		moveTaskToBack(false);
	}

	// 添加基础信息返回
	public void addBMIBack(JSONObject json) {
		// Hides the loading indicator first, so it clears on every reply that reaches here. On
		// "200" the login count is incremented and the stride is stored only when positive, so a
		// missing stride (read as 0) keeps the saved one; then the home tabs open and this screen
		// finishes. Any other result toasts "result:info", and a JSON error is printed while the
		// screen stays.
		try {
			dismissLoading();
			String result = json.getString("result");
			if ("200".equals(result)) {
				UserSession.setLoginNum(UserSession.getLoginNum() + 1);

				double stride = json.has("stride") ? json.getDouble("stride") : 0;
				if (stride > 0)
					BindPrefs.setStride((float) stride);

				this.navigateTo(TabHomeActivity.class);
				this.finish();
			} else {
				Toast.makeText(this, result + ":" + json.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One cancelBtn id serves every popup, which works because only one popup can exist at a
		// time.
		switch (v.getId()) {
		case R.id.sexBtn:
			showPopupSex();
			break;
		case R.id.heightBtn:
			showPopupHeight();
			break;
		case R.id.weightBtn:
			showPopupWeight();
			break;
		case R.id.birthdayBtn:
			showBirthday();
			break;
		case R.id.enterBtn:
			submit();
			break;
		case R.id.cancelBtn:
			dismissPopup();
			break;
		case R.id.okBirthdayBtn:
			// The Date constructor takes years since 1900 and a 0-based month, so year 1990, month
			// 5, day 20 formats as "1990-05-20".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(year - 1900, month - 1, day);
			birthdayText.setText(sdf.format(date));
			dismissPopup();
			break;
		case R.id.okHeightBtn:
			heightText.setText(height + " cm");
			dismissPopup();
			break;
		case R.id.maleBtn:
			sexText.setText("男");
			this.gender = "1";
			dismissPopup();
			break;
		case R.id.femaleBtn:
			sexText.setText("女");
			this.gender = "0";
			dismissPopup();
			break;
		case R.id.okWeightBtn:
			weightText.setText(weightInt + weightDecimal + " kg");
			dismissPopup();
			break;
		default:
			break;
		}
	}
}
