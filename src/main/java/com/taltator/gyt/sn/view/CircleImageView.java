/*
 * Draws the view's bitmap as a circle whose diameter is the shorter side of the padded content
 * area. The bitmap is scaled and centred so that its shorter side matches that diameter and the
 * overflow is cropped. Any drawable that is not a bitmap drawable with a bitmap, and any content
 * area with no width or height, is drawn by the normal ImageView path instead. The paint and
 * matrix are reused on every draw.
 */
package com.taltator.gyt.sn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片居中裁剪成填满视图的圆形来绘制，其它类型的 Drawable 照常绘制。
 */
public class CircleImageView extends ImageView {
	/**
	 * Anti-aliased so the circle's edge is smooth; its shader is replaced on every draw with one
	 * built for the current bitmap.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null || width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// Example: a 200x300 content area with a 400x100 bitmap gives diameter 200 and scale
		// 200/100 = 2, so the bitmap is drawn 800x200 around a circle of radius 100.
		float diameter = Math.min(width, height);
		// 按短边缩放，使图片铺满圆形，多出的部分居中裁掉
		float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		matrix.setScale(scale, scale);
		// The translate is applied after the scale, so it moves the scaled bitmap's centre onto
		// (cx, cy).
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		// The scaled bitmap already covers the circle's bounding square, so clamping only affects
		// pixels outside it.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, diameter / 2f, paint);
	}
}
