/*
 * Composes the two downloaded bitmaps on the UI thread. The first is shrunk to a tenth of its size
 * and drawn centred on a white square over the second, and the result is shown in the JhpF's
 * imageView.
 */
package com.valnoza.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.valnoza.sdk.entities.Image;

final class MergeImageHandler extends Handler {

	private final JhpF fragment;

	MergeImageHandler(JhpF f) {
		this.fragment = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		Image img = (Image) msg.obj;
		Bitmap overlay = img.getBitmap1();
		Matrix matrix = new Matrix();
		// For example, a 500x500 first image becomes 50x50.
		matrix.postScale(0.1f, 0.1f);
		overlay = Bitmap.createBitmap(overlay, 0, 0, overlay.getWidth(), overlay.getHeight(), matrix,
				true);
		Bitmap base = img.getBitmap2();

		// Drawing goes straight into the second bitmap, so it must be the mutable copy made by
		// BitmapLoadThread.
		Canvas canvas = new Canvas(base);
		canvas.drawBitmap(base, 0, 0, null);

		// 在中心画白底，再把缩小后的图贴上去
		Paint catPaint = new Paint();
		catPaint.setColor(Color.WHITE);
		catPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(base.getWidth() / 2 - overlay.getWidth() / 2,
				base.getHeight() / 2 - overlay.getHeight() / 2,
				base.getWidth() / 2 + overlay.getWidth() / 2,
				base.getHeight() / 2 + overlay.getHeight() / 2, catPaint);

		canvas.drawBitmap(overlay, base.getWidth() / 2 - overlay.getWidth() / 2,
				base.getHeight() / 2 - overlay.getHeight() / 2, null);
		fragment.imageView.setImageBitmap(base);
	}
}
