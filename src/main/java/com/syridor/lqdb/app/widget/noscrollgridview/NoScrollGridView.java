/*
 * Grid measured to its full content height, so inside a list row it shows every cell instead of
 * scrolling.
 */
package com.syridor.lqdb.app.widget.noscrollgridview;

import android.content.Context;
import android.widget.GridView;

/**
 * @Description: 不滚动的 GridView，高度展开到全部格子，可放进列表的一行
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a MeasureSpec can hold, with AT_MOST, so only the content limits the
		// height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
