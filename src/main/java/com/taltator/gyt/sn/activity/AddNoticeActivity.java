/*
 * Lets a member write a club notice and post it. addNotice checks the text and network, then wraps
 * the text and the clubId extra in a ClubNoticeReq and posts it. addClubNoticeBack reads the reply
 * and closes the screen on result "200".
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

public class AddNoticeActivity extends BaseActivity {

    private EditText noticeEditText;

    private void initView() {
        noticeEditText = (EditText) findViewById(R.id.noticeText);

        CommonUtils.hideKeyboardOnEnter(this, noticeEditText);
    }

    /**
     * Hides the loading view first. On "200" it shows the info text and finishes; otherwise it
     * shows result:info and keeps the typed text for another try.
     */
    public void addClubNoticeBack(JSONObject obj) {
        try {
            dismissLoading();
            String result = obj.getString("result");
            if ("200".equals(result)) {
                Toast.makeText(this, obj.getString("info"),
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, result + ":" + obj.getString("info"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty text and a missing network each stop with a toast before any loading view appears. The
     * text is placed in the request as typed, without encoding.
     */
    public void addNotice(View v) {
        String noticeStr = noticeEditText.getText().toString();
        if ("".equals(noticeStr)) {
            Toast.makeText(this, "请输入公告信息", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage,
                    Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            ClubNoticeReq addClubNoticeReq = new ClubNoticeReq();
            addClubNoticeReq.setClubId(getIntent().getStringExtra("clubId"));
            addClubNoticeReq.setNoticeContent(noticeStr);
            HttpUtil.post("https://api.example/oauth2/addClubNotice.htm", addClubNoticeReq,
                    this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be loaded before the back button and initView look up their views.
        this.setContentView(R.layout.activity_editnotice);

        (findViewById(R.id.backBtn)).setOnClickListener(this);

        initView();


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Tracking pairs false here with true in onResume, under the same title resource.
        CommonUtils.trackPageView(this,false, R.string.title_editnotice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this,true, R.string.title_editnotice);
    }
}
