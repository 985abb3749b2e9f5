/*
 * Feeds a grid of menu cells built from GridMenuResp items, four to a row. addItems pads each
 * batch with blank entries up to a multiple of four before storing it. getView shows a real item's
 * icon image, link text and type text, or resets a padding cell to the placeholder.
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
import com.taltator.gyt.sn.po.resp.GridMenuResp;

import java.util.ArrayList;
import java.util.List;

public class GridMenuAdapter extends BaseAdapter {
    
    /**
     * Public and mutable, so outside code can read or change the cells directly; getCount reads it
     * without a null check.
     */
    public List<GridMenuResp> gridItems = new ArrayList<GridMenuResp>();
    
	private LayoutInflater inflater;
	
	private ImageDisplayer imageLoader;
	
	
	/**
	 * Constructor
	 * @param context
	 */
	public GridMenuAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer();
	}
	
	/**
	 * 清除所有items
	 */
	public void clear() {
		if (gridItems != null) {
			gridItems.clear();
		}
	}
	
	/**
	 * 添加items
	 * @param itemList
	 */
	public void addItems(List<GridMenuResp> itemList) {
		// Pads the caller's own list in place. With 5 items, 5 % 4 = 1, so three blanks are added
		// for 8; a size that is already a multiple of four, including 0, gets none. itemList must
		// not be null.
		if (itemList.size()%4 == 1) {
			itemList.add(new GridMenuResp());
			itemList.add(new GridMenuResp());
			itemList.add(new GridMenuResp());
		} else if (itemList.size()%4 == 2) {
			itemList.add(new GridMenuResp());
			itemList.add(new GridMenuResp());
		} else if (itemList.size()%4 == 3) {
			itemList.add(new GridMenuResp());
		}
		if (gridItems != null) {
			gridItems.addAll(itemList);
		}
	}
	
	@Override
	public int getCount() {
		return gridItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the GridMenuResp at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_dynamic, parent, false);
        }
        
        TextView iconHreftv  = ViewHolder.findCachedView(convertView, R.id.iconHref);
        TextView iconTypetv  = ViewHolder.findCachedView(convertView, R.id.iconType);
        ImageView imageView = ViewHolder.findCachedView(convertView, R.id.iv_item);
        
        GridMenuResp item = gridItems.get(position);
        // Blank padding entries have no image URL, so their cells are put back to the layout's
        // empty state, also when the cell is recycled from an earlier item.
        if (item.getImgUrl() != null && !"".equals(item.getImgUrl())) {
            iconHreftv.setText(item.getIconHref());
            iconTypetv.setText(item.getIconType()+"");
            imageLoader.displayImage(item.getImgUrl(), imageView);
        } else {
            iconHreftv.setText("");
            iconTypetv.setText("");
            imageView.setImageResource(R.drawable.ph_img);
        }
        return convertView;
	}

}
