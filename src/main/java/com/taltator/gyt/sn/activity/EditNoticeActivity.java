/*
 * Edits a club notice: the field is prefilled from the extra noticeContent, and addNotice sends
 * the text with the clubId and noticeId extras to the server. On a "200" reply the server's info
 * text is shown and the screen closes; any other status shows the status and info and keeps the
 * screen open.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.ClubNoticeReq;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;

import org.json.JSONObject;

public class EditNoticeActivity extends BaseActivity {
    private EditText noticeEdit; //公告

    private void initViews() {
        noticeEdit = (EditText)findViewById(R.id.noticeText);
        noticeEdit.setText(getIntent().getStringExtra("noticeContent"));
        CommonUtils.hideKeyboardOnEnter(this, noticeEdit);
    }

    public void addNotice(View view) {
        String notice = noticeEdit.getText().toString();
        // Only an exactly empty text is rejected; text of spaces alone passes and is sent.
        if("".equals(notice)){
            Toast.makeText(this,"请输入公告信息",Toast.LENGTH_SHORT).show();
            return;
        }
        // The network check comes after the empty check, so an empty notice gets its own message
        // even offline.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();

        ClubNoticeReq req = new ClubNoticeReq();
        req.setClubId(getIntent().getStringExtra("clubId"));
        // Both ids come from the caller unchanged; this screen neither creates nor checks them.
        req.setNoticeId(getIntent().getStringExtra("noticeId"));
        req.setNoticeContent(notice);
        HttpUtil.request("https://api.example/oauth2/upClubNotice.htm", req, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editnotice);
        findViewById(R.id.backBtn).setOnClickListener(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.trackPageView(this, false, R.string.title_editnotice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_editnotice);
    }


    /**
     * 更新公告返回
     * @param jsonObject
     */
    public void upClubNoticeBack(JSONObject jsonObject){
        try{
            // Dismissed before parsing so the loading indicator goes away even if the reply cannot
            // be read.
            dismissLoading();
            String result = jsonObject.getString("result");
            if("200".equals(result)){
                Toast.makeText(this,jsonObject.getString("info"),Toast.LENGTH_SHORT).show();
                finish();
            } else {
                String info = jsonObject.getString("info");
                Toast.makeText(this,result+":"+info,Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
