/*
 * Shows a four-page introduction in a ViewPager with one dot indicator per page, and opens the
 * main screen when the last page is tapped. onCreate calls initDatas first, so the indicator list
 * and the dot sizes exist before initViews builds the pages and initIndicators creates the dots.
 */
package com.syridor.lqdb.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.adapter.SildAdapter;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 引导页
 */
public class SlideActivity extends BaseActivity {
	private ViewPager mViewPager;
	private LinearLayout mIndicatorView;
	/**
	 * currentIndex and preIndex both start at 0, matching the page the pager shows first; preIndex
	 * is the dot to clear on the next selection.
	 */
	private int currentIndex;
	private int preIndex;
	private int padding;
	private int wh;
	private SildAdapter mAdapter;
	/**
	 * Pages in display order; its size sets both the last-page check and the number of dots.
	 */
	private List<View> mData = new ArrayList<View>();
	private List<View> indicators;
	private int selectRes=R.drawable.img_select_icon;
	private int unSelectRes=R.drawable.img_unselect_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slide);
		initDatas();
		initViews();
		initIndicators();
	}

	@Override
	protected void initViews() {
		mIndicatorView = (LinearLayout) findViewById(R.id.contanierIndicator);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		final View view1 = new View(mContext);
		final View view2 = new View(mContext);
		final View view3 = new View(mContext);
		final View view4 = new View(mContext);
		view1.setBackgroundResource(R.drawable.slide1_img);
		view2.setBackgroundResource(R.drawable.slide2_img);
		view3.setBackgroundResource(R.drawable.slide3_img);
		view4.setBackgroundResource(R.drawable.slide4_img);

		mData.add(view1);
		mData.add(view2);
		mData.add(view3);
		mData.add(view4);

		mAdapter = new SildAdapter(mData);
		mViewPager.setAdapter(mAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				// Clears the old dot before highlighting the new one; e.g. moving from page 1 to
				// page 2 unselects dot 1 and selects dot 2.
				indicators.get(preIndex).setBackgroundResource(unSelectRes);
				preIndex = currentIndex;
				indicators.get(currentIndex).setBackgroundResource(selectRes);
				// With four pages this is position 3. The click listener on view4 is set only once
				// that page is reached, and setting it on a later visit replaces the earlier one.
				if (position == mData.size() - 1) {
					view4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=AppIntent.getMainActivity(mContext);
							startActivity(intent);
							finish();
						}
					});
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	protected void initDatas() {
		indicators = new ArrayList<View>();
		// padding and wh come from ScreenUtil.getPixel with 1 and 5 and size the indicator dots
		// built in createIndicator.
		padding = ScreenUtil.getPixel(mContext, 1);
		wh = ScreenUtil.getPixel(mContext, 5);
	}

	// 初始指示器图标
	private void initIndicators() {
		// Clearing both the container and the list keeps indicators index-aligned with mData, so
		// indicators.get(position) matches the page.
		mIndicatorView.removeAllViews();
		indicators.clear();
		for (int i = 0; i < mData.size(); i++) {
			View v = createIndicator();
			indicators.add(v);
			mIndicatorView.addView(v);
			v.setBackgroundResource(unSelectRes);
		}

		// Skips the highlight when there are no pages, since get(currentIndex) would fail on an
		// empty list.
		if(indicators.size()>0){
			indicators.get(currentIndex).setBackgroundResource(selectRes);
		}
	}

	private View createIndicator() {
		TextView tv = new TextView(mContext);
		// Each dot is a wh-by-wh square with padding on its left and right, so neighbouring dots
		// end up 2 * padding apart.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wh, wh);
		lp.leftMargin = padding;
		lp.rightMargin = padding;
		tv.setLayoutParams(lp);
		return tv;
	}

}
