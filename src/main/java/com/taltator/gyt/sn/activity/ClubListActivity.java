/*
 * Builds a club list in a fixed order: a leading default row, the user's own clubs, a separator
 * row, then other clubs. It fires two requests at once, index 0 for the user's clubs and index 1
 * for the others, into one callback, getClubListBack. A zero-permit semaphore plus a stashed reply
 * make sure the index-1 rows are added only after the index-0 rows and the separator. Tapping a
 * club opens its web page or a group conversation, depending on membership. updateMemberType later
 * moves a club the user has left from the first section into the second.
 */
package com.taltator.gyt.sn.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.adapter.ClubAdapter;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.GetClubListReq;
import com.taltator.gyt.sn.po.resp.ClubResp;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.view.ClubExtensionModule;
import com.taltator.gyt.sn.web.WebChildActivity;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;

    private ClubAdapter           adapter;

    /**
     * Rows in display order. Layout type 1 is the leading default row and 3 the separator; 2 is a
     * club row and 4 the last club row of a section.
     */
    private List<ClubResp>        clubList     = null;

    // 保证“我的部落”结果先于其他部落加入列表
    private Semaphore             loadSemaphore = new Semaphore(0);

    /**
     * Holds an index-1 reply that came before the index-0 reply was handled; it is cleared when
     * replayed.
     */
    private JSONObject            otherReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);
        findViewById(R.id.backBtn).setOnClickListener(this);
        initListView();
        loadClubs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.trackPageView(this, false, R.string.title_club);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_club);
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        ListView lv = listView.getRefreshableView();
        lv.setOnItemClickListener(this);
        adapter = new ClubAdapter(this);
        lv.setAdapter(adapter);
        // Pull-to-refresh is turned off, so the list only loads once, from onCreate.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one for the header row that the pull-to-refresh list puts
        // above the adapter's items.
        ClubResp clubResp = (ClubResp) adapter.getItem(position - 1);
        // The default row (1) and the separator (3) ignore taps.
        switch(clubResp.getLayoutType()) {
            case 1:
            case 3:
                break;
            default:
                switch (clubResp.getMemberType()) {
                    // Member type 0 opens the club's web page. Types 1 and 2 open the group
                    // conversation; type 1 passes its club id to the extension module and type 2
                    // passes null.
                    case 0:
                        Intent intent = new Intent();
                        intent.setClass(this, WebChildActivity.class);
                        intent.putExtra("url", clubResp.getClubUrl());
                        startActivity(intent);
                        break;
                    case 1:
                        setGroupExtension(clubResp.getClubId() + "");
                        startConversation(this, clubResp.getRongGroupId(), clubResp.getClubName(), clubResp.getClubId() + "",
                                clubResp.getClubUrl());
                        break;
                    case 2:
                        setGroupExtension(null);
                        startConversation(this, clubResp.getRongGroupId(), clubResp.getClubName(), clubResp.getClubId() + "",
                                clubResp.getClubUrl());
                        break;
                }
                break;
        }
    }

    /**
     * 启动群组会话。
     *
     * @param context
     *            上下文。
     * @param targetId
     *            群组 ID。
     * @param title
     *            会话标题。
     * @param clubId
     *            部落 ID。
     * @param clubUrl
     *            部落页面地址。
     */
    public void startConversation(Context context, String targetId, String title,
            String clubId, String clubUrl) {

        // An empty group id or a null context is rejected with IllegalArgumentException. An
        // uninitialised IM context throws ExceptionInInitializerError before any intent is built.
        if (context == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException();
        }
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                      .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                      .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title)
                      .appendQueryParameter("clubId", clubId).appendQueryParameter("clubUrl", clubUrl).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** 用部落扩展模块替换默认扩展模块 */
    public void setGroupExtension(String clubId) {
        // Only the first DefaultExtensionModule found is replaced; if the manager has none
        // registered, nothing changes.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance()
                                                                .getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // ClubExtensionModule extends the default module, so each call swaps the registered
            // one for a module of this club.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ClubExtensionModule(clubId));
            }
        }
    }

    /**
     * Called with the id of a club the user has left. It moves that club from the user's section
     * to the top of the other clubs, fixes the layout types and redraws the adapter.
     */
    public void updateMemberType(String clubId) {
        if (clubList != null) {
            // addIndex ends at the separator's index; once the left club is taken out above it,
            // the club goes in just below the separator, as the first of the other clubs.
            int addIndex = 0;
            // Example: for [default, A, B, separator, C], addIndex ends at 3.
            Iterator<ClubResp> it = clubList.iterator();
            while (it.hasNext()) {
                if (it.next().getLayoutType() == 3) {
                    break;
                }
                addIndex++;
            }
            for (ClubResp clubResp : clubList) {
                if (("" + clubResp.getClubId()).equals(clubId)) {
                    // Removal and insertion are followed by a break, so the for-each iterator
                    // never advances over the changed list.
                    clubList.remove(clubResp);
                    clubResp.setMemberType(0);
                    // Leaving a club takes one off its member count. The new last of my clubs
                    // (above the separator) gets the last-row layout, and the moved club the one
                    // for its place among the other clubs.
                    clubResp.setMemberCount(clubResp.getMemberCount() - 1);
                    // Example: when B leaves [default, A, B, separator, C], the list becomes
                    // [default, A, separator, C]. Index 1 (A) becomes layout 4, and B goes in at
                    // index 3, above C, with layout 2.
                    if (addIndex > 2) {
                        clubList.get(addIndex - 2).setLayoutType(4);
                    }
                    // Layout 4 is used only when the club lands at the very end, because no other
                    // clubs follow it.
                    clubResp.setLayoutType(addIndex < clubList.size() ? 2 : 4);
                    clubList.add(addIndex, clubResp);
                    break;
                }
            }
            // The adapter gets the whole list again rather than a partial update.
            adapter.clearClubs();
            adapter.addClubs(clubList);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadClubs() {
        // The list is rebuilt with the default row first, even when the network is down and no
        // request is made.
        clubList = new ArrayList<ClubResp>();
        // 默认添加一个选项
        ClubResp clubResp = new ClubResp();
        clubResp.setLayoutType(1);
        clubList.add(clubResp);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            // 我的部落
            GetClubListReq myClubRequest = new GetClubListReq();
            myClubRequest.setType("me");
            myClubRequest.setCurrentPageNum("1");
            // Request index 0 asks for the user's own clubs, first page, with no page size set.
            HttpUtil.post("https://app-server.example/oauth2/getClubList.htm", myClubRequest, this, 0);
            
            // 其他部落
            GetClubListReq getClubsRequest = new GetClubListReq();
            getClubsRequest.setType("other");
            getClubsRequest.setCurrentPageNum("1");
            getClubsRequest.setEveryPageNum("100");
            // Request index 1 asks for other clubs, first page, up to 100 of them.
            HttpUtil.post("https://app-server.example/oauth2/getClubList.htm", getClubsRequest, this, 1);
        }
    }

    /**
     * Shared callback for both requests. The requestIndex picks between adding the user's clubs
     * plus the separator (0) and adding the other clubs and refreshing the adapter (1).
     */
    public void getClubListBack(JSONObject json, Integer requestIndex) {
        // 其他部落先返回时暂存，等我的部落加入列表后再处理（不阻塞主线程）
        if (requestIndex == 1 && !loadSemaphore.tryAcquire()) {
            // No permit means index 0 has not finished, so the reply is kept and the main thread
            // is not blocked.
            otherReply = json;
            return;
        }
        try {
            // The loading indicator is dismissed on the first reply handled, not after both.
            dismissLoading();
            String result = json.getString("result");
            if ("200".equals(result)) {
                if (json.has("clubList")) {
                    JSONArray array = json.getJSONArray("clubList");
                    // 把json转化成list
                    if (array != null && array.length() != 0) {
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            ClubResp clubresp = new ClubResp();
                            CommonUtils.fillFromJson(object, clubresp);
                            // Within each reply the last club gets layout 4 and all earlier ones
                            // 2, so each section ends with a closing row.
                            if(i + 1 == size) {
                                clubresp.setLayoutType(4);
                            }else {
                                clubresp.setLayoutType(2);
                            }
                            clubList.add(clubresp);
                        }
                    }
                }
            } else {
                Toast.makeText(this, result + ":" + json.getString("info"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even for an error reply or a parse failure, so the separator
            // is always added and the permit released, and index 1 is never stuck waiting.
            if (requestIndex == 0) {
                ClubResp clubResp = new ClubResp();
                clubResp.setLayoutType(3);
                clubList.add(clubResp);
                loadSemaphore.release();
                if (otherReply != null) {
                    JSONObject other = otherReply;
                    otherReply = null;
                    // Replaying the stashed reply now takes the permit just released, so its clubs
                    // land after the separator.
                    getClubListBack(other, 1);
                }
            } else {
                // Only the index-1 path redraws, so the screen first shows both sections together.
                adapter.clearClubs();
                adapter.addClubs(clubList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
