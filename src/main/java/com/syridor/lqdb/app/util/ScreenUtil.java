/*
 * Reads display metrics from the context's resources to turn dp into pixels and to report the
 * screen's pixel width and height.
 */
package com.syridor.lqdb.app.util;

import android.content.Context;

/**
 * @Description: 屏幕尺寸
 */
public class ScreenUtil {

	/** dp -> px */
	public static int getPixel(Context context, int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
