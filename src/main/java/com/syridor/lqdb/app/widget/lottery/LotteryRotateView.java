/*
 * Layout that stacks a full-size wheel image under a 72dp pointer image centred on top. setAngle
 * stores a target rotation in degrees. start animates the wheel from its current rotation, reduced
 * modulo 360, to that target over 4 s with deceleration, then passes the target to the listener.
 * Taps on the pointer go to the listener's cursorClick, and setCursorImgEnable dims the pointer
 * and turns its clicks off.
 */
package com.syridor.lqdb.app.widget.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syridor.lqdb.app.util.ScreenUtil;

/**
 * @Description: 抽奖转盘：start() 把转盘图片转到 setAngle 给的角度，停下时回调 lottery(totalAngle)；
 *               点击中间的指针图片回调 cursorClick()
 */
public class LotteryRotateView extends RelativeLayout {
	/** 转动时间，抽奖页在 4.5 秒后显示结果 */
	private static final long DURATION = 4000;

	private ImageView lotteryImg;
	private ImageView cursorImg;
	private float angle;
	private LotteryListener mListener;

	public LotteryRotateView(Context context) {
		this(context, null);
	}

	public LotteryRotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lotteryImg = new ImageView(context);
		lotteryImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// Added before the pointer, so the pointer draws above the wheel and gets touches first.
		addView(lotteryImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		cursorImg = new ImageView(context);
		int size = ScreenUtil.getPixel(context, 72);
		LayoutParams lp = new LayoutParams(size, size);
		lp.addRule(CENTER_IN_PARENT);
		addView(cursorImg, lp);
		cursorImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.cursorClick();
				}
			}
		});
	}

	public void setLotteryImg(int resId) {
		lotteryImg.setImageResource(resId);
	}

	public void setCursorImg(int resId) {
		cursorImg.setImageResource(resId);
	}

	public void setCursorImgEnable(boolean enable) {
		cursorImg.setEnabled(enable);
		// Dimmed to 0.4 alpha when disabled; a disabled view does not fire its click listener.
		cursorImg.setAlpha(enable ? 1f : 0.4f);
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	/** 从当前位置转到 angle（度） */
	public void start() {
		// Copied into a final local so the end callback reports the angle this spin used, even if
		// setAngle is called again during the spin.
		final float totalAngle = angle;
		// The start is reduced modulo 360 so spins don't keep piling up rotation. After a spin
		// that ends at 1890, the next starts at 90 (1890 % 360). The target is absolute, so a
		// target of 2205 then turns 2115 degrees.
		ObjectAnimator anim = ObjectAnimator.ofFloat(lotteryImg, "rotation", lotteryImg.getRotation() % 360, totalAngle);
		anim.setDuration(DURATION);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mListener != null) {
					mListener.lottery(totalAngle);
				}
			}
		});
		anim.start();
	}

	public void setLotteryListener(LotteryListener listener) {
		mListener = listener;
	}

	public interface LotteryListener {
		void lottery(float totalAngle);

		void cursorClick();
	}
}
