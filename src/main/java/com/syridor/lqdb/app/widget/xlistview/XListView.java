/*
 * ListView that adds a text header row and a text footer row and drives refresh and load-more
 * through IXListViewListener. onRefresh is called by fisrtRefresh, or by releasing a pull of more
 * than 120 px while position 0 is visible. onLoadMore is called by tapping the footer, or by
 * scrolling to rest on the last row. Flags allow one operation at a time, so the owner must call
 * stopRefresh and stopLoadMore when its request ends, or later requests stay blocked. updateFooter
 * derives the footer text and visibility from these flags and the item count.
 */
package com.syridor.lqdb.app.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * @Description: 带下拉刷新头部和加载更多尾部的列表。头部占第 0 行，数据行从 1 开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/** 下拉超过这个距离（px）松手即刷新 */
	private static final int PULL_DISTANCE = 120;

	private IXListViewListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private boolean mPullLoadEnable;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * While true, the footer shows mBottomText and load-more is refused, until
	 * BottomVisible(false) or setPullLoadEnable(true).
	 */
	private boolean mBottomEnd;
	private String mBottomText = "没有更多数据了";
	/**
	 * Item count set by the owner. While it is 0, the load-more footer stays hidden and scrolling
	 * never starts a load.
	 */
	private int mItemNum;
	/**
	 * -1 means no press has been recorded; it is set on down and reset on up or cancel.
	 */
	private float mDownY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeader = newRow(context);
		mFooter = newRow(context);
		// a list row that is gone still takes its height, so each row sits in a box that shrinks to nothing
		addHeaderView(box(context, mHeader), null, false);
		// Added as not selectable, so the rows don't count as item clicks; the footer's own
		// listener still handles taps.
		addFooterView(box(context, mFooter), null, false);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setOnScrollListener(this);
		// Starts hidden, because load-more is off and there are no items yet.
		updateFooter();
	}

	private static LinearLayout box(Context context, View row) {
		LinearLayout box = new LinearLayout(context);
		box.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return box;
	}

	private TextView newRow(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setVisibility(View.GONE);
		return tv;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		if (enable) {
			// Enabling clears the end state so loading can resume; disabling leaves that state as
			// it is.
			mBottomEnd = false;
		}
		updateFooter();
	}

	/** 显示刷新头部并开始第一次刷新 */
	public void fisrtRefresh() {
		startRefresh();
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		updateFooter();
	}

	/** 尾部显示“没有更多数据了” */
	public void BottomVisible(boolean visible) {
		mBottomEnd = visible;
		updateFooter();
	}

	public void setxListViewItemNum(int num) {
		mItemNum = num;
		updateFooter();
	}

	public void SetBottomText(String text) {
		mBottomText = text;
		updateFooter();
	}

	private void startRefresh() {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		mHeader.setText("正在刷新...");
		mHeader.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Each guard blocks a second request. For example, tapping the footer during a refresh
		// does nothing.
		if (!mPullLoadEnable || mLoading || mRefreshing || mBottomEnd) {
			return;
		}
		mLoading = true;
		updateFooter();
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void updateFooter() {
		// The end text wins over the load-more text: with loading enabled, 10 items and the end
		// flag set, the footer shows mBottomText.
		if (mBottomEnd) {
			mFooter.setText(mBottomText);
			mFooter.setVisibility(View.VISIBLE);
		} else if (mPullLoadEnable && mItemNum > 0) {
			mFooter.setText(mLoading ? "正在加载..." : "查看更多");
			mFooter.setVisibility(View.VISIBLE);
		} else {
			mFooter.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The pull is measured in raw screen pixels from press to release, and only on
			// release. A press at 300 and a release at 450 give 150 > 120, so the refresh starts
			// if position 0 is visible.
			if (mDownY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - mDownY > PULL_DISTANCE) {
				startRefresh();
			}
			mDownY = -1;
			break;
		}
		// The event is still passed to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last position is the footer row. Coming
		// to rest there with at least one item starts load-more.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && mItemNum > 0) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
