/*
 * Acts as Volley's image cache on top of the SQLite store in `ImageDbHelper`, opening a new helper
 * on each call.
 */
package com.taltator.gyt.sn.imagecache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * SQLite 缓存
 */
public class DatabaseImageCache implements ImageLoader.ImageCache {

	private Context context;
	
	public DatabaseImageCache(Context context) {
		this.context = context;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return new ImageDbHelper(context).loadBitmap(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		ImageDbHelper db = new ImageDbHelper(context);
		// Saves only URLs not yet stored, because `img_url` is the table's primary key.
		if (db.loadBitmap(url) == null) {
			db.saveBitmap(url, bitmap);
		}
	}
}
