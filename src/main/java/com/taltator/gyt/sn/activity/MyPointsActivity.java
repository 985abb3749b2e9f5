/*
 * Shows the member's point and coin totals, the company's point-to-coin rate and a paged history
 * of points. onCreate fires three requests: member totals, company rate, and page 1 of the
 * history. Their replies fill the header text views or append rows to PointsAdapter. pageNum is
 * the paging cursor: it is advanced before each list request and stepped back on a non-200 list
 * result. The back button returns the displayed totals to the caller as result extras.
 */
package com.taltator.gyt.sn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.adapter.PointsAdapter;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.resp.GetMemberScoreResp;
import com.taltator.gyt.sn.po.resp.ScoreDetailResp;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的积分界面
 */
public class MyPointsActivity extends BaseActivity {
	
	/**
	 * Hold the values shown on screen. onClick reads them back as the values returned to the
	 * caller.
	 */
	private TextView pointsText,coinText,scaleText;
	private PullToRefreshListView listView;
	private PointsAdapter adapter;
	
	/**
	 * The last history page requested. It is 0 before the first request, so the first request asks
	 * for page 1.
	 */
	private int pageNum = 0;

	/**
	 * 初始化
	 */
	private void initViews() {
		pointsText = (TextView)this.findViewById(R.id.pointsText);
		coinText = (TextView)this.findViewById(R.id.coinText);
		scaleText = (TextView)this.findViewById(R.id.scaleText);
		
		listView = (PullToRefreshListView)this.findViewById(R.id.pullToRefreshListView);
		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(
					PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				String label = DateUtil.getLastUpdateText();
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadNextPage();
			}
		});
		
		// Pulling up at the end of the list loads the next page; there is no pull-down reload.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		adapter = new PointsAdapter(this);
		ListView actualListView = listView.getRefreshableView();
		actualListView.setAdapter(adapter);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		//获取用户积分信息
		HttpUtil.post("https://api.example/oauth2/getMemberScore.htm", null, this);
		//获取公司积分兑换比率
		HttpUtil.post("https://api.example/oauth2/getCompanyGoldRate.htm", null, this);
		//加载积分明细列表
		loadNextPage();
	}
	
	private void loadNextPage() {
		showLoading();
        CommonReq req = new CommonReq();
    	// The increment happens before the request, so the first call asks for page 1, and a pull
    	// after page 2 asks for page 3.
    	req.setCurrentPageNum("" + ++pageNum);
        HttpUtil.post("https://api.example/oauth2/getMemberScoreList.htm", req, this);
	}
	
	/**
	 * 获取公司积分兑换比率返回
	 * @param jsonResponse
	 */
	public void getCompanyGoldRateBack(JSONObject jsonResponse) {
		try {
			String result = jsonResponse.getString("result");
			if ("200".equals(result)) {
				if (jsonResponse.has("goldRate")) {
					scaleText.setText(jsonResponse.getString("goldRate"));
				}
			}else {
				// On failure the result code and the info text are shown joined by a colon.
				Toast.makeText(this, result+":"+jsonResponse.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户积分信息返回
	 * @param jsonResponse
	 */
	public void getMemberScoreBack(JSONObject jsonResponse) {
		try {
			String result = jsonResponse.getString("result");
			if ("200".equals(result)) {
				GetMemberScoreResp resp = new GetMemberScoreResp();
				CommonUtils.fillFromJson(jsonResponse,resp);
				// A score left null after filling is shown as 0, so the header is always set on a
				// 200 reply; gold is handled the same way below.
				if (resp.getScore()!=null) {
					pointsText.setText(""+resp.getScore());
				}else {
					pointsText.setText("0");
				}
				if (resp.getGold()!=null) {
					coinText.setText(""+resp.getGold());
				}else {
					coinText.setText("0");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户积分明细列表返回
	 * @param jsonResponse
	 */
	public void getMemberScoreListBack(JSONObject jsonResponse) {
		try {
			dismissLoading();
			String result = jsonResponse.getString("result");
			if ("200".equals(result)) {
				// Without scoreItemList the method returns early. The page stays counted, and the
				// finally block still ends the refresh.
				if (!jsonResponse.has("scoreItemList")) {
					return;
				}
				JSONArray items = jsonResponse.getJSONArray("scoreItemList");
				// An empty page tells the user everything is shown. pageNum is not stepped back,
				// so a further pull asks for the page after it.
				if (items != null && items.length() != 0) {
					List<ScoreDetailResp> dataList = new ArrayList<ScoreDetailResp>();
					int size = items.length();
					for (int i = 0; i < size; i++) {
						JSONObject item = items.getJSONObject(i);
						ScoreDetailResp resp = new ScoreDetailResp();
						CommonUtils.fillFromJson(item,resp);
						dataList.add(resp);
					}
					adapter.addItems(dataList);
					//通知数据已改变
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(this,AppConstants.allShownMessage, Toast.LENGTH_SHORT).show();
				}	
			} else {
				// 请求失败，下次仍取这一页
				pageNum--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			listView.onRefreshComplete();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			// The launching intent is reused as the result, so any extras it carried are returned
			// alongside points and coin. Both are sent as the displayed strings.
			Intent backIntent = getIntent();
			String points = pointsText.getText().toString();
			String coin = coinText.getText().toString();
			backIntent.putExtra("points", points);
			backIntent.putExtra("coin", coin);
			setResult(RESULT_OK, backIntent);
			finish();
			break;
		// Only backBtn is handled; clicks on other ids do nothing.
		default:
			break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoints);
        this.findViewById(R.id.backBtn).setOnClickListener(this);
        initViews();
        loadData();
        
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any toast held by ToastUtil when the screen is destroyed.
		ToastUtil.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_points);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.trackPageView(this, true, R.string.title_points);
	}
    
   
}
