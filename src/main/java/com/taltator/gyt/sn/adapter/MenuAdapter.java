/*
 * Fills a grid of menu cells from MenuResp items, each cell showing an icon loaded by
 * ImageDisplayer and a title. addMenus pads the list with blank MenuResp objects until its length
 * is a multiple of three. getView shows those blanks as empty cells with a placeholder image. Each
 * cell also keeps the item's discovery type and link in two text views of its own layout, looked
 * up through the grid ViewHolder helper.
 */
package com.taltator.gyt.sn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.grid.ViewHolder;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.resp.MenuResp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description  九宫格
 */
public class MenuAdapter extends BaseAdapter {
	public List<MenuResp> menus = new ArrayList<MenuResp>();
	private LayoutInflater inflater;// 视图容器
	private ImageDisplayer imageLoader;// 图片加载器

	public MenuAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer();
	}

	/**
	 * 清空元素
	 */
	public void clearMenus() {
		if (menus != null)
			menus.clear();
	}

	/**
	 * 配置元素
	 * 
	 * @param menuList
	 */
	public void addMenus(List<MenuResp> menuList) {
		// 占位符
		if (menuList.size() % 3 == 1) {
			// Example: 7 items leave remainder 1 and get two blanks, making 9; 5 items get one,
			// making 6; 6 items get none.
			menuList.add(new MenuResp());
			menuList.add(new MenuResp());
		} else if (menuList.size() % 3 == 2) {
			menuList.add(new MenuResp());
		}
		// The blanks were appended to the caller's own list before its contents are copied in
		// here.
		menus.addAll(menuList);
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the MenuResp; getItemId does the same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated against the parent with attachToRoot false, so the grid's layout params apply
		// while the grid itself attaches the cell.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.grid_item, parent, false);
		TextView discoverTypeView = ViewHolder.findCachedView(convertView, R.id.discoverType);
		TextView hrefUrlView = ViewHolder.findCachedView(convertView, R.id.hrefUrl);
		TextView titleView = ViewHolder.findCachedView(convertView, R.id.tv_item);
		ImageView iconView = ViewHolder.findCachedView(convertView, R.id.iv_item);

		MenuResp m = menus.get(position);

		// Padding items have no title, so their cells are put back to the layout's empty state,
		// also when the cell is recycled from an earlier menu.
		if (m.getTitle() != null) {
			// The discovery type is turned into text by concatenating it with an empty string.
			discoverTypeView.setText("" + m.getDiscoveryType());
			hrefUrlView.setText(m.getHrefUrl());
			// 加载图片
			imageLoader.displayBackground(m.getIconUrl(), iconView);
			titleView.setText(m.getTitle());
		} else {
			discoverTypeView.setText("");
			hrefUrlView.setText("");
			iconView.setBackgroundResource(R.drawable.ph_img);
			titleView.setText("");
		}
		return convertView;
	}

}
