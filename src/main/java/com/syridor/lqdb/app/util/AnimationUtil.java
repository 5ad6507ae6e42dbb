/*
 * Shows or hides a view; toggleView adds a 200 ms fade. Both methods ignore a null view.
 */
package com.syridor.lqdb.app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * @Description: 显示/隐藏视图（空数据、无网络、分类下拉）
 */
public class AnimationUtil {

	public static void toggleEmptyView(View view, boolean show) {
		if (view != null) {
			view.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public static void toggleView(View view, boolean show) {
		if (view == null) {
			return;
		}
		AlphaAnimation anim = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		anim.setDuration(200);
		view.setVisibility(show ? View.VISIBLE : View.GONE);
		view.startAnimation(anim);
	}
}
