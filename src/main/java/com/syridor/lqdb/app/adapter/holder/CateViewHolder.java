/*
 * Home category grid: wraps a five-column NoScrollGridView whose adapter shares mData, and reports
 * each tap to the home listener with the position and the item's numeric type.
 */
package com.syridor.lqdb.app.adapter.holder;

import android.view.View;
import android.widget.AdapterView;

import com.syridor.lqdb.app.adapter.HomeDtCateAdapter;
import com.syridor.lqdb.app.bean.CateBean;
import com.syridor.lqdb.app.util.TextUtil;
import com.syridor.lqdb.app.widget.noscrollgridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页分类栏目，一行 5 格；点击 onCate(位置, 栏目的 type：0 全部分类，3 VIP，其余普通分类)
 */
public class CateViewHolder extends HomeViewHolder {
	public HomeDtCateAdapter dtCateAdapter;
	/**
	 * Shared with dtCateAdapter; updateData refills it in place, so the adapter keeps seeing the
	 * same list.
	 */
	private List<CateBean> mData = new ArrayList<CateBean>();

	public CateViewHolder(View view) {
		super(view);
		NoScrollGridView gridView = (NoScrollGridView) view;
		gridView.setNumColumns(5);
		dtCateAdapter = new HomeDtCateAdapter(view.getContext(), mData);
		gridView.setAdapter(dtCateAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The type string goes through TextUtil.toInt with 1 as the fallback argument, so
				// "3" reports 3.
				mListener.onCate(position, TextUtil.toInt(mData.get(position).getType(), 1));
			}
		});
	}

	public void updateData(List<CateBean> cates) {
		mData.clear();
		mData.addAll(cates);
		dtCateAdapter.notifyDataSetChanged();
	}
}
