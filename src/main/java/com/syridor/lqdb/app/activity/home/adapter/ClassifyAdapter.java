/*
 * Grid adapter of categories showing each item's thumbnail and name. Cells are recycled through
 * convertView, and child views are looked up with findViewById on each bind, without a holder.
 */
package com.syridor.lqdb.app.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.home.bean.ClassifyBean;

import java.util.List;

/**
 * @Description: 分类网格：图标和名称
 */
public class ClassifyAdapter extends BaseAdapter {
	private Context mContext;
	private List<ClassifyBean> mData;

	public ClassifyAdapter(Context context, List<ClassifyBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void updata(List<ClassifyBean> data) {
		// Replaces the backing list, so later changes to the old list are not shown.
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false keeps the item's layout params from the grid.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_classify_item, parent, false);
		}
		ClassifyBean bean = mData.get(position);
		// Image and name are both rebound every time, so a recycled cell shows only the current
		// item.
		ImageLoader.getInstance().displayImage(bean.getThumb(), (ImageView) convertView.findViewById(R.id.iv_img));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
		return convertView;
	}
}
