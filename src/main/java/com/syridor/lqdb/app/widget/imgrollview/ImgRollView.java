/*
 * ViewPager that shows a list of image URLs. Each page is a new centre-cropped ImageView that
 * shows a placeholder until ImageLoader fills it. Height is fixed at two fifths of the width.
 * While the view is attached, a runnable advances one page every 4 s and wraps from the last page
 * to the first. setImgs replaces the list and rebuilds the pages, then moves to mFirst if that
 * index exists.
 */
package com.syridor.lqdb.app.widget.imgrollview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 轮播图：高为宽的 2/5，图片每隔几秒滚到下一张，点击回调图片的位置
 */
public class ImgRollView extends ViewPager {
	/**
	 * Milliseconds between automatic page turns; also the first delay after attaching.
	 */
	private static final long ROLL_DELAY = 4000;
	private List<String> mImgs = new ArrayList<String>();
	private OnImgClickListener mListener;
	/** 先显示的图片 */
	private int mFirst;

	public ImgRollView(Context context, int first) {
		super(context);
		mFirst = first;
		setAdapter(new RollAdapter());
	}

	public void setImgs(List<String> imgs) {
		// The caller's list is kept as is, not copied.
		mImgs = imgs;
		getAdapter().notifyDataSetChanged();
		// If mFirst is outside the list, the pager stays on its current page.
		if (mFirst < mImgs.size()) {
			setCurrentItem(mFirst, false);
		}
	}

	public void setOnImgClickListener(OnImgClickListener listener) {
		mListener = listener;
	}

	private final Runnable mRoll = new Runnable() {
		@Override
		public void run() {
			if (mImgs.size() > 1) {
				// The modulo wraps around: with 3 images, page 2 goes to (2 + 1) % 3 = 0. With
				// zero or one image the page does not move, but the runnable still reposts itself,
				// so rolling starts once more images arrive.
				setCurrentItem((getCurrentItem() + 1) % mImgs.size());
			}
			postDelayed(this, ROLL_DELAY);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first keeps only one roll chain if the view is attached again.
		removeCallbacks(mRoll);
		postDelayed(mRoll, ROLL_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends the repost loop once the view leaves the window.
		removeCallbacks(mRoll);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, a width of 1080 gives an exact height of 432, whatever height the parent
		// offers.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 2 / 5, MeasureSpec.EXACTLY));
	}

	private class RollAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
			// so new URLs replace the old images.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView img = new ImageView(getContext());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setImageResource(R.drawable.img_default);
			ImageLoader.getInstance().displayImage(mImgs.get(position), img);
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// position is the index in mImgs that was captured when this page was
						// created.
						mListener.onImgClick(position);
					}
				}
			});
			container.addView(img);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface OnImgClickListener {
		void onImgClick(int position);
	}
}
