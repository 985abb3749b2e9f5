/*
 * Builds a home-tab screen: a pull-to-refresh list whose headers are an auto-cycling image banner
 * with dot indicators and a grid of menu icons, followed by a paged list of dynamic items. A
 * refresh first renders the cached banner, icon and list replies from UserSession, then requests
 * fresh ones through HttpUtil. The banner handler, when on page 1, chains into the icon and list
 * loads. The page number, the load-more flag and a shared click lock are fields read by both the
 * pull callbacks and the reply handlers. A weakly bound Handler delays ending the refresh
 * animation and releasing the click lock, while a single-thread scheduler advances the banner
 * every five seconds while the fragment is shown.
 */
package com.taltator.gyt.sn.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.MyPointsActivity;
import com.taltator.gyt.sn.activity.StepActivity;
import com.taltator.gyt.sn.adapter.BannerViewPageAdapter;
import com.taltator.gyt.sn.adapter.DynamicAdapter;
import com.taltator.gyt.sn.adapter.GridMenuAdapter;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseFragment;
import com.taltator.gyt.sn.dialog.CheckInDialog;
import com.taltator.gyt.sn.grid.MyGridView;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.resp.DynamicResp;
import com.taltator.gyt.sn.po.resp.GridMenuResp;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UserSession;
import com.taltator.gyt.sn.web.WebChildActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Weakly held so the fragment does not keep its host reachable. It is set through
	 * setHostActivity and must be set before a grid item of type "4" is clicked, since that path
	 * dereferences it without a null check.
	 */
	private WeakReference<TabHomeActivity> hostActivity;
	/**
	 * Created with the fragment. The handler holds the fragment only through a WeakReference, so
	 * messages queued for up to 1.5 seconds do not keep a discarded fragment reachable.
	 */
	private FragmentHandler handler = new FragmentHandler(this);
	private PullToRefreshListView listView;
	private ViewPager bannerPager;
	private BannerViewPageAdapter bannerAdapter;
	private List<ImageView> bannerImages; // 滑动的图片集合
	private List<ImageView> dotImages; // 灰色点集合
	/**
	 * Number of entries in the last banner reply, which also sets how many dots are drawn, even
	 * when extra image copies are added.
	 */
	private int bannerCount; // banner长度
	/**
	 * At most one executor runs at a time: each replacement shuts the previous one down first, and
	 * onPause and onDestroy shut it down and null it so onResume can start a new one.
	 */
	private ScheduledExecutorService bannerScheduler;
	private LinearLayout dotsLayout;
	private ViewGroup.LayoutParams bannerParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	/**
	 * Fixed 50 by 25 pixel box for each indicator dot; its left padding is scaled separately from
	 * screenWidth.
	 */
	private ViewGroup.LayoutParams dotParams = new ViewGroup.LayoutParams(50, 25);
	/**
	 * Counts the one extra pass made over a single-banner reply; nothing here resets it, so that
	 * extra pass happens at most once per fragment instance.
	 */
	private int bannerRetryCount = 0;
	private GridMenuAdapter gridAdapter;
	private DynamicAdapter dynamicAdapter;
	private PopupWindow callPopup;
	private String callNumber;
	/**
	 * Reference width the dot spacing was laid out against; the 18 unit gap is scaled by
	 * screenWidth / designWidth.
	 */
	private double designWidth = 750;
	private int screenWidth;
	/**
	 * Shared by banner taps and grid taps. It is set on a tap and cleared 1.5 seconds later by a
	 * clickRelease message, so rapid double taps open only one screen.
	 */
	private boolean clickLocked = false;
	/**
	 * One-based page of the dynamic list last requested. Pull-up increments it before the request,
	 * and empty or failed replies step it back.
	 */
	private int pageNum = 1;
	/**
	 * True while a pull-up page is outstanding, telling getIndexDynamicBack to append instead of
	 * replacing the list; that method's finally block always clears it.
	 */
	private boolean loadingMore = false;

	/**
	 * Adds the banner and then the menu grid as list headers above the dynamic list, creates the
	 * adapters the reply handlers write into, and wires the pull callbacks.
	 */
	private void initViews() {
		// 初始化视图
		listView = (PullToRefreshListView) findView(R.id.pullToRefreshListView);
		ListView list = listView.getRefreshableView();
		// 头部banner
		View bannerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_banner, null);
		list.addHeaderView(bannerView);
		bannerPager = (ViewPager) bannerView.findViewById(R.id.vp);
		bannerAdapter = new BannerViewPageAdapter(this.bannerPager);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(bannerAdapter);
		dotsLayout = (LinearLayout) bannerView.findViewById(R.id.dotsLayout);
		// Grid列表
		View menuView = LayoutInflater.from(getActivity()).inflate(
				R.layout.grid_dynamic, null);
		list.addHeaderView(menuView);
		gridAdapter = new GridMenuAdapter(getActivity());
		MyGridView gridView = (MyGridView) menuView.findViewById(R.id.gridview);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		// 列表
		dynamicAdapter = new DynamicAdapter(getActivity());
		list.setAdapter(dynamicAdapter);
		// 设置刷新
		listView.getLoadingLayoutProxy().setRefreshingLabel("刷新数据中...");
		listView.getLoadingLayoutProxy().setReleaseLabel("释放更新");
		// Refreshes the last-updated label on every pull event, so it shows current text whenever
		// the header appears.
		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(
						DateUtil.getLastUpdateText());
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Both pull directions post a dismiss 500 ms later, ending the pull animation
				// whether or not a reply has come back; offline, only a toast is shown.
				if (handler != null) {
					handler.sendEmptyMessageDelayed(FragmentHandler.dismiss,
							500);
				}
				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(),
							AppConstants.networkUnavailableMessage,
							Toast.LENGTH_SHORT).show();
				} else {
					refreshAll();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (handler != null) {
					handler.sendEmptyMessageDelayed(FragmentHandler.dismiss,
							500);
				}
				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(),
							AppConstants.networkUnavailableMessage,
							Toast.LENGTH_SHORT).show();
				} else {
					// The flag and the increment are set before the request so the reply appends.
					// For example, a pull-up from page 1 asks for page 2, and an empty page 2
					// reply sets pageNum back to 1.
					loadingMore = true;
					pageNum++;
					loadDynamics();
				}
			}
		});
	}

	/**
	 * Resets to page 1 and starts only the banner load; the icons and list are loaded from within
	 * getIndexBannerBack because pageNum is then 1.
	 */
	private void refreshAll() {
		// 刷新所有
		pageNum = 1;
		loadBanners();
	}

	private void loadBanners() {
		// Renders the cached banner reply first, so the header has content before the network
		// reply; being on page 1, that pass also starts the icon and list loads.
		getIndexBannerBack(UserSession.getBannerCache());
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT)
					.show();
		} else {
			HttpUtil.request("https://service.example/oauth2/getIndexBanner.htm", null,
					this);
		}
	}

	/**
	 * Works like loadBanners but stays silent when offline, leaving only the cached icons on
	 * screen.
	 */
	private void loadIcons() {
		getIconBack(UserSession.getIconCache());
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			HttpUtil.request("https://service.example/oauth2/getIcon.htm", null, this);
		}
	}

	private void checkin() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The loading indicator shown here is hidden again in addCheckinDayBack.
			showLoading();
			HttpUtil.request("https://service.example/oauth2/addCheckinDay.htm", null, this);
		}
	}

	private void dismissCallPopup() {
		if (callPopup != null) {
			callPopup.dismiss();
			callPopup = null;
		}
	}

	/**
	 * Dismisses the popup, starts the dialer with ACTION_CALL on the stripped number, then records
	 * the call on the server; addPhoneCallBack only reports failures.
	 */
	private void callNumber() {
		dismissCallPopup();
		Uri uri = Uri.parse("tel:" + callNumber);
		Intent it = new Intent();
		it.setAction(Intent.ACTION_CALL);
		it.setData(uri);
		startActivity(it);
		// 后台记录通话信息
		CommonReq req = new CommonReq();
		req.setCallNo(callNumber);
		HttpUtil.request("https://service.example/oauth2/addPhoneCall.htm", req, this);
	}

	private void loadDynamics() {
		// 加载微动态信息
		if (pageNum == 1) {
			getIndexDynamicBack(UserSession.getDynamicCache());
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			// Offline, the flag is cleared here because no reply will reach getIndexDynamicBack to
			// clear it.
			loadingMore = false;
		} else {
			CommonReq req = new CommonReq();
			// The page is sent as a decimal string, for example page 3 as "3".
			req.setCurrentPageNum("" + pageNum);
			HttpUtil.request("https://service.example/oauth2/getIndexDynamic.htm", req,
					this);
		}
	}

	public void setHostActivity(TabHomeActivity hostActivity) {
		this.hostActivity = new WeakReference<TabHomeActivity>(hostActivity);
	}

	/**
	 * Does nothing while a popup is already shown, so a second call cannot stack popups or change
	 * the stored number.
	 */
	public void showCallPopup(String callNumber, String callTitle,
			String callContent) {
		// 显示拨打电话信息
		if (callPopup == null) {
			if (callNumber != null) {
				// Hyphens are stripped only for dialing, so "010-1234" is stored as "0101234"
				// while the popup still shows the number as given. A null number keeps the
				// previously stored one.
				this.callNumber = callNumber.replaceAll("-", "");
			}
			View popupView = getActivity().getLayoutInflater()
					.inflate(R.layout.popup_call_myself, null);
			callPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			callPopup.setOutsideTouchable(false); // 设置是否允许在外点击使其消失，true点击屏幕其他部分弹出框自动消失，false不会
			callPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
			TextView tvCallNumber = (TextView) popupView
					.findViewById(R.id.callTel);
			TextView tvCallTitle = (TextView) popupView
					.findViewById(R.id.callTitle);
			TextView tvCallContent = (TextView) popupView
					.findViewById(R.id.callContent);
			tvCallNumber.setText(callNumber);
			// A null or empty title or content hides its text view instead of leaving a blank
			// line.
			if (callTitle == null || callTitle.equals("")) {
				tvCallTitle.setVisibility(View.GONE);
			} else {
				tvCallTitle.setText(callTitle);
			}
			if (callContent == null || callContent.equals("")) {
				tvCallContent.setVisibility(View.GONE);
			} else {
				tvCallContent.setText(callContent);
			}
			// Both buttons route to this fragment's onClick, which switches on the view id.
			popupView.findViewById(R.id.callBtn).setOnClickListener(this);
			popupView.findViewById(R.id.cancelBtn).setOnClickListener(this);
		}
	}

	/**
	 * 处理每日签到结果
	 * 
	 * @param response
	 */
	public void addCheckinDayBack(JSONObject response) {
		try {
			// Hidden first so the indicator from checkin goes away even if parsing later throws.
			hideLoading();
			if ("200".equals(response.getString("result"))) {
				if (response.has("checkinScore")) {
					// Only present scores produce the dialog; for example, a checkinScore of "5"
					// displays "+5积分". A "200" reply without the key shows nothing.
					String score = response.getString("checkinScore");
					new CheckInDialog(getActivity(), String.format(
							"+%s积分", score)).show();
				}
			} else {
				String errorInfo = response.getString("info");
				Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 呼叫电话记录响应，失败时提示
	 * 
	 * @param response
	 */
	public void addPhoneCallBack(JSONObject response) {
		try {
			String result = response.getString("result");
			// Success is silent; any other result toasts the code and the info text joined as
			// "result:info".
			if (!"200".equals(result)) {
				String info = response.getString("info");
				Toast.makeText(getActivity(), result + ":" + info,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取图标
	 */
	public void getIconBack(JSONObject response) {
		try {
			String result = response.getString("result");
			// Used both for the cached reply from loadIcons and for the network reply. Results
			// other than "200" and "111" fall back to rendering the cached reply.
			if ("200".equals(result)) {
				// 成功
				if (response.has("iconList")) {
					JSONArray array = response.getJSONArray("iconList");
					// A missing or empty list leaves the grid as it was, so the cached grid is not
					// wiped.
					if (array == null || array.length() == 0) {
						return;
					}
					List<GridMenuResp> icons = new ArrayList<GridMenuResp>();
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject object = array.getJSONObject(i);
						GridMenuResp menu = new GridMenuResp();
						CommonUtils.fillFromJson(object, menu);
						icons.add(menu);
					}
					// The grid is always replaced as a whole, never appended to.
					gridAdapter.clear();
					gridAdapter.addItems(icons);
					gridAdapter.notifyDataSetChanged();
				}
			} else if (!"111".equals(result)) {
				// 使用缓存数据
				getIconBack(UserSession.getIconCache());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理网络返回的数据，显示广告首页
	 */
	public void getIndexBannerBack(JSONObject response) {
		try {
			String result = response.getString("result");
			// A "200" reply with no banners still loads the icons and list on page 1 and then
			// returns early, skipping the load after the branches, so they load once.
			if ("200".equals(result)) {
				// 成功
				JSONArray bannerList = response.getJSONArray("bannerList");
				if (bannerList == null || bannerList.length() == 0) {// 长度为0，仍加载图标和微动态列表
					if (pageNum == 1) {
						loadIcons();
						loadDynamics();
					}
					return;
				}
				bannerCount = bannerList.length();
				bannerImages = new ArrayList<ImageView>();
				ImageDisplayer displayer = new ImageDisplayer();
				// 初始化数据
				for (int i = 0; i < bannerCount; i++) {
					JSONObject banner = bannerList.getJSONObject(i);// json里面的json
					if (banner.has("imgUrl") && banner.has("hrefUrl")) {
						String imgUrl = banner.getString("imgUrl");
						String hrefUrl = banner.getString("hrefUrl");
						ImageView image = new ImageView(context);
						image.setLayoutParams(bannerParams);
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						image.setBackgroundResource(R.drawable.default_banner);
						bannerImages.add(image);
						image.setOnClickListener(new UrlClickListener(hrefUrl));
						displayer.displayBackground(imgUrl, image);
					}
				}
				// A single banner gets four more copies, five pages in all, and two or three
				// banners are added a second time, so two banners give four pages. The dots still
				// number bannerCount, and four or more banners are used once each.
				if (bannerCount == 1) {
					for (int j = 0; j < 4; j++) {
						JSONObject banner = bannerList.getJSONObject(0);// json里面的json
						if (banner.has("imgUrl") && banner.has("hrefUrl")) {
							String imgUrl = banner.getString("imgUrl");
							String hrefUrl = banner.getString("hrefUrl");
							ImageView image = new ImageView(context);
							image.setLayoutParams(bannerParams);
							image.setScaleType(ImageView.ScaleType.FIT_XY);
							image.setBackgroundResource(R.drawable.default_banner);
							bannerImages.add(image);
							image.setOnClickListener(new UrlClickListener(
									hrefUrl));
							displayer.displayBackground(imgUrl, image);
						}
					}
				} else if (bannerCount > 1 && bannerCount <= 3) {
					for (int j = 0; j < bannerCount; j++) {
						JSONObject banner = bannerList.getJSONObject(j);// json里面的json
						if (banner.has("imgUrl") && banner.has("hrefUrl")) {
							String imgUrl = banner.getString("imgUrl");
							String hrefUrl = banner.getString("hrefUrl");
							ImageView image = new ImageView(context);
							image.setLayoutParams(bannerParams);
							image.setScaleType(ImageView.ScaleType.FIT_XY);
							image.setBackgroundResource(R.drawable.default_banner);
							bannerImages.add(image);
							image.setOnClickListener(new UrlClickListener(
									hrefUrl));
							displayer.displayBackground(imgUrl, image);
						}
					}
				}

				// 添加底部灰色点
				dotImages = new ArrayList<ImageView>();
				// Old dots are removed first, so the cached pass followed by the network pass does
				// not pile up dots.
				dotsLayout.removeAllViews();
				for (int i = 0; i < bannerCount; i++) {
					ImageView dot = new ImageView(context);
					if (i == 0) {
						dot.setImageResource(R.drawable.point_selected);
					} else {
						dot.setImageResource(R.drawable.point_normal);
					}
					dot.setLayoutParams(dotParams);
					// Scales the 18 unit gap to the screen; for example, a 1080 pixel wide screen
					// gives ceil(1080*18/750) = ceil(25.92) = 26 pixels.
					dot.setPadding((int) Math.ceil(screenWidth * 18
							/ designWidth), 0, 0, 0);
					dotsLayout.addView(dot);
					dotImages.add(dot);
				}

				// Images and dots are swapped in as a whole, and the pager then jumps to the
				// adapter's own position.
				bannerAdapter.clearImages();
				bannerAdapter.clearPoints();
				bannerAdapter.addImages(bannerImages);
				bannerAdapter.addPoints(dotImages);
				bannerAdapter.notifyDataSetChanged();
				bannerPager.setCurrentItem(bannerAdapter.getPosition());
				// Any running executor stops before a new one starts, so the cached-then-network
				// sequence never leaves two timers advancing the pager.
				if (bannerScheduler != null) {
					bannerScheduler.shutdown();
					bannerScheduler = null;
				}
				// Only more than one dot auto-advances. The adapter itself runs as the task, first
				// after 5 seconds and then 5 seconds after each run ends.
				if (dotImages != null && dotImages.size() > 1
						&& bannerScheduler == null) {
					bannerScheduler = Executors.newSingleThreadScheduledExecutor();
					bannerScheduler.scheduleWithFixedDelay(bannerAdapter, 5, 5,
							TimeUnit.SECONDS);
				}
			} else {
				// A "111" result returns without a cache fallback, a toast or the page 1 loads,
				// though the finally block still runs.
				hideLoading();
				if ("111".equals(result)) {
					return;
				}
				// 使用缓存数据
				getIndexBannerBack(UserSession.getBannerCache());
				String info = response.getString("info");
				Toast.makeText(context, result + ":" + info, Toast.LENGTH_SHORT)
						.show();
			}
			// Reached after a successful non-empty reply or a failure other than "111"; the cached
			// pass and the network pass each start their own icon and list loads on page 1.
			if (pageNum == 1) {
				// 继续加载图标和微动态列表
				loadIcons();
				loadDynamics();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A single-banner reply is processed once more with the same response, which on page 1
			// also repeats the icon and list loads; bannerRetryCount limits this to one extra
			// pass.
			if (dotImages != null && dotImages.size() == 1
					&& bannerRetryCount == 0) {
				// 只有一个点时重新处理一次
				bannerRetryCount++;
				getIndexBannerBack(response);
			}
			// Ends the pull animation half a second after every banner reply, including failed
			// ones.
			if (handler != null) {
				handler.sendEmptyMessageDelayed(FragmentHandler.dismiss, 500);
			}
		}
	}

	/**
	 * 获取动态列表
	 */
	public void getIndexDynamicBack(JSONObject response) {
		try {
			// Runs for every reply, cached ones included.
			hideLoading();
			String result = response.getString("result");
			if ("200".equals(result)) {
				// 成功
				if (!response.has("dyList")) {
					return;
				}
				JSONArray array = response.getJSONArray("dyList");
				// An empty page shows allShownMessage and undoes the increment, for example
				// pageNum 4 back to 3, so the next pull-up asks for page 4 again; page 1 stays at
				// 1.
				if (array == null || array.length() == 0) {// 长度为0
					Toast.makeText(getActivity(), AppConstants.allShownMessage,
							Toast.LENGTH_SHORT).show();
					if (pageNum > 1) {
						pageNum--;
					}
					return;
				}
				// Only a non-pull-up load clears the list; pull-up pages are appended to what is
				// shown.
				if (!loadingMore) {
					dynamicAdapter.clear();
				}
				List<DynamicResp> dynamics = new ArrayList<DynamicResp>();
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = array.getJSONObject(i);
					DynamicResp dynamic = new DynamicResp();
					CommonUtils.fillFromJson(object, dynamic);
					dynamics.add(dynamic);
				}
				dynamicAdapter.appendItems(dynamics);
				dynamicAdapter.notifyDataSetChanged();
			} else {
				hideLoading();
				if ("111".equals(result)) {
					return;
				}
				// A failed page undoes the pull-up increment too, so that page is asked for again.
				if (pageNum > 1) {
					pageNum--;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleared however the reply ends, so the next page-1 load replaces the list again.
			loadingMore = false;
		}
	}

	/**
	 * Maps each message code to one action: clickRelease clears the click lock, dismiss ends the
	 * list refresh, and startRefresh puts the list into its refreshing state. A message arriving
	 * after the fragment has been collected is dropped.
	 */
	private static class FragmentHandler extends Handler {
		private WeakReference<Fragment> fragmentRef;
		public static final int clickRelease = 0;
		public static final int dismiss = 302;
		public static final int startRefresh = 301;

		public FragmentHandler(Fragment fragment) {
			this.fragmentRef = new WeakReference<Fragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DynamicFragment fragment = (DynamicFragment) fragmentRef.get();
			if (fragment != null) {
				switch (msg.what) {
				case clickRelease:
					fragment.clickLocked = false;
					break;
				case dismiss:
					fragment.listView.onRefreshComplete();
					break;
				case startRefresh:
					fragment.listView.setRefreshing();
					break;
				}
			}
		}
	}

	/**
	 * Opens a banner's hrefUrl in WebChildActivity, subject to the shared click lock and its 1.5
	 * second release.
	 */
	private class UrlClickListener implements View.OnClickListener {
		private String url;

		public UrlClickListener(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			if (!clickLocked) {
				clickLocked = true;
				if (handler != null) {
					handler.sendEmptyMessageDelayed(FragmentHandler.clickRelease, 1500);
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebChildActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		}
	}

	/**
	 * Handles the call popup buttons after the base class's own handling; other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.callBtn:
			callNumber();
			break;
		case R.id.cancelBtn:
			dismissCallPopup();
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.activity_dynamic, null);
		// Must be set before any banner reply, since dot padding uses it and the refresh below
		// renders cached banners right away.
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		// The host activity's intent picks the header. dynamicType 0 loads dynamicUrl as the top
		// layout's background image, and 1, the default, shows it as title text; other types, or
		// an empty or missing dynamicUrl, change nothing.
		int dynamicStyle = getActivity().getIntent().getIntExtra("dynamicType",
				1);
		String dynamicContent = getActivity().getIntent().getStringExtra(
				"dynamicUrl");
		if (dynamicContent != null && !"".equals(dynamicContent)) {
			if (dynamicStyle == 0) {
				RelativeLayout topLayout = (RelativeLayout) findView(R.id.dynamicTop);
				new ImageDisplayer().displayBackground(dynamicContent,
						topLayout);
			} else if (dynamicStyle == 1) {
				TextView dynamicTitle = (TextView) findView(R.id.dynamicTitle);
				dynamicTitle.setText(dynamicContent);
			}
		}

		// The views must exist before loadBanners, because the cached banner response is rendered
		// straight into bannerAdapter and dotsLayout. refreshAll starts again from page 1, so a
		// recreated view also gets its icons and list.
		initViews();
		refreshAll();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending dismiss, clickRelease and startRefresh messages, so none of them touches
		// the list after destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// An executor started by a banner reply while paused is not stopped by onPause.
		if (bannerScheduler != null) {
			bannerScheduler.shutdown();
			bannerScheduler = null;
		}
		// Closes the call popup as well.
		dismissCallPopup();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each grid cell carries the icon's type and href in two text views, read here rather than
		// from the adapter. An empty type ignores the tap before the lock is taken.
		TextView type_tv = (TextView) view.findViewById(R.id.iconType);
		TextView href_tv = (TextView) view.findViewById(R.id.iconHref);
		String type = type_tv.getText().toString();
		String href = href_tv.getText().toString();
		if (type == null || type.equals("")) {
			return;
		}
		// Any non-empty type takes the lock, even one outside "1" to "6" that then does nothing.
		if (clickLocked) {
			return;
		} else {
			clickLocked = true;
		}
		if (handler != null) {
			handler.sendEmptyMessageDelayed(FragmentHandler.clickRelease, 1500);
		}
		// Type "1" opens href in WebChildActivity with an empty title, type "3" shows the call
		// popup with href as the number, and type "4" switches the host to tab index 2.
		if ("1".equals(type)) {// 打开h5网页
			Intent toWeb = new Intent();
			toWeb.setClass(getActivity(), WebChildActivity.class);
			toWeb.putExtra("title", "");
			if (href != null && HttpUtil.isOwnHost(href)) {
				// The token goes in as a new query parameter, on the app's own hosts only. It is
				// joined with "&" when the href already has a query and with "?" otherwise.
				if (href.indexOf("?") != -1) {
					href = href + "&vhstoken=" + UserSession.getToken();
				} else {
					href = href + "?vhstoken=" + UserSession.getToken();
				}
			}
			toWeb.putExtra("url", href);
			startActivity(toWeb);
		} else if ("2".equals(type)) {// 我的积分
			openActivity(MyPointsActivity.class);
		} else if ("3".equals(type)) {// 电话
			showCallPopup(href, getString(R.string.call_title),
					getString(R.string.call_content));
		} else if ("4".equals(type)) {// 切换tab
			TabHomeActivity tabHome = hostActivity.get();
			if (tabHome != null) {
				tabHome.selectTab(2);
			}
		} else if ("5".equals(type)) {// 每日签到
			checkin();
		} else if ("6".equals(type)) {// 健步走
			openActivity(StepActivity.class);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Acts only when onResume did its work: it stops the banner timer, records the pause time
		// and reports the page as hidden.
		if (resumed) {
			if (bannerScheduler != null) {
				bannerScheduler.shutdown();
				bannerScheduler = null;
			}
			lastPauseTime = System.currentTimeMillis();
			resumed = false;
			CommonUtils.trackPageView(getActivity(), false, R.string.title_dynamic);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume work only happens when App.getCurrentTab() returns 0. In any other state, resumed
		// stays false and the next onPause does nothing.
		if (App.getCurrentTab() == 0) {
			// Restarts the banner timer that onPause stopped, provided there is more than one dot.
			if (dotImages != null && dotImages.size() > 1
					&& bannerScheduler == null) {
				bannerScheduler = Executors.newSingleThreadScheduledExecutor();
				bannerScheduler.scheduleWithFixedDelay(bannerAdapter, 5, 5,
						TimeUnit.SECONDS);
			}
			// A gap of over one hour (3,600,000 ms) since the last pause posts startRefresh 500 ms
			// later; a non-positive lastPauseTime skips the check.
			if (lastPauseTime > 0
					&& System.currentTimeMillis() - lastPauseTime > 60 * 60
							* 1000) {// 1小时未显示则刷新首页数据
				if (handler != null) {
					handler.sendEmptyMessageDelayed(
							FragmentHandler.startRefresh, 500);
				}
			}
			lastPauseTime = System.currentTimeMillis();
			resumed = true;
			CommonUtils.trackPageView(getActivity(), true, R.string.title_dynamic);
		}
	}

}
