/*
 * Keeps images as compressed blobs in the SQLite table `image_data`, keyed by their URL. The table
 * is made in `onCreate` when the database file is first created. `saveBitmap` encodes a bitmap in
 * a format chosen by the URL's extension and inserts a row; `loadBitmap` looks the URL up and
 * decodes the blob. Each call opens and closes its own database.
 */
package com.taltator.gyt.sn.imagecache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片的缓存类 可以获取图片 可以保存图片
 */
public class ImageDbHelper extends SQLiteOpenHelper {
	private String tableName = "image_data";

	public ImageDbHelper(Context context) {
		// Database `image_db` at schema version 1; `onUpgrade` does nothing.
		super(context, "image_db", null, 1);
	}

	private SQLiteDatabase openReadable() {
		return getReadableDatabase();
	}

	private void createTable(SQLiteDatabase db) {
		StringBuffer sbf = new StringBuffer();
		sbf.append("create table if not exists ").append(tableName);
		sbf.append("(img_url varchar(100) primary key,");
		sbf.append("img_bitmap blob)");
		db.execSQL(sbf.toString());
	}

	private SQLiteDatabase openWritable() {
		return getWritableDatabase();
	}

	/**
	 * 保存图片的方法 参数 : 传入ImageView的Path 参数 : 传入一个bitmap
	 */
	public long saveBitmap(String imagePath, Bitmap bitmap) {
		// Returns 0 if either argument is null; otherwise it returns the result of `insert`, which
		// is -1 on error, for example for a URL already stored.
		long rowId = 0;
		if (imagePath != null && bitmap != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();

			// Takes the text after the last dot: "photo.JPG" gives JPEG; "pic.png?x=1" gives
			// "png?x=1", so it becomes WEBP. A name with no dot is used whole.
			String extension = imagePath.substring(imagePath.lastIndexOf(".") + 1);

			if ("jpg".equalsIgnoreCase(extension)
					|| "jpeg".equalsIgnoreCase(extension)) {
				// Quality 100 applies to JPEG and WEBP; PNG is lossless and ignores it.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			} else if ("png".equalsIgnoreCase(extension)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			} else {
				bitmap.compress(Bitmap.CompressFormat.WEBP, 100, os);
			}
			// 将图片转化为byte[]并存入数据库

			ContentValues values = new ContentValues();
			values.put("img_url", imagePath);
			values.put("img_bitmap", os.toByteArray());
			SQLiteDatabase db = openWritable();
			rowId = db.insert(tableName, null, values);
			db.close();
		}
		return rowId;
	}

	public Bitmap loadBitmap(String url) {
		SQLiteDatabase db = openReadable();
		StringBuffer sbf = new StringBuffer();
		sbf.append("select img_bitmap from ");
		sbf.append(tableName).append(" as a ");
		sbf.append("where a.img_url=? ");
		Cursor cursor = null;
		Bitmap bitmap = null;
		try {
			cursor = db.rawQuery(sbf.toString(), new String[] { url });
			// With no matching row, `moveToFirst` is false and null is returned; on any exception,
			// the trace is printed and null is returned.
			if (cursor.moveToFirst()) {
				byte[] blob = cursor.getBlob(0);
				bitmap = BitmapFactory.decodeByteArray(blob, 0,
						blob.length);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
