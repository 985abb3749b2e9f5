/*
 * Backs a grid of chosen pictures, held as strings, where a null entry is shown as an add-picture
 * cell. addPictures appends the batch followed by one null. getView shows each picture with a
 * delete button, and the delete handler rebuilds the list without that picture and refreshes the
 * grid.
 */
package com.taltator.gyt.sn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltator.gyt.sn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 * 
 */
public class PictureAdapter extends BaseAdapter {
	
	/**
	 * Picture strings plus the trailing null added by addPictures; getPictures hands out this same
	 * list, null included.
	 */
	private List<String> pictures = new ArrayList<String>();
	
	private LayoutInflater inflater;
	
	/**
	 * Side length in pixels, applied to every image cell as a square.
	 */
	private int imageSize;
	
	public PictureAdapter(Context context, int imageSize) {
		inflater = LayoutInflater.from(context);
		this.imageSize = imageSize;
	}

	public String getPictureAt(int position) {
		return pictures.get(position);
	}

	/**
	 * 清除所有图片
	 */
	public void clear() {
		pictures.clear();
	}

	/**
	 * 添加多个图片
	 * 
	 * @param picList
	 */
	public void addPictures(List<String> picList) {
		pictures.addAll(picList);
		// Every branch appends one null at the end, so ["a","b"] becomes ["a","b",null].
		if (pictures.size()%4 == 3) {
			pictures.add(pictures.size(), null);
		} else if (pictures.size()%4 == 2) {
			pictures.add(pictures.size(), null);
		} else if (pictures.size()%4 == 1) {
			pictures.add(pictures.size(), null);
		} else {
			pictures.add(pictures.size(), null);
		}
	}
	
	/**
	 * 获取所有的图片
	 * 
	 * @return
	 */
	public List<String> getPictures() {
		return pictures;
	}
	
	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return getPictureAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder = null;
		if (convertView == null) {
			holder = new PictureViewHolder();
			convertView = inflater.inflate(R.layout.item_image, null);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delPicLayout);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
			holder.image.setLayoutParams(params);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}

		final String picture = getPictureAt(position);
		// A null entry becomes the add-picture cell, with the delete button hidden.
		if (picture != null) {
			if (!picture.equals("")) {
				com.lling.photopicker.c.a.a(4, com.lling.photopicker.c.a.c.FIFO).a(
					picture, holder.image);
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The grid is rebuilt from the surviving non-null entries: deleting "a"
						// from ["a","b",null] gives ["b"], and addPictures restores the trailing
						// null to give ["b",null]. Every entry equal to the removed string goes,
						// not only the first.
						PictureAdapter.this.pictures.remove(picture);
						List<String> list = new ArrayList<String>();
						for (String pic : pictures) {
							if (pic != null && !picture.equals(pic)) {
								list.add(pic);
							}
						}
						clear();
						addPictures(list);
						notifyDataSetChanged();
					}
				});
			}
		} else {
			holder.image.setImageResource(R.drawable.add_picture);
			holder.deleteLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	private final class PictureViewHolder {
		public ImageView image;
		public LinearLayout deleteLayout;
	}
	
}
