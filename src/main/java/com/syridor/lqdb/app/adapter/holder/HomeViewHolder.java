/*
 * Base for the home page section holders: keeps the section's root view and the
 * HomeAdapter.OnHomeListener that subclasses call on taps. The listener must be set through
 * setOnHomeListener before any tap.
 */
package com.syridor.lqdb.app.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.adapter.HomeAdapter;

/**
 * @Description: 首页各栏目的 holder：持有栏目的 View，点击交给 HomeAdapter.OnHomeListener
 */
public abstract class HomeViewHolder {
	protected View mView;
	protected HomeAdapter.OnHomeListener mListener;

	public HomeViewHolder(View view) {
		mView = view;
	}

	public void setOnHomeListener(HomeAdapter.OnHomeListener listener) {
		mListener = listener;
	}

	public View getView() {
		return mView;
	}

	/** 横排的一格商品：图片、标题、说明 */
	protected View addItem(LinearLayout parent, String img, String title, String info) {
		// Inflated with the parent for its layout params, then added by hand; the row is returned
		// so the caller can attach its own click listener.
		View item = LayoutInflater.from(mView.getContext()).inflate(R.layout.view_home_new_item, parent, false);
		ImageLoader.getInstance().displayImage(img, (ImageView) item.findViewById(R.id.iv_img));
		((TextView) item.findViewById(R.id.tv_title)).setText(title);
		((TextView) item.findViewById(R.id.tv_info)).setText(info);
		parent.addView(item);
		return item;
	}
}
