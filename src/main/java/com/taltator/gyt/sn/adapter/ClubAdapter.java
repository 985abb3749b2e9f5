/*
 * Feeds a list that mixes four row layouts, picked for each ClubResp by its layoutType: a my-clubs
 * header (1), a club row (2), an all-clubs header (3) and a last row (4). getItemViewType turns
 * layoutType 1 to 4 into view types 0 to 3, so the list hands back only a recycled row of the same
 * layout, and each cast of a view's tag matches its holder. Club rows and the last row bind the
 * cover image, name, slogan, member count and new-message dot; the two headers bind no data.
 */
package com.taltator.gyt.sn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.resp.ClubResp;

import java.util.ArrayList;
import java.util.List;

public class ClubAdapter extends BaseAdapter {
	private List<ClubResp> clubs = new ArrayList<ClubResp>();
	private LayoutInflater inflater;// 视图容器
	private ImageDisplayer imageLoader;// 图片加载器
	/**
	 * Must equal the number of layout types, since getItemViewType returns values 0 to 3.
	 */
	private final int viewTypeCount = 4;

	public ClubAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer();
	}

	/**
	 * Neither this nor addClubs calls notifyDataSetChanged, so the caller has to notify after
	 * clearing or adding.
	 */
	public void clearClubs() {
		clubs.clear();
	}

	public void addClubs(List<ClubResp> clubsList) {
		clubs.addAll(clubsList);
	}

	@Override
	public int getCount() {
		return clubs == null ? 0 : clubs.size();
	}

	@Override
	public Object getItem(int position) {
		return (clubs == null || clubs.isEmpty()) ? null : clubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * 1-我的俱乐部头部 、 2-俱乐部列表、 3-所有俱乐部 、4-底部
	 */
	@Override
	public int getItemViewType(int position) {
		// Example: layoutType 2 gives view type 1. A layoutType outside 1 to 4 would give a type
		// outside 0 to 3, and positions past the list fall back to the BaseAdapter default.
		if (clubs != null && position < clubs.size())
			return clubs.get(position).getLayoutType() - 1;
		return super.getItemViewType(position);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the recycled view unchanged when there is no inflater or the position is
		// negative.
		if (inflater == null || position < 0)
			return convertView;
		int type = getItemViewType(position);
		ClubResp c = clubs.get(position);
		// A layoutType other than 1 to 4 matches no case, and convertView is returned as it came
		// in.
		switch (c.getLayoutType()) {
		case 1:// 我的俱乐部头部
			// Header rows carry an empty holder as their tag, because their layout has no per-item
			// views to bind.
			if (convertView == null) {
				ClubMineHeadHolder holder = new ClubMineHeadHolder();
				convertView = inflater.inflate(R.layout.item_club_minehead, null);
				convertView.setTag(holder);
			} else {
				ClubMineHeadHolder holder = (ClubMineHeadHolder) convertView.getTag();
			}
			break;
		case 2:// 俱乐部列表
			ClubViewHolder holder;
			if (convertView == null) {
				holder = new ClubViewHolder();
				convertView = inflater.inflate(R.layout.item_club, null);
				holder.clubPhoto = (ImageView) convertView.findViewById(R.id.clubPhotoImg);
				holder.clubName = (TextView) convertView.findViewById(R.id.clubNameText);
				holder.slogan = (TextView) convertView.findViewById(R.id.sloganText);
				holder.memberCount = (TextView) convertView.findViewById(R.id.memberCountText);
				holder.redCircle = convertView.findViewById(R.id.redCircle);
				// The tag lets a recycled row skip the findViewById lookups.
				convertView.setTag(holder);
			} else
				holder = (ClubViewHolder) convertView.getTag();

			// 加载图片
			if (c.getCoverUrl() != null && !c.getCoverUrl().equals(""))
				imageLoader.displayImage(c.getCoverUrl(), holder.clubPhoto);
			// 填充数据
			holder.clubName.setText(c.getClubName());
			holder.slogan.setText(c.getSlogan());
			holder.memberCount.setText("已有 " + c.getMemberCount() + " 人");
			// A newMsg of 0 hides the red dot; any other value shows it.
			if (c.getNewMsg() == 0)
				holder.redCircle.setVisibility(View.GONE);
			else
				holder.redCircle.setVisibility(View.VISIBLE);
			break;
		case 3:// 所有俱乐部头部
			if (convertView == null) {
				ClubAllHeadHolder allHeadHolder = new ClubAllHeadHolder();
				convertView = inflater.inflate(R.layout.item_club_allhead, null);
				convertView.setTag(allHeadHolder);
			} else {
				ClubAllHeadHolder allHeadHolder = (ClubAllHeadHolder) convertView.getTag();
			}
			break;
		case 4:// 底部
			// The last row fills the same ClubViewHolder fields as a club row, but is inflated
			// from item_club_last.
			if (convertView == null) {
				holder = new ClubViewHolder();
				convertView = inflater.inflate(R.layout.item_club_last, null);
				holder.clubPhoto = (ImageView) convertView.findViewById(R.id.clubPhotoImg);
				holder.clubName = (TextView) convertView.findViewById(R.id.clubNameText);
				holder.slogan = (TextView) convertView.findViewById(R.id.sloganText);
				holder.memberCount = (TextView) convertView.findViewById(R.id.memberCountText);
				holder.redCircle = convertView.findViewById(R.id.redCircle);
				convertView.setTag(holder);
			} else
				holder = (ClubViewHolder) convertView.getTag();

			// 加载图片
			if (c.getCoverUrl() != null && !c.getCoverUrl().equals(""))
				imageLoader.displayImage(c.getCoverUrl(), holder.clubPhoto);
			// 填充数据
			holder.clubName.setText(c.getClubName());
			holder.slogan.setText(c.getSlogan());
			holder.memberCount.setText("已有 " + c.getMemberCount() + " 人");
			if (c.getNewMsg() == 0)
				holder.redCircle.setVisibility(View.GONE);
			else
				holder.redCircle.setVisibility(View.VISIBLE);
			break;
		}
		return convertView;
	}

	/**
	 * View references for a club row or a last row, found once at inflation and kept in the view's
	 * tag.
	 */
	private final class ClubViewHolder {
		public ImageView clubPhoto;
		public TextView clubName;
		public TextView slogan;
		public TextView memberCount;
		public View redCircle;
	}

	private final class ClubMineHeadHolder {

	}

	private final class ClubAllHeadHolder {

	}
}
