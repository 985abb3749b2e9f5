/*
 * Shows one message that arrives entirely through intent extras: sourceType picks an icon, and
 * msgTitle, msgTime and msgContent fill the text views. Nothing is fetched. onCreate binds the
 * back button to this activity as click listener and fills the views once.
 */
package com.taltator.gyt.sn.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.util.CommonUtils;

/**
 * 消息详情
 *
 */
public class MessageDetailActivity extends BaseActivity {
	
	private void showDetail() {
		ImageView img = (ImageView)findViewById(R.id.img);
		TextView msgTitle = (TextView)findViewById(R.id.msgTitle);
		TextView msgTime = (TextView)findViewById(R.id.msgTime);
		TextView msgContent = (TextView)findViewById(R.id.msgContent);
		String sourceType = getIntent().getStringExtra("sourceType");
		// Comparing against the literal makes a missing sourceType null-safe. A missing value,
		// like any unrecognised one, falls through to the push icon.
		if ("hnews".equals(sourceType)) {
			img.setImageResource(R.drawable.msg_hnews);
		}else if ("activity".equals(sourceType)) {
			img.setImageResource(R.drawable.msg_activities);
		}else if ("meet".equals(sourceType)) {
			img.setImageResource(R.drawable.msg_meeting);
		}else if ("dynamic".equals(sourceType)) {
			img.setImageResource(R.drawable.msg_dynamic);
		}else {//push
			img.setImageResource(R.drawable.msg_push);
		}
		// A missing extra gives null, and TextView shows null as empty text.
		msgTitle.setText(getIntent().getStringExtra("msgTitle"));
		msgTime.setText(getIntent().getStringExtra("msgTime"));
		msgContent.setText(getIntent().getStringExtra("msgContent"));
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        this.findViewById(R.id.backBtn).setOnClickListener(this);
        showDetail();
    }

	/**
	 * Called with false here and with true in onResume for the same title, so the pair brackets
	 * the time the page is visible.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.trackPageView(this, false, R.string.title_messagedetail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.trackPageView(this, true, R.string.title_messagedetail);
	}
    
	
    
}
