/*
 * Backs a ViewPager that loops banner images without end. getCount reports Integer.MAX_VALUE, and
 * each page position maps to an image by position modulo the image count. Page changes move a row
 * of dot indicators. run() moves the pager one page forward by posting the next position to
 * BannerHandler, which calls setCurrentItem. The image and dot lists are filled from outside
 * through the clear and add methods.
 */
package com.taltator.gyt.sn.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.taltator.gyt.sn.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, Runnable {

	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ImageView> pointViews = new ArrayList<ImageView>();
	/**
	 * Current page, starting at 300, which leaves 300 pages before it. Since 300 is divisible by 1
	 * through 6, it maps to the first image whenever there are up to six images.
	 */
	private int position = 300;
	/**
	 * Created with the adapter, so setCurrentItem runs on the looper of the thread that built the
	 * adapter, even when run() is called from another thread.
	 */
	private BannerHandler handler = new BannerHandler(this);
	private ViewPager viewPager;

	public BannerViewPageAdapter(ViewPager vp) {
		viewPager = vp;
	}

	public void clearImages() {
		imageViews.clear();
	}

	public void addImages(List<ImageView> images) {
		imageViews.addAll(images);
	}

	public void clearPoints() {
		pointViews.clear();
	}

	public void addPoints(List<ImageView> pointImageViews) {
		pointViews.addAll(pointImageViews);
	}

	public int getPosition() {
		return this.position;
	}

	// 销毁
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(imageViews.get(position % imageViews.size()));
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	// 初始化
	@Override
	public Object instantiateItem(View container, int position) {
		try {
			// With no images, nothing is added and null is returned as the page key.
			if (imageViews.size() == 0)
				return null;

			((ViewPager) container).addView(imageViews.get(position % imageViews.size()), 0);
		} catch (Exception e) {
		}
		// The ImageView itself is the page key, which isViewFromObject compares by identity.
		return imageViews.get(position % imageViews.size());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With a single image, position and the dots stay unchanged.
		if (imageViews.size() == 1)
			return;
		this.position = position;
		// The dot index uses the dot count, so dots and images line up only when both lists have
		// the same length. Example: position 301 with three dots selects dot 1, and every other
		// dot is reset to point_normal.
		int selected = position % pointViews.size();
		for (int i = 0; i < pointViews.size(); i++) {
			pointViews.get(i).setImageResource(R.drawable.point_selected);
			if (selected != i) {
				pointViews.get(i).setImageResource(R.drawable.point_normal);
			}
		}
	}

	@Override
	public void run() {
		// The incremented position is sent as the message's what value, which BannerHandler passes
		// to setCurrentItem.
		position++;
		if (handler != null)
			handler.sendEmptyMessage(position);
	}

	/**
	 * Holds the adapter weakly, so pending page moves do not keep it alive; messages are dropped
	 * once it is gone.
	 */
	private static class BannerHandler extends Handler {
		private WeakReference<BannerViewPageAdapter> adapterRef;

		public BannerHandler(BannerViewPageAdapter adapter) {
			this.adapterRef = new WeakReference<BannerViewPageAdapter>(adapter);
		}

		@Override
		public void handleMessage(Message msg) {
			BannerViewPageAdapter adapter = adapterRef.get();
			if (adapter != null) {
				adapter.viewPager.setCurrentItem(msg.what);
			}
		}
	};

}
