/*
 * Shows a grid of discovery menu entries under a header, and handles taps on them. onCreateView
 * sets the header from the host activity's intent extras, builds the grid, then fills it from the
 * cached session JSON before asking the server for fresh data. Each tapped cell carries a hidden
 * type and URL that choose the action: open a web page, show a call popup, or open the club list.
 * A delayed handler message clears isBusy 1500 ms after each accepted tap, so taps in between are
 * dropped. The call popup's button places a phone call and reports that call to the server.
 */
package com.taltator.gyt.sn.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.ClubListActivity;
import com.taltator.gyt.sn.adapter.MenuAdapter;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseFragment;
import com.taltator.gyt.sn.grid.MyGridView;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.resp.MenuResp;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.web.WebChildActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private MenuAdapter gridAdapter;
	private MyGridView gridView;
	private PopupWindow popupWindow;
	/**
	 * Holds the fragment only weakly, so a pending delayed message does not keep it alive;
	 * onDestroy also removes such messages.
	 */
	private DiscoverFragment.DiscoverHandler handler = new DiscoverFragment.DiscoverHandler(this);
	/**
	 * Set on each accepted tap and cleared only by handler message 0.
	 */
	private boolean isBusy = false;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, which is why the lint warning is suppressed.
		rootView = inflater.inflate(R.layout.activity_discover, null);

		// The header shows either a background image (type 0) or a title text (type 1)
		int discoverType = getActivity().getIntent().getIntExtra("discoverType", 1);
		String discoverUrl = getActivity().getIntent().getStringExtra("discoverUrl");

		if(discoverUrl != null && !"".equals(discoverUrl)){
			if(discoverType == 0){
				RelativeLayout discoverTop = (RelativeLayout) findView(R.id.discoverTop);
				new ImageDisplayer().displayBackground(discoverUrl, discoverTop);
			}else if(discoverType == 1){
				TextView discoverTitle = (TextView) findView(R.id.discoverTitle);
				discoverTitle.setText(discoverUrl);
			}
		}

		// Must run before loadDiscovery, because getDiscoveryBack writes into gridAdapter.
		initGridView();

		loadDiscovery();

		return rootView;
	}

	private void initGridView() {
		gridView = (MyGridView) findView(R.id.gridview);
		gridView.setOnItemClickListener(this);
		
		gridAdapter = new MenuAdapter(getActivity());
		gridView.setAdapter(gridAdapter);
	}

	private void loadDiscovery() {
		// Cached data is shown first, so the grid has entries even offline. A null cache makes
		// getString throw, which getDiscoveryBack catches, leaving the grid empty.
		getDiscoveryBack(UserSession.getDiscoveryCache());
		if (!NetworkUtil.isNetworkAvailable(getActivity())){
			Toast.makeText(getActivity(), AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
		} else {
			HttpUtil.request("https://service.example/oauth2/getDiscovery.htm", null, this);
		}
	}
	
	/**
	 * On result "200" with a non-empty bannerList, the grid's contents are replaced; a missing or
	 * empty list keeps the current entries. "111" is ignored silently, and any other code shows a
	 * "code:info" toast. JSON errors are printed and swallowed.
	 */
	public void getDiscoveryBack(JSONObject jsonObject) {
		try {
			String result = jsonObject.getString("result");
			if ("200".equals(result)) {
				if (jsonObject.has("bannerList")) {
					JSONArray data = jsonObject.getJSONArray("bannerList");
					if (data != null) {
						if(data.length() != 0){
							List<MenuResp> menuList = new ArrayList<MenuResp>();
							JSONObject eachObj;
							MenuResp menuResp;
							int size = data.length();
							for (int i = 0; i < size; i++) {
								eachObj = data.getJSONObject(i);

								menuResp = new MenuResp();
								CommonUtils.fillFromJson(eachObj, menuResp);

								menuList.add(menuResp);
							}
							// Clearing first makes a reply replace the cached entries instead of
							// adding duplicates after them.
							gridAdapter.clearMenus();
							gridAdapter.addMenus(menuList);
							gridAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if ("111".equals(result)) {

			} else {
				String info = jsonObject.getString("info");
				Toast.makeText(getActivity(), result + ":" + info, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The action is read from hidden TextViews in the tapped cell, not from the adapter's
		// data.
		TextView discoverType = (TextView) view.findViewById(R.id.discoverType);
		TextView hrefUrl = (TextView) view.findViewById(R.id.hrefUrl);
		String type = discoverType.getText().toString();
		if(type == null || type.isEmpty()){
			return;
		}
		// Text that is not a number throws NumberFormatException, which is not caught here.
		int discoverClickType = Integer.parseInt(type);
		String clickHrefUrl = hrefUrl.getText().toString();
		// Every accepted tap starts the 1500 ms lockout, even one whose type matches no case.
		if(!isBusy){
			isBusy = true;
			// Ignore further clicks until the handler clears the flag
			if (handler != null) {
				handler.sendEmptyMessageDelayed(0, 1500);
			}
			switch (discoverClickType){
			case 1:
				Intent intentWebChild = new Intent();
				intentWebChild.setClass(getActivity(), WebChildActivity.class);
				intentWebChild.putExtra("title", "");
				// Only links on the app's own hosts get the token
				if(clickHrefUrl != null && HttpUtil.isOwnHost(clickHrefUrl)){
					if(clickHrefUrl.indexOf("?") != -1){
						clickHrefUrl += "&vhstoken=" + UserSession.getToken();
					}else{
						clickHrefUrl += "?vhstoken=" + UserSession.getToken();
					}
				}
				intentWebChild.putExtra("url", clickHrefUrl);
				startActivity(intentWebChild);
				break;
			case 2:
				showCallPopup();
				break;
			case 3:
				// Type 3 acts only when the URL text is "club"; any other value does nothing.
				if(clickHrefUrl != null && "club".equals(clickHrefUrl)){
					navigateTo(ClubListActivity.class);
				}
				break;
			}
		}
	}

	private void callService(){
		dismissPopup();
		// The same fixed number is both dialled and sent as callNo in the report.
		String tel = "4000000000";
		Uri uri = Uri.parse("tel:" + tel);
		Intent intent = new Intent();
		// ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission. The
		// report below is sent only if startActivity returns normally.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(uri);
		startActivity(intent);

		CommonReq req = new CommonReq();
		req.setCallNo(tel);
		HttpUtil.request("https://service.example/oauth2/addPhoneCall.htm", req, this);
	}

	/**
	 * A success reply is silent; any other code shows a "code:info" toast.
	 */
	public void addPhoneCallBack(JSONObject jsonObject) {
		try {
			String result = jsonObject.getString("result");
			if ("200".equals(result)) {
			} else {
				String info = jsonObject.getString("info");
				Toast.makeText(getActivity(), result + ":" + info, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			// Cleared so that the next showCallPopup builds a new window.
			popupWindow = null;
		}
	}

	@SuppressLint("InflateParams")
	public void showCallPopup(){
		// A popup that is already showing is not stacked again.
		if (popupWindow == null) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View contentView = inflater.inflate(R.layout.popup_call, null);

			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The popup fills the screen and ignores outside touches, so it closes only through
			// its buttons or onDestroy.
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			View btn = contentView.findViewById(R.id.callBtn);
			// Both buttons route their clicks to onClick below.
			btn.setOnClickListener(this);
			btn = contentView.findViewById(R.id.cancelBtn);
			btn.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.callBtn:
			callService();
			break;
		case R.id.cancelBtn:
			dismissPopup();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The end event is sent only if onResume sent a start event, which keeps the two paired.
		if (isStatsTracked) {
			isStatsTracked = false;
			CommonUtils.trackPageView(getActivity(), false, R.string.title_discover);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A page view is counted only while the current tab index is 3.
		if (App.getCurrentTab() == 3) {
			isStatsTracked = true;
			CommonUtils.trackPageView(getActivity(), true, R.string.title_discover);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (handler != null) {
			// Drops any pending isBusy reset so no message is handled after destruction.
			handler.removeCallbacksAndMessages(null);
		}
		dismissPopup();
	}
	
	private static class DiscoverHandler extends Handler {
		private WeakReference<Fragment> fragmentRef;

		public DiscoverHandler(Fragment fragment) {
			fragmentRef = new WeakReference<Fragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// This is null once the fragment has been collected, in which case the message is
			// ignored.
			DiscoverFragment discoverFragment = (DiscoverFragment) fragmentRef.get();
			if (discoverFragment == null) {
				return;
			}

			switch (msg.what) {
			case 0:
				discoverFragment.isBusy = false;
				break;
			}
		}
	}
}
