/*
 * Adapter for the category dropdown: each row shows a category name, and the row at selectPosition
 * is drawn in the selected state. setSelectPosition moves the highlight and updata swaps in a new
 * list; both redraw through notifyDataSetChanged.
 */
package com.syridor.lqdb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.bean.AllShopCateBean;

import java.util.List;

/**
 * @Description: 全部分类下拉列表，选中的分类高亮
 */
public class CateAdapter extends BaseAdapter {
	private Context mContext;
	private List<AllShopCateBean> mData;
	/**
	 * Starts at 0, so the first category is highlighted before any choice is made.
	 */
	private int selectPosition = 0;

	public CateAdapter(Context context, List<AllShopCateBean> data) {
		mContext = context;
		mData = data;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_cate_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.cate_item_name);
		name.setText(mData.get(position).getName());
		// Every row's selected state is set explicitly, so a recycled row that was highlighted is
		// cleared.
		name.setSelected(position == selectPosition);
		return convertView;
	}

	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	public void updata(List<AllShopCateBean> list) {
		mData = list;
		notifyDataSetChanged();
	}
}
