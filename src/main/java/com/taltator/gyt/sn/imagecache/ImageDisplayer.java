/*
 * Loads a URL through a new Volley `ImageLoader` that shares the app's request queue and uses the
 * SQLite-backed cache, then applies the bitmap to a view. It is set as a background drawable on
 * any view, or as the bitmap of an `ImageView` or `CircleImageView`. Load errors are ignored, so
 * the view keeps what it showed before. `onResponse` can arrive first with a null bitmap while the
 * request is still pending, so each listener acts only on a non-null bitmap.
 */
package com.taltator.gyt.sn.imagecache;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.view.CircleImageView;

public class ImageDisplayer {

	/**
	 * 設置背景顯示
	 * @param url 圖片鏈接地址
	 * @param view 需要設置的FragmentView
	 */
	public void displayBackground(String url, final View view) {
		new ImageLoader(App.getRequestQueue(), new DatabaseImageCache(view.getContext())).get(url, new ImageLoader.ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
				// Also skips the update when the view has no context. API 16 and later use
				// `setBackground`; older releases use the deprecated `setBackgroundDrawable`.
				if(container.getBitmap() != null && view.getContext() != null)
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						view.setBackground(new BitmapDrawable(view.getContext().getResources(), container.getBitmap()));//设置背景
					else
						view.setBackgroundDrawable(new BitmapDrawable(view.getContext().getResources(), container.getBitmap()));//设置背景
			}
		});
	}
	
	/**
	 * 設置圖片顯示
	 * @param url 圖片鏈接地址
	 * @param view 需要設置的ImageView
	 */
	public void displayImage(String url, final ImageView view) {
		new ImageLoader(App.getRequestQueue(), new DatabaseImageCache(view.getContext())).get(url, new ImageLoader.ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
				// A null bitmap means the image is still loading; the later call with the image
				// sets it.
				if(container.getBitmap() != null)
					view.setImageBitmap(container.getBitmap());
			}
		});
	}

	public void displayCircleImage(String url, final CircleImageView view) {
		new ImageLoader(App.getRequestQueue(), new DatabaseImageCache(view.getContext())).get(url, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {}
			@Override
			public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
				if(container.getBitmap() != null)
					view.setImageBitmap(container.getBitmap());
			}
		});
	}
}
