/*
 * Shows the records returned by getMemberStepKmList as a list that grows by one page per pull from
 * the bottom. onCreate loads page 1, and each bottom pull calls loadNextPage, which raises pageNum
 * and posts the request. getMemberStepKmListBack appends the returned rows to the adapter. pageNum
 * is the state these steps share, and a failed reply lowers it again.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.adapter.AllStepAdapter;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.resp.GetMemberStepKmListResp;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllStepActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private AllStepAdapter stepAdapter;
    /**
     * Number of the last page asked for; 0 means none yet, so the first request is page 1.
     */
    private int pageNum = 0;

    private void initView() {

        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);

        //更新时间显示
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                          PullToRefreshBase.State state,
                          PullToRefreshBase.Mode direction) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        DateUtil.getLastUpdateText());
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Because of the mode set below, only pulls from the end arrive here, so a refresh
                // always means the next page, never a reload of page 1.
                loadNextPage();
            }
        });

        //只上拉加载更多
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        stepAdapter = new AllStepAdapter(this);
        listView.getRefreshableView().setAdapter(stepAdapter);
    }


    private void loadFirstPage() {
        // Resetting to 0 makes loadNextPage ask for page 1; the adapter keeps any items it already
        // holds.
        pageNum = 0;
        loadNextPage();
    }

    private void loadNextPage() {

        showLoading();

        CommonReq req = new CommonReq();
        // The page number advances here; a failed reply takes it back, so the next pull asks for
        // the same page again.
        req.setCurrentPageNum("" + (++pageNum));
        HttpUtil.post("https://api.example/oauth2/getMemberStepKmList.htm", req, this);
    }


    public void getMemberStepKmListBack(JSONObject obj) {

        try {
            dismissLoading();

            // Example: with pages 1 and 2 loaded, pageNum is 2. A pull asks for 3, and a non-200
            // reply sets it back to 2 so the next pull asks for 3 again. A parse error leaves it
            // at 3.
            String result = obj.getString("result");
            if ("200".equals(result)) {
                if (obj.has("resultList")) {
                    JSONArray jsonArray = obj.getJSONArray("resultList");
                    // An empty page means nothing is left. The toast shows and pageNum stays
                    // advanced, and the finally block still ends the pull indicator.
                    if (jsonArray == null || jsonArray.length() == 0) {
                        Toast.makeText(this, AppConstants.allShownMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<GetMemberStepKmListResp> stepList = new ArrayList<GetMemberStepKmListResp>();
                    GetMemberStepKmListResp resp;
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        resp = new GetMemberStepKmListResp();
                        // Each row is copied into a fresh response object by the shared JSON
                        // helper.
                        CommonUtils.fillFromJson(jsonObject, resp);
                        stepList.add(resp);
                    }
                    // Rows are appended, so pages pile up in the order they were fetched.
                    stepAdapter.addItems(stepList);
                    stepAdapter.notifyDataSetChanged();
                }
            } else {
                // 请求失败，下次仍取这一页
                pageNum--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return and parse errors, so the pull
            // indicator is released.
            listView.onRefreshComplete();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_allstep);

        (findViewById(R.id.backBtn)).setOnClickListener(this);

        initView();

        // The first page is requested right away instead of waiting for a pull.
        loadFirstPage();

    }


    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.trackPageView(this, false, R.string.title_allstep);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_allstep);
    }
}
