/*
 * Home product list with five sort tabs. Tab taps only report their index to the listener; the
 * highlight moves when the owner calls one of ChangeTab1 to ChangeTab5, which map to indexes 0 to
 * 4. updateData rebuilds one row per HomeShopBean, and each row reports taps on itself and on its
 * add button.
 */
package com.syridor.lqdb.app.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.bean.HomeShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页商品列表：5 个排序标签（点击 onShopTab(0..4)，ChangeTab1..5 选中），
 *               商品点击 onShopDeatils(位置)，“加入清单” onAddShop(图片, 位置, 图片在窗口中的位置)
 */
public class HomeShopViewHolder extends HomeViewHolder {
	/**
	 * Order matters: an id's index here is the value passed to onShopTab and to selectTab.
	 */
	private static final int[] TAB_IDS = { R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4, R.id.tv_tab5 };
	public List<HomeShopBean> mHomeShopData = new ArrayList<HomeShopBean>();
	private LinearLayout layout_shop_list;

	public HomeShopViewHolder(View view) {
		super(view);
		layout_shop_list = (LinearLayout) view.findViewById(R.id.layout_shop_list);
		for (int i = 0; i < TAB_IDS.length; i++) {
			final int position = i;
			view.findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onShopTab(position);
				}
			});
		}
		// The first tab starts highlighted.
		selectTab(0);
	}

	public void updateData(List<HomeShopBean> data) {
		mHomeShopData = data;
		layout_shop_list.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mView.getContext());
		for (int i = 0; i < mHomeShopData.size(); i++) {
			final int position = i;
			HomeShopBean bean = mHomeShopData.get(i);
			// Inflated against the list so its layout params apply, but attached only by the
			// addView at the end of the loop.
			View item = inflater.inflate(R.layout.view_home_shop_item, layout_shop_list, false);
			final ImageView img = (ImageView) item.findViewById(R.id.iv_img);
			ImageLoader.getInstance().displayImage(bean.getThumb(), img);
			((TextView) item.findViewById(R.id.tv_title)).setText(bean.getTitle());
			((TextView) item.findViewById(R.id.tv_info)).setText("总需：" + bean.getZongrenshu() + "人次  剩余：" + bean.getShenyurenshu());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onShopDeatils(position);
				}
			});
			item.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getLocationInWindow fills in x and then y of the image's top-left corner,
					// which are passed on with the image's current drawable.
					int[] location = new int[2];
					img.getLocationInWindow(location);
					mListener.onAddShop(img.getDrawable(), position, location);
				}
			});
			layout_shop_list.addView(item);
		}
	}

	private void selectTab(int index) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Every other tab is cleared, so exactly one tab is selected.
			mView.findViewById(TAB_IDS[i]).setSelected(i == index);
		}
	}

	public void ChangeTab1() {
		selectTab(0);
	}

	public void ChangeTab2() {
		selectTab(1);
	}

	public void ChangeTab3() {
		selectTab(2);
	}

	public void ChangeTab4() {
		selectTab(3);
	}

	public void ChangeTab5() {
		selectTab(4);
	}
}
