package com.tianhong.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/** Stand-in for the pay vendor's picture code (com.tianhong.common.VerifyCodeUtil): four random digits drawn on a bitmap. */
public class VerifyCodeUtil {
	private static final VerifyCodeUtil INSTANCE = new VerifyCodeUtil();
	private final Random random = new Random();

	public static VerifyCodeUtil getInstance() {
		return INSTANCE;
	}

	public Bitmap createBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(28);
		canvas.drawText(String.valueOf(1000 + random.nextInt(9000)), 20, 30, paint);
		return bitmap;
	}
}
