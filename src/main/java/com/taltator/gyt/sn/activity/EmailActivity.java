/*
 * Changes the member's email address: the field is prefilled from the extra "email", and
 * updateEmail sends the typed address to the member update endpoint. On a "200" reply the address
 * goes back to the caller under the extra "email" and the screen closes; any other status is shown
 * as a toast and the screen stays open.
 */
package com.taltator.gyt.sn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.UpMemberReq;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;

import org.json.JSONObject;

public class EmailActivity extends BaseActivity {

    private EditText emailEdit;

    private void initViews() {
        emailEdit = (EditText)findViewById(R.id.emailText);
        CommonUtils.hideKeyboardOnEnter(this, emailEdit);
    }

    private void fillEmail() {
        String email = getIntent().getStringExtra("email");
        // The caller passes the current address, which is put into the field for editing.
        emailEdit.setText(email);
    }

    public void clearText(View view) {
        emailEdit.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        findViewById(R.id.backBtn).setOnClickListener(this);
        initViews();
        fillEmail();
    }

    @Override
    protected void onPause() {
        super.onPause();

        CommonUtils.trackPageView(this, false, R.string.title_email);
    }

    @Override
    protected void onResume() {
        super.onResume();

        CommonUtils.trackPageView(this, true, R.string.title_email);
    }
    /**
     * 更新邮箱返回
     */
    public void upMemberBack(JSONObject jsonObject) {
        try {
            // Dismissed before parsing so the loading indicator always goes away, even when the
            // reply cannot be read.
            dismissLoading();
            String result = jsonObject.getString("result");
            if ("200".equals(result)) {
                Toast.makeText(this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                // Returns the field's text at reply time as the new address.
                intent.putExtra("email", emailEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                String info = jsonObject.getString("info");
                Toast.makeText(this, result + ":" + info, Toast.LENGTH_SHORT).show();//进行错误时信息提示
            }

        } catch (Exception ex) {
            ex.printStackTrace();//出现异常时，进行打印异常信息
        }
    }

    public void updateEmail(View view) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        // No format or empty check here; the address goes to the server as typed.
        String email = emailEdit.getText().toString();

        UpMemberReq req = new UpMemberReq();

        // Only the email value is set, unlike the mobile update, which sends a number and a code
        // to the same endpoint.
        req.setEmailv(email);
        HttpUtil.request("https://api.example/oauth2/upMember.htm", req, this);
    }
}
