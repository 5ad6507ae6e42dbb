/*
 * ListView adapter for bask posts using the ViewHolder pattern. A row is inflated once, its child
 * views are cached in the tag, and reused rows are only rebound. The list passed in is the
 * caller's live list, so appends there appear after notifyDataSetChanged or updata.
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
import com.syridor.lqdb.app.bean.BaskBean;
import com.syridor.lqdb.app.util.DateTimeUtil;
import com.syridor.lqdb.app.widget.circleimageview.RoundImageView;

import java.util.List;

/**
 * @Description: 晒单分享列表
 */
public class BaskListAdapter extends BaseAdapter {
	private Context mContext;
	private List<BaskBean> mData;

	public BaskListAdapter(Context context, List<BaskBean> data) {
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
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh;
		if (view == null) {
			// Inflated with a null parent, so the layout params on view_bask_item's root are
			// dropped.
			view = LayoutInflater.from(mContext).inflate(R.layout.view_bask_item, null);
			vh = new ViewHolder();
			vh.head = (RoundImageView) view.findViewById(R.id.bask_item_head);
			vh.name = (TextView) view.findViewById(R.id.bask_item_name);
			vh.time = (TextView) view.findViewById(R.id.bask_item_time);
			vh.title = (TextView) view.findViewById(R.id.bask_item_title);
			vh.content = (TextView) view.findViewById(R.id.bask_item_content);
			vh.img = (ImageView) view.findViewById(R.id.bask_item_img);
			view.setTag(vh);
		} else {
			// For a reused row, views come from the cached holder, avoiding findViewById on each
			// bind.
			vh = (ViewHolder) view.getTag();
		}
		BaskBean bean = mData.get(position);
		// Every field is set on each bind, so a reused row never keeps the previous item's text.
		ImageLoader.getInstance().displayImage(bean.getUserphoto(), vh.head);
		vh.name.setText(bean.getUsername());
		// sd_time is formatted for display by DateTimeUtil.getUnixLongDate.
		vh.time.setText(DateTimeUtil.getUnixLongDate(bean.getSd_time()));
		vh.title.setText(bean.getSd_title());
		vh.content.setText(bean.getSd_content());
		ImageLoader.getInstance().displayImage(bean.getSd_thumb(), vh.img);
		return view;
	}

	public void updata(List<BaskBean> data) {
		// Swaps the reference; when BaskListActivity passes its own mData, this only refreshes.
		mData = data;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		RoundImageView head;
		TextView name, time, title, content;
		ImageView img;
	}
}
