/*
 * Shows a list of daily step entries, each row giving the date and step total of one
 * GetMemberStepKmListResp. Rows are inflated from item_allstep once and then reused through a
 * ViewHolder kept in the view's tag.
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
import com.taltator.gyt.sn.po.resp.GetMemberStepKmListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 运动步数详情
 */
public class AllStepAdapter extends BaseAdapter {
	/**
	 * Only grows: addItems appends to it, and nothing here removes entries.
	 */
	private List<GetMemberStepKmListResp> items = new ArrayList<GetMemberStepKmListResp>();// 数据源
	private LayoutInflater inflater;// 视图容器

	public AllStepAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends without calling notifyDataSetChanged, so the caller has to notify the list after
	 * adding.
	 */
	public void addItems(List<GetMemberStepKmListResp> itemList) {
		items.addAll(itemList);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent skips the parent's layout params, which is why the lint
			// warning is suppressed.
			convertView = inflater.inflate(R.layout.item_allstep, null);
			holder.date = (TextView) convertView.findViewById(R.id.sportDate);
			holder.steps = (TextView) convertView.findViewById(R.id.step);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		GetMemberStepKmListResp g = items.get(position);

		holder.date.setText(g.getCtime());
		holder.steps.setText(g.getAllstep());

		return convertView;
	}

	private final class ViewHolder {
		public TextView date;
		public TextView steps;
	}
}
