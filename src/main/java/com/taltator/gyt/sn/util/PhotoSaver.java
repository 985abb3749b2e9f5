/*
 * Loads an image from a content Uri and shows it as a view's background. It then writes the image
 * as a JPEG to one fixed file in a folder under external storage, replacing any earlier copy, and
 * returns the file path or null.
 */
package com.taltator.gyt.sn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoSaver {
	
	/**
	 * try-with-resources closes the stream. The method returns null on an IOException, and also
	 * when BitmapFactory cannot decode the data.
	 */
	private static Bitmap loadBitmap(Context ctx,Uri picUri) {
		try (InputStream in = ctx.getContentResolver().openInputStream(picUri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns null when curImage is null or when any step fails, because exceptions are printed
	 * rather than thrown.
	 */
	public static String saveHeadPhoto(Uri curImage,View v) {
		if(curImage!=null){
			Bitmap loadedImg = null;
			try{
				loadedImg = loadBitmap(v.getContext(),curImage);
				if(v!=null){
					BitmapDrawable bd = new BitmapDrawable(v.getContext().getResources(),loadedImg);
					v.setBackgroundDrawable(bd);
				}
				
				FileOutputStream fos = null;
    			ByteArrayOutputStream baos = null;
    			String fName = null;
    			try {
    				String photoDir = Environment.getExternalStorageDirectory()+ "/meitian_photos";
    				File savedDirFile = new File(photoDir);
    				if(!savedDirFile.exists()){
    					// mkdir creates only this last directory level, and its result is not
    					// checked.
    					savedDirFile.mkdir();
    				}
    				fName = photoDir+"/vhsgytHead.jpg";
    				fos = new FileOutputStream(fName);
    				baos = new ByteArrayOutputStream();
    				// Quality 100 asks for the least JPEG compression. The whole image is buffered
    				// in memory before it is written to the file.
    				loadedImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    				byte[] imgData = baos.toByteArray();
    				fos.write(imgData);
    				fos.close();
    				return fName;
    			} catch (Exception e) {
    				e.printStackTrace();
    			} finally{
    				try{
    					if(baos!=null)baos.close();
    					if(fos!=null)fos.close();
    				}catch(Exception e){
    				}
    			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

}
