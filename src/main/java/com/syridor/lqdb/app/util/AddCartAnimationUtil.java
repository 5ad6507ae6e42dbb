/*
 * Flies a 40dp copy of an image from a given window position to a target view. A temporary
 * ImageView is added to the activity's decor view, translated to the target over 500 ms, then
 * hidden and removed.
 */
package com.syridor.lqdb.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * @Description: 加入清单动画：商品图片从列表中的位置飞到标题栏的清单按钮
 */
public class AddCartAnimationUtil {

	public static void doAnim(Context context, Drawable d, int[] start, View target, Activity activity) {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		final ImageView fly = new ImageView(context);
		fly.setImageDrawable(d);
		// 40dp in pixels, for example 80 px at density 2.
		int size = ScreenUtil.getPixel(context, 40);
		// The image is added without gravity or margins, so it sits at the decor view's top-left.
		// The animation deltas therefore act as absolute window coordinates, which means start
		// must hold window coordinates such as those from getLocationInWindow.
		root.addView(fly, new FrameLayout.LayoutParams(size, size));
		int[] end = new int[2];
		target.getLocationInWindow(end);
		TranslateAnimation anim = new TranslateAnimation(start[0], end[0], start[1], end[1]);
		anim.setDuration(500);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden at once so it disappears at the end point. Removal is posted so it
				// happens after the current animation and drawing pass rather than inside it.
				fly.setVisibility(View.GONE);
				root.post(new Runnable() {
					@Override
					public void run() {
						root.removeView(fly);
					}
				});
			}
		});
		fly.startAnimation(anim);
	}
}
