/*
 * Edits the member's nickname. The current name arrives as the nickName extra, the user edits it,
 * and updateNickName posts it. upMemberBack shows the server's info text; on a 200 result it
 * returns the edited name as the nickName result extra and closes. The loading indicator opened
 * before the post is dismissed in upMemberBack.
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

/**
 * 修改用户昵称
 *
 */
public class NickNameActivity extends BaseActivity {
	
	private EditText nickNameEdit;
	
	private void initEditText() {
		nickNameEdit = (EditText)this.findViewById(R.id.nickNameText);
		CommonUtils.hideKeyboardOnEnter(this, nickNameEdit);
	}
	
	private void fillNickName() {
		String nickName = getIntent().getStringExtra("nickName");
		nickNameEdit.setText(nickName);
	}
	
	/**
	 * 清空编辑框内容
	 * @param v
	 */
	public void clearText(View v) {
		nickNameEdit.setText("");
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        this.findViewById(R.id.backBtn).setOnClickListener(this);
        // The order matters: fillNickName writes into nickNameEdit, which initEditText looks up
        // first.
        initEditText();
        fillNickName();
    }

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_nickname);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.trackPageView(this, true, R.string.title_nickname);
	}
    
	public void upMemberBack(JSONObject jsonResponse) {
		try {
			dismissLoading();
			String result = jsonResponse.getString("result");
			if ("200".equals(result)) {
				Toast.makeText(this, jsonResponse.getString("info"), Toast.LENGTH_SHORT).show();
		        Intent backIntent = new Intent();
		        // The name is read from the field when the reply arrives, not when the request was
		        // sent.
		        backIntent.putExtra("nickName", nickNameEdit.getText().toString());
		        setResult(RESULT_OK, backIntent);
		        finish();
			}else {
				// On failure the screen stays open with the edited text, so the user can send
				// again.
				Toast.makeText(this, result+":"+jsonResponse.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes a View, the signature a layout onClick attribute needs. Without network it only shows
	 * a toast and sends nothing, so no loading indicator is left open.
	 */
	public void updateNickName(View v) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
	    }else {
	    	showLoading();
	    	String nickNameStr = nickNameEdit.getText().toString();
	    	UpMemberReq req = new UpMemberReq();
			req.setNickNamev(nickNameStr);
			HttpUtil.post("https://api.example/oauth2/upMember.htm", req, this);
		}
	}
	
}
