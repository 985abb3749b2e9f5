/*
 * Feeds a list view with news-style rows built from DynamicResp items, choosing one of three row
 * layouts per item: one image beside the text, one large image, or three images side by side.
 * Items arrive through appendItems and are dropped by clear, and neither call refreshes the view,
 * so the caller must call notifyDataSetChanged afterwards. getItemViewType picks the layout, and
 * getView inflates or recycles the row, scales its boxes from a 750-unit design width to the
 * screen width, and binds text, images and a click listener. All rows share one click lock, which
 * a handler clears 1.5 seconds after a click opens WebChildActivity.
 */
package com.taltator.gyt.sn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.imagecache.ImageDisplayer;
import com.taltator.gyt.sn.po.resp.DynamicResp;
import com.taltator.gyt.sn.web.WebChildActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态Adapter
 * 
 */
public class DynamicAdapter extends BaseAdapter {
	
	/**
	 * Number of row layouts; getViewTypeCount returns it, and getItemViewType only returns 0 up to
	 * one less than it, as the list view requires.
	 */
	private final int typeCount = 3;
	
	/**
	 * Rows in display order; getView indexes it directly by position.
	 */
	private List<DynamicResp> items = new ArrayList<DynamicResp>();
	
	private LayoutInflater inflater;
	
	private ImageDisplayer imageLoader;
	
	/**
	 * Screen width in pixels, read once in the constructor; it stays 0 when the context is null.
	 */
	private int screenWidth;

	// 设计稿宽度，用于按屏幕宽度缩放
	private double designWidth = 750.0;
	
	/**
	 * True from a row click until the handler's delayed message arrives; while it is set, every
	 * row ignores clicks, so a fast double tap opens only one page.
	 */
	private boolean clickLocked = false;
	
	/**
	 * Built with the adapter, so it posts to the Looper of the thread that creates the adapter,
	 * which must have one.
	 */
	private ClickResetHandler clickHandler = new ClickResetHandler(this);
	
	/**
	 * Constructor
	 * @param context
	 */
	public DynamicAdapter(Context context) {
		// With a null context the inflater stays null, and getView then hands back convertView
		// unchanged.
		if (context != null) {
			inflater = LayoutInflater.from(context);
			imageLoader = new ImageDisplayer();
			
			// The width is never read again, so every row is sized from the value taken here.
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
	}
	
	/**
	 * 清除所有items
	 */
	public void clear() {
		if (items != null) {
			items.clear();
		}
	}
	
	/**
	 * 添加items
	 * @param itemList
	 */
	public void appendItems(List<DynamicResp> itemList) {
		if (items == null) {
			items = new ArrayList<DynamicResp>();
		}
		// itemList must not be null, since addAll would throw.
		items.addAll(itemList);
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot fetch a DynamicResp through the
		// adapter; getItemId likewise gives 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Maps the item's image type to a view type, so image types 1, 2 and 3 become view types
		// 0, 1 and 2. A missing type, a type outside 1..3 and a position past the list end fall back
		// to the base class type (0, the single-image row).
		Integer imgType = (items != null && position < items.size()) ? items.get(position).getImgType() : null;
		return (imgType != null && imgType >= 1 && imgType <= typeCount) ? imgType - 1 : super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// NullPointer testing
		if (inflater == null || position < 0) {
			return convertView;
		}
		
		// The list view only passes back a convertView built for the same view type, so each
		// branch can cast the tag to its own holder class.
		int type = getItemViewType(position);
		final DynamicResp item = items.get(position);
		if (type == 0) {	// 单图片样式
			SingleViewHolder viewHolder = null;
			
			// A new row looks up its child views once, keeps them in a holder on the row's tag,
			// and sizes its boxes; recycled rows already have their sizes.
			if (convertView == null) {
				viewHolder = new SingleViewHolder();
				convertView = inflater.inflate(R.layout.item_single, null);
				viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.singleLayout1);
				viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.singleLayout2);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleSingleText);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.singleImg);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeSingleText);
				viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentSingleText);
				convertView.setTag(viewHolder);
				
				ViewGroup.LayoutParams params = viewHolder.layout1.getLayoutParams();
				// Design heights are scaled by screenWidth / 750 and rounded up; on a 1080-pixel
				// screen, 186 becomes ceil(267.84) = 268 pixels.
				params.height = (int) Math.ceil(screenWidth * 186 / designWidth);
				viewHolder.layout1.setLayoutParams(params);
				
				params = viewHolder.layout2.getLayoutParams();
				params.height = (int) Math.ceil(screenWidth * 186 / designWidth);
				viewHolder.layout2.setLayoutParams(params);
				
				params = viewHolder.image.getLayoutParams();
				// The image box is 200 by 150 design units, which is 288 by 216 pixels on a
				// 1080-pixel screen.
				params.width = (int) Math.ceil(screenWidth * 200 / designWidth);
				params.height = (int) Math.ceil(screenWidth * 150 / designWidth);
				viewHolder.image.setLayoutParams(params);
			} else {
				viewHolder = (SingleViewHolder) convertView.getTag();
				if (viewHolder.layout1 == null) {
					viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.singleLayout1);
					viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.singleLayout2);
					viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleSingleText);
					viewHolder.image = (ImageView) convertView.findViewById(R.id.singleImg);
					viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeSingleText);
					viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentSingleText);
				}
			}

			viewHolder.titleText.setText(item.getTitle());
			viewHolder.timeText.setText(item.getPubTime());
			viewHolder.contentText.setText(item.getDynamicZyText());
			
			// 图片地址与tag相同时不重复加载
			final String urls = item.getUrls();
			if (urls != null && !urls.equals(viewHolder.image.getTag())) {
				imageLoader.displayImage(urls, viewHolder.image);
				// Recording the URL after the load call is what lets a later bind of the same URL
				// skip displayImage.
				viewHolder.image.setTag(urls);
			}
			String hrefUrl = item.getHrefUrl();
			
			// A fresh listener on each bind replaces the one a recycled row carried, so a click
			// opens the link of the item now shown; a null link is still passed on.
			ItemClickListener itemClickListener = new ItemClickListener(hrefUrl);
			convertView.setOnClickListener(itemClickListener);
		} else if (type == 1) {	// 大图片样式
			LargeViewHolder viewHolder = null;
			
			if (convertView == null) {
				viewHolder = new LargeViewHolder();
				convertView = inflater.inflate(R.layout.item_large, null);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleLargeText);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.largeImg);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeLargeText);
				viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentLargeText);
				viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLargeLayout);
				convertView.setTag(viewHolder);
				
				ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
				// 710 by 518 design units become ceil(1022.4) = 1023 by ceil(745.92) = 746 pixels
				// on a 1080-pixel screen.
				params.width = (int) Math.ceil(screenWidth * 710 / designWidth);
				params.height = (int) Math.ceil(screenWidth * 518 / designWidth);
				viewHolder.image.setLayoutParams(params);
			} else {
				viewHolder = (LargeViewHolder) convertView.getTag();
				if (viewHolder.titleText == null) {
					viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleLargeText);
					viewHolder.image = (ImageView) convertView.findViewById(R.id.largeImg);
					viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeLargeText);
					viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentLargeText);
					viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLargeLayout);
				}
			}

			viewHolder.titleText.setText(item.getTitle());
			viewHolder.timeText.setText(item.getPubTime());
			// The summary block is shown only for a non-null, non-empty summary and hidden
			// otherwise. Both states are set because a recycled row may carry the other one.
			if (item.getDynamicZyText() != null && !"".equals(item.getDynamicZyText())) {
				viewHolder.contentLayout.setVisibility(View.VISIBLE);
				viewHolder.contentText.setText(item.getDynamicZyText());
			} else {
				viewHolder.contentLayout.setVisibility(View.GONE);
			}

			final String urls = item.getUrls();
			if (urls != null && !urls.equals(viewHolder.image.getTag())) {
				imageLoader.displayImage(urls, viewHolder.image);
			}
			String hrefUrl = item.getHrefUrl();
			
			ItemClickListener itemClickListener = new ItemClickListener(hrefUrl);
			convertView.setOnClickListener(itemClickListener);
		} else if (type == 2) {	// 三张图片样式
			ThreeViewHolder viewHolder = null;
			
			if (convertView == null) {
				viewHolder = new ThreeViewHolder();
				convertView = inflater.inflate(R.layout.item_three, null);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleThreeText);
				viewHolder.firstImage = (ImageView) convertView.findViewById(R.id.oneImg);
				viewHolder.secondImage = (ImageView) convertView.findViewById(R.id.twoImg);
				viewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.threeImg);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeThreeText);
				viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentThreeText);
				viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentThreeLayout);
				convertView.setTag(viewHolder);
				
				ViewGroup.LayoutParams params = viewHolder.firstImage.getLayoutParams();
				// Each of the three boxes is 226 by 170 design units, which is 326 by 245 pixels
				// on a 1080-pixel screen.
				params.width = (int) Math.ceil(screenWidth * 226 / designWidth);
				params.height = (int) Math.ceil(screenWidth * 170 / designWidth);
				viewHolder.firstImage.setLayoutParams(params);
				
				params = viewHolder.secondImage.getLayoutParams();
				params.width = (int) Math.ceil(screenWidth * 226 / designWidth);
				params.height = (int) Math.ceil(screenWidth * 170 / designWidth);
				viewHolder.secondImage.setLayoutParams(params);
				
				params = viewHolder.thirdImage.getLayoutParams();
				params.width = (int) Math.ceil(screenWidth * 226 / designWidth);
				params.height = (int) Math.ceil(screenWidth * 170 / designWidth);
				viewHolder.thirdImage.setLayoutParams(params);
			} else {
				viewHolder = (ThreeViewHolder) convertView.getTag();
				if (viewHolder.titleText == null) {
					viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleThreeText);
					viewHolder.firstImage = (ImageView) convertView.findViewById(R.id.oneImg);
					viewHolder.secondImage = (ImageView) convertView.findViewById(R.id.twoImg);
					viewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.threeImg);
					viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeThreeText);
					viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentThreeText);
					viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentThreeLayout);
				}
			}

			viewHolder.titleText.setText(item.getTitle());
			viewHolder.timeText.setText(item.getPubTime());
			if (item.getDynamicZyText() != null && !"".equals(item.getDynamicZyText())) {
				viewHolder.contentLayout.setVisibility(View.VISIBLE);
				viewHolder.contentText.setText(item.getDynamicZyText());
			} else {
				viewHolder.contentLayout.setVisibility(View.GONE);
			}
			String hrefUrl = item.getHrefUrl();
			
			ItemClickListener itemClickListener = new ItemClickListener(hrefUrl);
			convertView.setOnClickListener(itemClickListener);
			
			// 多张图片地址以逗号分隔
			final String urls = item.getUrls();
			// Only the first three comma-separated URLs are used, and extra entries are ignored.
			// With fewer than three URLs, the remaining image views show the placeholder, also in a
			// recycled row.
			viewHolder.firstImage.setImageResource(R.drawable.ph_img);
			viewHolder.secondImage.setImageResource(R.drawable.ph_img);
			viewHolder.thirdImage.setImageResource(R.drawable.ph_img);
			if (urls != null && !"".equals(urls)) {
				// For example, "a,b" splits into two entries, so the third view keeps the
				// placeholder; String.split also drops trailing empty entries, so "a,b," gives the
				// same two.
				String[] imgUrlArrays = urls.split(",");
				if (imgUrlArrays.length >= 1) {
					if (imgUrlArrays[0] != null && !imgUrlArrays[0].equals(viewHolder.firstImage.getTag())) {
						imageLoader.displayImage(imgUrlArrays[0], viewHolder.firstImage);
					}
					if (imgUrlArrays.length >= 2) {
						if (imgUrlArrays[1] != null && !imgUrlArrays[1].equals(viewHolder.secondImage.getTag())) {
							imageLoader.displayImage(imgUrlArrays[1], viewHolder.secondImage);
						}
						if (imgUrlArrays.length >= 3) {
							if (imgUrlArrays[2] != null && !imgUrlArrays[2].equals(viewHolder.thirdImage.getTag())) {
								imageLoader.displayImage(imgUrlArrays[2], viewHolder.thirdImage);
							}
						}
					}
				}
			}
		}
		
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return typeCount;
	}
	
	/**
	 * Holds the child views of a single-image row on the row's tag, so rebinding skips
	 * findViewById.
	 */
	private final class SingleViewHolder {
		public LinearLayout layout1;
		public LinearLayout layout2;
		public TextView titleText;
		public ImageView image;
		public TextView timeText;
		public TextView contentText;
	}
	
	private final class LargeViewHolder {
		public TextView titleText;
		public ImageView image;
		public TextView timeText;
		public TextView contentText;
		public LinearLayout contentLayout;
	}
	
	private final class ThreeViewHolder {
		public TextView titleText;
		public ImageView firstImage;
		public ImageView secondImage;
		public ImageView thirdImage;
		public TextView timeText;
		public TextView contentText;
		public LinearLayout contentLayout;
	}

	/**
	 * Opens WebChildActivity with the item's link in the "url" extra, guarded by the adapter-wide
	 * click lock.
	 */
	private class ItemClickListener implements View.OnClickListener {
		
		private String url;
		
		/**
		 * Constructor
		 * @param url
		 */
		public ItemClickListener(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// The lock is set before the activity starts, so taps that arrive before the page
			// opens are dropped; the message with what 0 clears it 1500 ms later.
			if (!clickLocked) {
				clickLocked = true;
				if (clickHandler != null) {
					clickHandler.sendEmptyMessageDelayed(0, 1500);
				}
				Intent intent = new Intent();
				intent.setClass(v.getContext(), WebChildActivity.class);
				intent.putExtra("url", url);
				v.getContext().startActivity(intent);
			}
		}
	}
	
	/**
	 * Static, and holds the adapter only through a weak reference, so a pending reset message does
	 * not keep the adapter alive; if the adapter is gone, the message is ignored.
	 */
	private static class ClickResetHandler extends Handler {
		
		private WeakReference<DynamicAdapter> adapterRef;

		/**
		 * Constructor
		 * @param adapter
		 */
		public ClickResetHandler(DynamicAdapter adapter) {
			adapterRef = new WeakReference<DynamicAdapter>(adapter);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DynamicAdapter adapter = adapterRef.get();
			if (adapter != null) {
				switch (msg.what) {
				// Only message 0, the one the click listener posts, clears the lock; other codes
				// do nothing.
				case 0:
					adapter.clickLocked = false;
					break;
				default:
					break;
				}
			}
		}
	}
}
