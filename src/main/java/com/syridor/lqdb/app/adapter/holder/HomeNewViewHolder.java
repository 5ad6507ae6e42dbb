/*
 * Home latest-results row: shows at most MAX entries from the list, each with thumb, title and
 * either a pending label or the winner's name, and reports taps by index.
 */
package com.syridor.lqdb.app.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.newest.Bean.NewBean;
import com.syridor.lqdb.app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页最新揭晓，显示前 3 期：倒计时中的显示“即将揭晓”，已揭晓的显示获得者；点击 onNewShop(位置, 0)
 */
public class HomeNewViewHolder extends HomeViewHolder {
	private static final int MAX = 3;
	public List<NewBean> mNewShopData = new ArrayList<NewBean>();
	private LinearLayout layout_new_shop;

	public HomeNewViewHolder(View view) {
		super(view);
		layout_new_shop = (LinearLayout) view.findViewById(R.id.layout_new_shop);
	}

	public void updateData(List<NewBean> data) {
		mNewShopData = data;
		layout_new_shop.removeAllViews();
		// Both bounds apply: a list of 2 makes 2 items, and a list of 10 makes 3.
		for (int i = 0; i < mNewShopData.size() && i < MAX; i++) {
			final int position = i;
			NewBean bean = mNewShopData.get(i);
			// A positive waittime means the draw is still counting down: "120" shows 即将揭晓, while
			// "0" shows 获得者： plus the username.
			String info = TextUtil.toInt(bean.getWaittime(), 0) > 0 ? "即将揭晓" : "获得者：" + bean.getUsername();
			addItem(layout_new_shop, bean.getThumb(), bean.getTitle(), info).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onNewShop(position, 0);
				}
			});
		}
	}
}
