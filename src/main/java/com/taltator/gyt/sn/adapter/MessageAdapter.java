/*
 * Lists GetMessageListResp messages, one row each with an icon, title, time and text.
 * appendMessages adds messages to the end without refreshing the view. getView binds a row and
 * picks its icon from the source type. The row's click listener opens the message's source URL in
 * WebChildActivity when one is set, or MessageDetailActivity with the message fields otherwise.
 */
package com.taltator.gyt.sn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.MessageDetailActivity;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.resp.GetMessageListResp;
import com.taltator.gyt.sn.web.WebChildActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 *
 */
public class MessageAdapter extends BaseAdapter {
	
/**
 * Rows in display order; the list is never null, so getCount needs no check.
 */
private List<GetMessageListResp> messages = new ArrayList<GetMessageListResp>();
	
	private LayoutInflater inflater;
	
	private ImageDisplayer imageLoader;
	
	public MessageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer();
	}
	
	public void appendMessages(List<GetMessageListResp> itemList) {
		// itemList must not be null, and the caller must call notifyDataSetChanged afterwards.
		messages.addAll(itemList);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// The adapter does not expose messages: getItem returns null and getItemId returns 0 for
		// every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new MessageViewHolder();
			// With no parent, the XML root's layout parameters are not applied; the annotation
			// above silences the lint warning for this.
			convertView = inflater.inflate(R.layout.item_message, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.msgTitle);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.msgTime);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.msgContent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		GetMessageListResp message = messages.get(position);
		viewHolder.titleText.setText(message.getMsgTitle());
		viewHolder.timeText.setText(message.getMsgTime());
		viewHolder.contentText.setText(message.getMsgContent());
		
		// A non-empty source URL picks mode 0 (web page), and a null or empty one picks mode 1
		// (detail screen). The new listener replaces the one on a recycled row.
		if (message.getSourceUrl() != null && !"".equals(message.getSourceUrl())) {
			convertView.setOnClickListener(new MessageClickListener(0, message));
		} else {
			convertView.setOnClickListener(new MessageClickListener(1, message));
		}
		// The constant comes first in each comparison, so a null type falls through to the generic
		// push icon like any unknown value.
		if ("hnews".equals(message.getSourceType())) {
			viewHolder.image.setImageResource(R.drawable.msg_hnews);
		} else if ("activity".equals(message.getSourceType())) {
			viewHolder.image.setImageResource(R.drawable.msg_activities);
		} else if ("meet".equals(message.getSourceType())) {
			viewHolder.image.setImageResource(R.drawable.msg_meeting);
		} else if ("dynamic".equals(message.getSourceType())) {
			viewHolder.image.setImageResource(R.drawable.msg_dynamic);
		} else {
			viewHolder.image.setImageResource(R.drawable.msg_push);
		}
		
		return convertView;
	}
	
	private final class MessageViewHolder {
		public ImageView image;
		public TextView titleText;
		public TextView timeText;
		public TextView contentText;
	}
	
	class MessageClickListener implements View.OnClickListener {
		
		private int type;
		
		private GetMessageListResp message;
		
		/**
		 * type is 0 or 1, as chosen in getView; any other value makes clicks do nothing.
		 */
		public MessageClickListener(int type, GetMessageListResp message) {
			this.type = type;
			this.message = message;
		}
		
		@Override
		public void onClick(View v) {
			switch (type) {
			case 0:
				Intent intent = new Intent();
				intent.setClass(v.getContext(), WebChildActivity.class);
				intent.putExtra("url", message.getSourceUrl());
				v.getContext().startActivity(intent);
				break;
			case 1:
				Intent detailIntent = new Intent();
				detailIntent.setClass(v.getContext(), MessageDetailActivity.class);
				// The detail screen gets the four fields as separate extras under these keys, not
				// the message object.
				detailIntent.putExtra("sourceType", message.getSourceType());
				detailIntent.putExtra("msgTitle", message.getMsgTitle());
				detailIntent.putExtra("msgTime", message.getMsgTime());
				detailIntent.putExtra("msgContent", message.getMsgContent());
				v.getContext().startActivity(detailIntent);
				break;
			default:
				break;
			}
		}
	}
}
