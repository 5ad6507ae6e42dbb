/*
 * Home recommended-products row: each bean becomes an item with thumb, title and value text, and
 * tapping one reports its index together with 0.
 */
package com.syridor.lqdb.app.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.newest.Bean.NewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页新品推荐；点击 onNewShopRecommend(位置, 0)
 */
public class HomeNewShopViewHolder extends HomeViewHolder {
	public List<NewBean> mNewData = new ArrayList<NewBean>();
	private LinearLayout layout_recommend;

	public HomeNewShopViewHolder(View view) {
		super(view);
		layout_recommend = (LinearLayout) view.findViewById(R.id.layout_recommend);
	}

	public void updateData(List<NewBean> data) {
		// Keeps the caller's list rather than a copy, so the index sent on a tap can be looked up
		// in mNewData; old items are removed before rebuilding.
		mNewData = data;
		layout_recommend.removeAllViews();
		for (int i = 0; i < mNewData.size(); i++) {
			final int position = i;
			NewBean bean = mNewData.get(i);
			addItem(layout_recommend, bean.getThumb(), bean.getTitle(), "价值：￥" + bean.getMoney()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onNewShopRecommend(position, 0);
				}
			});
		}
	}
}
