/*
 * Sends an invitation to a phone number the user types. addInvation checks the network and a
 * non-empty number, then asks for confirmation in an InvitationConfirmDialog, and only that
 * dialog's OK runs sendInvation, which posts a CommonReq. doInvationMemberBack handles the reply:
 * on success it shows an InvitationMsgDialog whose clicks come to this activity's onClick, where
 * R.id.ok closes the screen.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.dialog.InvitationConfirmDialog;
import com.taltator.gyt.sn.dialog.InvitationMsgDialog;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;

import org.json.JSONObject;

/**
 * 邀请好友
 */
public class InvationActivity extends BaseActivity {
    private EditText phoneEdit;

    /**
     * 初始化控件
     */
    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.phoneText);
        CommonUtils.hideKeyboardOnEnter(this, phoneEdit);
    }

    /**
     * The loading indicator is shown here and hidden in doInvationMemberBack, which HttpUtil
     * appears to call by naming the endpoint.
     */
    private void sendInvation() {
        showLoading();
        String mobile = phoneEdit.getText().toString();
        CommonReq req = new CommonReq();
        req.setMobile(mobile);
        HttpUtil.post("https://api.example/oauth2/doInvationMember.htm", req, this);
    }

    public void addInvation(View view) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Only an empty number is refused; its format is not checked, so even a space counts
            // as input.
            if ("".equals(phoneEdit.getText().toString())) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else {
                InvitationConfirmDialog dialog = new InvitationConfirmDialog(
                        this);
                dialog.setOnClickListener(new InvitationConfirmDialog.OkListener() {
                    @Override
                    public void onOk() {
                        sendInvation();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * A failed result toasts "result:info" and keeps the screen open; a parse error is printed.
     */
    public void doInvationMemberBack(JSONObject json) {
        try {
            dismissLoading();
            String result = json.getString("result");
            if ("200".equals(result)) {
                InvitationMsgDialog dialog = new InvitationMsgDialog(this);
                dialog.setOnClickListener(this);
                dialog.show();
            } else {
                Toast.makeText(this, result + ":" + json.getString("info"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only R.id.ok is handled here; other ids, including backBtn registered in onCreate, are
        // left to super.onClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invation);
        this.findViewById(R.id.backBtn).setOnClickListener(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_invation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.trackPageView(this, false, R.string.title_invation);
    }
}
