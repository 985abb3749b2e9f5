/*
 * Paged message list: each pull from the bottom requests the next page, and the reply is appended
 * to MessageAdapter. pageNum is the shared cursor. loadNextPage increments it before posting, and
 * getMessageListBack decrements it on a non-200 result so the same page is asked for again. The
 * loading indicator and the pull spinner opened by loadNextPage are closed in getMessageListBack.
 * The spinner is closed in a finally block, so it also ends when parsing throws.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.adapter.MessageAdapter;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.resp.GetMessageListResp;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private MessageAdapter adapter;
	
	/**
	 * The last page requested. It is 0 before any request, so the first request asks for page 1.
	 */
	private int pageNum = 0;
	
	/**
	 * 初始化消息列表
	 */
	private void initList() {
		listView = (PullToRefreshListView)this.findViewById(R.id.pullToRefreshListView);
		// The last-updated label is refreshed on every pull event, not only when a refresh starts.
		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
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
		
        // Only pulling up at the end of the list triggers onRefresh, which loads the following
        // page instead of reloading from the start.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		adapter = new MessageAdapter(this);
		ListView actualListView = listView
				.getRefreshableView();
		actualListView.setFooterDividersEnabled(true);
		// An empty ViewStub has zero size and draws nothing, so this adds a footer with no visible
		// content.
		ViewStub spaceStub = new ViewStub(this);
		spaceStub.setBackgroundColor(this.getResources().getColor(
				R.color.black));
		actualListView.addFooterView(spaceStub);
		actualListView.setAdapter(adapter);
	}
	
	/**
	 * Resets the cursor so the next request is page 1; here it runs only from onCreate.
	 */
	private void refreshList() {
		pageNum = 0;
		loadNextPage();
	}

	private void loadNextPage() {
		showLoading();
        CommonReq req = new CommonReq();
    	// The increment happens before the request: with pageNum 2 the request is for page 3, and
    	// pageNum becomes 3.
    	req.setCurrentPageNum(""+ ++pageNum);
        HttpUtil.post("https://api.example/oauth2/getMessageList.htm", req, this);
	}
	
	/**
	 * 获取消息列表返回
	 * @param jsonResponse
	 */
	public void getMessageListBack(JSONObject jsonResponse) {
		try {
			dismissLoading();
			String result = jsonResponse.getString("result");
			if ("200".equals(result)) {
				// Without msgList the method returns early. pageNum stays advanced, and the
				// finally block still completes the refresh.
				if (!jsonResponse.has("msgList")) {
					return;
				}
				JSONArray items = jsonResponse.getJSONArray("msgList");
				// An empty page means everything is shown. pageNum is not stepped back, so a
				// further pull asks for the page after it.
				if (items != null && items.length() != 0) {
					List<GetMessageListResp> dataList = new ArrayList<GetMessageListResp>();
					int size = items.length();
					for (int i = 0; i < size; i++) {
						JSONObject item = items.getJSONObject(i);
						GetMessageListResp resp = new GetMessageListResp();
						CommonUtils.fillFromJson(item,resp);
						dataList.add(resp);
					}
					adapter.appendMessages(dataList);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        this.findViewById(R.id.backBtn).setOnClickListener(this);
        initList();
        refreshList();
    }

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_messagelist);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.trackPageView(this, true, R.string.title_messagelist);
	}
    
	
    
}
