/*
 * Feedback screen with two actions: submitting a suggestion with an optional contact number, or
 * calling customer service through a confirmation popup that also records the call on the server.
 * One exact input text in the feedback field does not send anything; it flips the debug flag and
 * opens the step-record log screen. Clicks of the buttons and of the popup's buttons all go
 * through onClick.
 */
package com.taltator.gyt.sn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.AddSuggestionReq;
import com.taltator.gyt.sn.po.req.CommonReq;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;
import com.taltator.gyt.sn.util.UserSession;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    private EditText problemEdit;//反馈内容
    private EditText mobileEdit; //联系方式
    private PopupWindow callPopup;//拨打客服电话弹框

    private void initViews() {
        findViewById(R.id.submitBtn).setOnClickListener(this);//添加按钮事件
        findViewById(R.id.callLink).setOnClickListener(this);//添加按钮事件
        problemEdit = (EditText)findViewById(R.id.problemDescText);
        mobileEdit = (EditText)findViewById(R.id.mobileText);
        CommonUtils.hideKeyboardOnEnter(this, mobileEdit); //回车键时，隐藏软件键盘
    }

    private void submitFeedback() {
        String problem = problemEdit.getText().toString();

        // Checked before the network and empty checks, so it works offline; each use flips the
        // stored debug flag and opens DbLogActivity without sending any request.
        if(problem.equals("1472583690000")) {
            boolean isOn = UserSession.isDebugMode();
            isOn = !isOn;
            UserSession.setDebugMode(isOn);

            Intent intent = new Intent(this, DbLogActivity.class);
            startActivity(intent);
            return;
        }
        else if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        else if(problem.equals("")) {
            Toast.makeText(this, "请填写您的反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }

        String mobile = mobileEdit.getText().toString();

        AddSuggestionReq req = new AddSuggestionReq();

        req.setSuggestion(problem);
        req.setMobile(mobile);

        // Shown only after all checks have passed, so the early returns never leave a loading
        // indicator on screen.
        showLoading();
        HttpUtil.request("https://api.example/oauth2/addSuggestion.htm", req, this);
    }

    private void dismissCallPopup() {
        if (callPopup != null) {
            callPopup.dismiss();
            callPopup = null;
        }
    }

    /**
     * 弹出电话提示框
     */
    @SuppressLint("InflateParams")
    private void showCallPopup() {
        // At most one popup exists; taps on the link while it is shown do nothing until
        // dismissCallPopup clears the field.
        if (callPopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.popup_callcustom, null);
            // Fills the screen and ignores touches outside it, so it closes only through its call
            // or cancel button.
            callPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            callPopup.setOutsideTouchable(false);
            callPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);

            // Both buttons route back to this activity's onClick, which tells them apart by view
            // id.
            contentView.findViewById(R.id.callBtn).setOnClickListener(this);
            contentView.findViewById(R.id.cancelBtn).setOnClickListener(this);

        }
    }

    private void callCustomService() {
        // The popup is closed before dialing so it is gone when the user comes back.
        dismissCallPopup();
        //拨打客服电话
        String dialCall = "4000000000";
        Uri uri = Uri.parse("tel:" + dialCall);
        Intent intent = new Intent();
        // ACTION_CALL dials directly without a dialer prompt; Android requires the CALL_PHONE
        // permission for it.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        startActivity(intent);

        //记录电话拨打
        CommonReq req = new CommonReq();
        req.setCallNo(dialCall);
        // The call is recorded after startActivity returns, whether or not the call connects.
        HttpUtil.request("https://api.example/oauth2/addPhoneCall.htm", req, this);
    }


    /**
     *增加电话拨打记录返回
     * @param jsonObject
     */
    public void addPhoneCallBack(JSONObject jsonObject){
        try {
            String result = jsonObject.getString("result");
            // A successful record shows nothing; only failures are shown, with status and info.
            if(!"200".equals(result)){
                String info = jsonObject.getString("info");
                Toast.makeText(this,result+":"+info,Toast.LENGTH_SHORT).show();//进行错误时信息提示
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 提交意见反馈返回
     */
    public void addSuggestionBack(JSONObject jsonObject) {
        try {
            // Dismissed before parsing so the loading indicator always goes away; on success the
            // server's info text is shown and the screen closes.
            dismissLoading();
            String result = jsonObject.getString("result");
            if ("200".equals(result)) {
                Toast.makeText(this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                String info = jsonObject.getString("info");
                Toast.makeText(this, result + ":" + info, Toast.LENGTH_SHORT).show();//进行错误时信息提示
            }

        } catch (Exception ex) {
            ex.printStackTrace();//出现异常时，进行打印异常信息
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submitBtn:
                submitFeedback();//提交反馈信息
                break;
            case R.id.callLink:
                showCallPopup();
                break;
            case R.id.callBtn:
                callCustomService();
                break;
            case R.id.cancelBtn:
                dismissCallPopup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.backBtn).setOnClickListener(this); //添加返回事件
        initViews(); //初始化视图
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.trackPageView(this, false, R.string.title_feedback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_feedback);
    }

}
