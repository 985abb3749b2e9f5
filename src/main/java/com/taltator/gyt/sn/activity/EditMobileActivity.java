/*
 * Changes the member's mobile number in two steps: getVerCode asks the server for a verification
 * code for the typed number, and updateMobile sends the number together with that code. A
 * successful code reply starts a 60-second countdown that hides the code button so no new request
 * can be sent meanwhile. A successful update returns the new number to the caller under the extra
 * "mobile" and closes the screen. Both requests check the network first and show a loading
 * indicator that the reply handlers dismiss.
 */
package com.taltator.gyt.sn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.UpMemberReq;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.NetworkUtil;

import org.json.JSONObject;

public class EditMobileActivity extends BaseActivity {

    private EditText mobileText;
    private EditText verCodeText;
    private ImageView verCodeImg;
    private TextView timeText;

    private void initViews() {
        mobileText = (EditText)findViewById(R.id.mobileText);
        CommonUtils.hideKeyboardOnEnter(this, mobileText);//这里是设置回车键隐藏软件键盘
        verCodeText = (EditText)findViewById(R.id.verCodeText);
        CommonUtils.hideKeyboardOnEnter(this, verCodeText);
        verCodeImg = (ImageView)findViewById(R.id.verCodeImg);
        timeText = (TextView)findViewById(R.id.timeText);
    }

    private void fillMobile() {
        // The caller passes the current number, which is put into the field for editing.
        String mobile = getIntent().getStringExtra("mobile");
        mobileText.setText(mobile);
    }

    /**
     * Runs on the main thread: message 1 shows a second of the countdown; at its end the code
     * button shows again and the timer hides.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) { // 倒计时的每一秒
                // arg1 holds the seconds left, set by obtainMessage in startCountdown.
                timeText.setText(msg.arg1 + "");
                return;
            }
            verCodeImg.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
        }

    };

    /**
     * Hides the code button for 60 seconds so no new code can be requested meanwhile. The text
     * counts down from 59 to 0, once per second, timed on a background thread and shown through
     * the handler.
     */
    private void startCountdown() {
        verCodeImg.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int time = 60;//倒计时60秒
                // Pre-decrement: time goes 59, 58, … 0, so 60 messages are sent one second apart;
                // when time would become -1 the loop stops.
                while ((--time) >= 0) {
                    try {
                        handler.sendMessage(handler.obtainMessage(1, time, 0));
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (handler != null) {
                    // Sent after the final sleep, about 60 seconds after the start; what = 0
                    // restores the code button.
                    handler.sendEmptyMessage(0);
                }
            }
        });
        thread.start();
    }

    public void clearText(View view) {
        mobileText.setText("");
    }

    public void getVerCode(View view) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        // The number is sent exactly as typed; the server decides whether it is valid.
        String mobile = mobileText.getText().toString();

        UpMemberReq req = new UpMemberReq();

        req.setMobilev(mobile);

        //获取验证码接口
        HttpUtil.request("https://api.example/oauth2/getVerCode.htm", req, this);
    }


    public void getVerCodeBack(JSONObject jsonObject) {
        try {
            dismissLoading();
            String result = jsonObject.getString("result");
            if ("200".equals(result)) {
                // The countdown starts only after the server accepts the request, not when the
                // button is tapped.
                startCountdown();
            } else {
                String info = jsonObject.getString("info");
                Toast.makeText(this, result + ":" + info, Toast.LENGTH_SHORT).show();//进行错误时信息提示
            }

        } catch (Exception ex) {
            ex.printStackTrace();//出现异常时，进行打印异常信息
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmobile);
        findViewById(R.id.backBtn).setOnClickListener(this);
        initViews();
        fillMobile();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so page tracking sees each visit start and end.
        CommonUtils.trackPageView(this, false, R.string.title_mobile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.trackPageView(this, true, R.string.title_mobile);
    }

    /**
     * 更新手机号码返回
     */
    public void upMemberBack(JSONObject jsonObject) {
        try {
            dismissLoading();
            String result = jsonObject.getString("result");
            if ("200".equals(result)) {
                Toast.makeText(this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                // Returns the field's text at reply time, which is the submitted number unless it
                // was edited while the request was pending.
                intent.putExtra("mobile", mobileText.getText().toString());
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

    public void updateMobile(View view) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        String mobile = mobileText.getText().toString();
        String verCode = verCodeText.getText().toString();

        UpMemberReq req = new UpMemberReq();

        req.setMobilev(mobile);
        // The code is not checked locally; an empty code is sent and left to the server.
        req.setVerCode(verCode);
        HttpUtil.request("https://api.example/oauth2/upMember.htm", req, this);
    }
}
