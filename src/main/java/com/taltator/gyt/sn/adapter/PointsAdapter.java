/*
 * Lists score-history rows from ScoreDetailResp, each showing the action name, score, time and
 * gold; addItems appends rows, and the caller refreshes the view.
 */
package com.taltator.gyt.sn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.po.resp.ScoreDetailResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分adapter
 *
 */
public class PointsAdapter extends BaseAdapter {
	
/**
 * Never null, so getCount needs no check.
 */
private List<ScoreDetailResp> items = new ArrayList<ScoreDetailResp>();
	
	private LayoutInflater inflater;
	
	public PointsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public void addItems(List<ScoreDetailResp> itemList) {
		// itemList must not be null; this method does not call notifyDataSetChanged.
		items.addAll(itemList);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so list clicks cannot fetch
		// the score entry through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		PointsViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new PointsViewHolder();
			convertView = inflater.inflate(R.layout.item_points, null);
			viewHolder.pointsType = (TextView) convertView.findViewById(R.id.pointsType);
			viewHolder.points = (TextView) convertView.findViewById(R.id.points);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.coin = (TextView) convertView.findViewById(R.id.coin);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries its holder in the tag, so the four text views are found only
			// once per inflated row.
			viewHolder = (PointsViewHolder) convertView.getTag();
		}

		ScoreDetailResp scoreDetail = items.get(position);
		viewHolder.pointsType.setText(scoreDetail.getActionName());
		viewHolder.points.setText(scoreDetail.getScore());
		viewHolder.time.setText(scoreDetail.getCtime());
		viewHolder.coin.setText(scoreDetail.getGold());
		
		return convertView;
	}
	
	private final class PointsViewHolder {
		public TextView pointsType;
		public TextView points;
		public TextView time;
		public TextView coin;
	}
}
