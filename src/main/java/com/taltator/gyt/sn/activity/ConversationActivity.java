/*
 * Chat screen for one club group; it reads clubId, title and targetId from the query of the launch
 * Uri and, on creation, sends three requests: latest notice, member list and the club's "more"
 * items. The methods ending in Back take the JSON replies. Member replies fill the RongIM
 * user-info cache so chat rows can show names and avatars. The "more" reply fills moreList, which
 * feeds both the club menu dialog and the URL lookups in onClick. The notice reply shows a banner
 * that ConversationHandler hides one second after a notice page is opened.
 */
package com.taltator.gyt.sn.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.dialog.ClubMenuDialog;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.po.req.GetClubMemberListReq;
import com.taltator.gyt.sn.po.resp.ClubMemberResp;
import com.taltator.gyt.sn.po.resp.GetClubMoreResp;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.web.WebChildActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationActivity extends BaseActivity {
    /**
     * Group id of the chat, read from the launch Uri in loadClubMembers and sent as the group id
     * of the member request.
     */
    private String targetId;
    private String clubId;//俱乐部Id
    private View moreRedCircle;//更多红点

    /**
     * Entries are only appended, in getClubMoreBack, and never cleared here; getMoreUrl and the
     * menu dialog both read this list.
     */
    private List<GetClubMoreResp> moreList = new ArrayList<GetClubMoreResp>();
    private ClubMenuDialog clubMenuDialog;//俱乐部菜单

    private View newNoticeLayout;//最新公告栏
    private TextView notificationText;
    /**
     * Stays null until a notice reply carries a noticeUrl; getNotification passes whatever it
     * holds to the web screen.
     */
    private String noticeUrl;
    /**
     * Used only to hide the notice banner after a delay; its pending messages are removed in
     * onDestroy.
     */
    private ConversationHandler handler = new ConversationHandler(this);

    /**
     * Linear search on the exact display name; the first match wins, so if a reply was appended
     * twice the earlier entry is used. Returns null when the name is absent or the list has not
     * loaded yet, and that null is passed on as the "url" extra.
     */
    private String getMoreUrl(String moreName) {
        for (GetClubMoreResp resp : moreList) {
            if (moreName.equals(resp.getMoreName())) {
                return resp.getUrl();
            }
        }
        return null;
    }

    private void loadClubMembers() {
        targetId = getIntent().getData().getQueryParameter("targetId");
        GetClubMemberListReq req = new GetClubMemberListReq();
        req.setRongGroupId(targetId);
        // Only page 1 with up to 500 members is requested, so a group larger than that gets cache
        // entries for its first 500 members only.
        req.setCurrentPageNum("1");
        req.setEveryPageNum("500");
        HttpUtil.request("https://api.example/oauth2/getClubMemberList.htm", req, this);
    }

    private void loadClubMore() {
        CommonReq req = new CommonReq();
        req.setClubId(clubId);
        HttpUtil.request("https://api.example/oauth2//getClubMore.htm", req, this);
    }

    private void loadNewNotice() {
        CommonReq req = new CommonReq();
        req.setClubId(clubId);
        HttpUtil.request("https://api.example/oauth2//getNewClubNotice.htm", req, this);
    }

    /**
     * 根据俱乐部Id退出俱乐部
     */
    private void quitClub(){
        CommonReq req = new CommonReq();
        // Reads clubId from the launch Uri again; it is the same value that onCreate stored in the
        // clubId field.
        req.setClubId(getIntent().getData().getQueryParameter("clubId"));
        HttpUtil.request("https://api.example/oauth2/doClubQuit.htm",req,this);
    }

    @SuppressLint("InflateParams")
    public void showClubMenu() {
        // A new dialog is built on every open and kept in the field so onClick can dismiss it
        // after a row is tapped.
        clubMenuDialog = new ClubMenuDialog(this);
        clubMenuDialog.setMenuItems(moreList, this);
        clubMenuDialog.show();
    }

    /**
     * 点击俱乐部按钮时显示菜单
     */
    public void clubMenu(View view) {
        showClubMenu();
    }

    /**
     * 退群返回
     * @param jsonObject
     */
    public void doClubQuitBack(JSONObject jsonObject){
        try {
            String result = jsonObject.getString("result");
            // The server sends its status as the string "200", so a string compare is used rather
            // than a number.
            if("200".equals(result)) {
                // The club list is updated only when a ClubListActivity is registered with App,
                // e.g. not when the chat was opened directly; the screen closes either way.
                ClubListActivity activity = (ClubListActivity)App.getInstance().findActivity(ClubListActivity.class);
                if (activity != null) {
                    activity.updateMemberType(clubId);
                }
                finish();
            } else {
                String info = jsonObject.getString("info");
                Toast.makeText(this,result+":"+info,Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取俱乐部成员返回
     */
    public void getClubMemberListBack(JSONObject jsonObject) {
        try {
            String result = jsonObject.getString("result");
            if ("200".equals(result)) {
                if(jsonObject.has("clubMemberList")){
                    JSONArray jsonArray = jsonObject.getJSONArray("clubMemberList");
                    // An empty or absent list leaves the cache as it is and shows no message.
                    if(jsonArray!=null&&jsonArray.length()!=0){
                        int length = jsonArray.length();
                        for(int i=0;i<length;i++){
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            ClubMemberResp resp = new ClubMemberResp();
                            // Each JSON object becomes a ClubMemberResp before being turned into a
                            // UserInfo.
                            CommonUtils.fillFromJson(jObj,resp);
                            // The member id is turned into a String with "" +, because UserInfo
                            // takes a String user id. A member without avatar gets no portrait.
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(""+resp.getMemberId(),resp.getName(),resp.getHeaderUrl()==null?null:Uri.parse(resp.getHeaderUrl())));
                        }
                    }
                }
            } else {
                String info = jsonObject.getString("info");
                Toast.makeText(this,result+":"+info,Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void getClubMoreBack(JSONObject jsonObject) {
        try {
            String result = jsonObject.getString("result");
            if ("200".equals(result)) {
                if(jsonObject.has("moreList")){
                    JSONArray jsonArray = jsonObject.getJSONArray("moreList");
                    if(jsonArray!=null&&jsonArray.length()!=0){
                        int length = jsonArray.length();
                        // Counts the entries flagged newMsg == 1; one or more makes the red dot
                        // visible. Example: flags [0, 1, null] give newCount 1, so the dot shows.
                        // A null flag counts as not new.
                        int newCount = 0;
                        for(int i=0;i<length;i++){
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            GetClubMoreResp resp = new GetClubMoreResp();
                            CommonUtils.fillFromJson(jObj,resp);
                            if(resp.getNewMsg()!=null&&resp.getNewMsg().intValue()==1){
                                newCount ++;
                            }
                            // Appended, not replaced, so a second reply would add duplicates
                            // behind the first ones.
                            moreList.add(resp);
                        }
                        // The dot is only updated when the list is non-empty; a failed or empty
                        // reply leaves it as it was and shows no toast.
                        if(newCount>0){
                            moreRedCircle.setVisibility(View.VISIBLE);
                        } else {
                            moreRedCircle.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 获取最新公告返回
     * @param jsonObject
     */
    public void getNewClubNoticeBack(JSONObject jsonObject){
        try{
            String result = jsonObject.getString("result");
            if("200".equals(result)){
                // The banner shows only when noticeContent exists and is not an empty string; any
                // other reply hides it.
                if(jsonObject.has("noticeContent") && jsonObject.getString("noticeContent") != null && !jsonObject.getString("noticeContent").equals("")){
                    notificationText.setText("公告：" + jsonObject.getString("noticeContent"));
                    newNoticeLayout.setVisibility(View.VISIBLE);
                    // Read after the banner is already shown, so if noticeUrl is missing the
                    // exception leaves the banner visible with the previous URL.
                    noticeUrl = jsonObject.getString("noticeUrl");
                }else {
                    newNoticeLayout.setVisibility(View.GONE);
                }
            }else {
                newNoticeLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getNotification(View view){
        Intent intent = new Intent();
        intent.setClass(this,WebChildActivity.class);
        intent.putExtra("url",noticeUrl);
        startActivity(intent);
        // One second after the notice page opens, ConversationHandler hides the banner; any
        // message value has this effect.
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        // Each menu row opens the web screen with the URL that getMoreUrl finds under the row's
        // Chinese display name, so those names must match the server's moreName values exactly.
        switch (v.getId()){
            case R.id.clubDescLayout :
                intent = new Intent();
                intent.setClass(ConversationActivity.this,WebChildActivity.class);
                intent.putExtra("url",getMoreUrl("俱乐部简介"));
                startActivity(intent);
                break;
            case R.id.clubPeronLayout :
                intent = new Intent();
                intent.setClass(ConversationActivity.this,WebChildActivity.class);
                intent.putExtra("url",getMoreUrl("俱乐部成员"));
                startActivity(intent);
                break;
            case R.id.noticeLayout :
                intent = new Intent();
                intent.setClass(ConversationActivity.this,WebChildActivity.class);
                intent.putExtra("url",getMoreUrl("公告"));
                startActivity(intent);
                // Opening the notices page also hides the latest-notice banner after one second,
                // as in getNotification.
                handler.sendEmptyMessageDelayed(0,1000);
                break;
            case R.id.newfriendLayout :
                intent = new Intent();
                intent.setClass(ConversationActivity.this,WebChildActivity.class);
                intent.putExtra("url",getMoreUrl("新成员申请"));
                startActivity(intent);
                break;
            case R.id.noteLayout :
                intent = new Intent();
                intent.setClass(ConversationActivity.this,WebChildActivity.class);
                intent.putExtra("url",getMoreUrl("帖子"));
                startActivity(intent);
                break;
            // quitClub runs only when the positive button is pressed; the negative button just
            // closes the dialog.
            case R.id.quitClubLayout :
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要退出俱乐部吗");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitClub();
                    }
                });
                builder.setNegativeButton("取消",null);
                builder.create().show();
                break;
        }
        // Runs after every click, including the back button and ids not in the switch, so the club
        // menu closes whatever was tapped.
        if(clubMenuDialog!=null){
            clubMenuDialog.dismiss();
            clubMenuDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        findViewById(R.id.backBtn).setOnClickListener(this);
        // getIntent().getData() must not be null: this screen expects to be started with a Uri
        // that holds clubId, title and targetId.
        clubId = getIntent().getData().getQueryParameter("clubId");
        TextView titleTextView = (TextView)findViewById(R.id.titleText);
        String title = getIntent().getData().getQueryParameter("title");
        // Titles longer than 12 characters are cut. Example: a 14-character title keeps its first
        // 12 characters and gains "..". A null title is set as is.
        if(title!=null&&title.length()>12){
            titleTextView.setText(title.substring(0,12)+"..");
        } else {
            titleTextView.setText(title);
        }
        moreRedCircle = findViewById(R.id.moreRedCircle);
        newNoticeLayout = findViewById(R.id.newNoticeLayout);
        notificationText = (TextView) findViewById(R.id.notificationText);
        // All three requests go out here; loadClubMembers also stores targetId as a side effect.
        loadNewNotice();
        loadClubMembers(); //获取俱乐部成员信息
        loadClubMore();//获取俱乐部更多
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Drops a pending hide message so it cannot fire after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static and holding the activity only weakly, so a delayed message does not keep a closed
     * screen in memory; the cast in handleMessage assumes the context is a ConversationActivity.
     */
    private static class ConversationHandler extends Handler {

        private WeakReference<Context> activityRef;
        public ConversationHandler(Context context) {
            activityRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConversationActivity activity = (ConversationActivity) activityRef.get();
            if( activity != null ) {
                activity.newNoticeLayout.setVisibility(View.GONE);
            }
        }
    }

}
