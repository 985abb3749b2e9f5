/*
 * Lets the user write a reply to a club post and sends it with the club and post ids taken from
 * the launching intent; a successful response closes the screen.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.ReplyNoteReq;
import com.taltator.gyt.sn.util.HttpUtil;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.NetworkUtil;

import org.json.JSONObject;

/**  功能描述： 发表回复界面
 */
public class ReplyNoteActivity extends BaseActivity {
	private EditText noteText; // 回复的内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replynote);
		findViewById(R.id.backBtn).setOnClickListener(this);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_replynote);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.trackPageView(this, true, R.string.title_replynote);
	}

	/** 回复 */
	public void replyNote(View v) {
		String note = noteText.getText().toString(); // 回复内容
		// Only an exactly empty string is rejected; text made only of spaces passes and is sent.
		if ("".equals(note)) {
			Toast.makeText(this, "请输入信息", Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, AppConstants.networkUnavailableMessage, Toast.LENGTH_SHORT).show();
		} else {
			showLoading();
			ReplyNoteReq replyNote = new ReplyNoteReq();
			replyNote.setReplyContent(note); 
			// clubId and bbsId come from the starting intent's extras; if either extra is absent,
			// that id is null in the request.
			replyNote.setClubId(getIntent().getStringExtra("clubId"));
			replyNote.setBbsId(getIntent().getStringExtra("bbsId"));
			// Reply type is always "1" from this screen.
			replyNote.setReplyType("1");
			HttpUtil.request("https://service.example/oauth2/addClubbbsReply.htm", replyNote, this);
		}
	}

	/** 初始化 views */
	private void initViews() {
		noteText = (EditText) findViewById(R.id.noteText);
		CommonUtils.hideKeyboardOnEnter(this, noteText);
	}

	/** 回复帖子回调 */
	public void addClubbbsReplyBack(JSONObject json) {
		// Loading is dismissed first, so it ends even when the response lacks the expected fields.
		// A result of "200" shows the info message and finishes; any other result shows the code
		// with the info and keeps the typed text for another try.
		try {
			dismissLoading();
			String result = json.getString("result");
			if ("200".equals(result)) { // 成功
				Toast.makeText(this, json.getString("info"), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, result + ":" + json.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
