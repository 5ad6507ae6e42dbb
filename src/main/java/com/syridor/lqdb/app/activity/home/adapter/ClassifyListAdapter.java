/*
 * Product list adapter showing image, title, total and remaining counts. Taps on the add button go
 * to an OnClassifyListListener with the row's image, position and window coordinates, so the host
 * can animate the add.
 */
package com.syridor.lqdb.app.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.bean.HomeShopBean;

import java.util.List;

/**
 * @Description: 商品列表（分类、搜索结果）：图片、名称、总需/剩余人次、加入清单
 */
public class ClassifyListAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomeShopBean> mData;
	/**
	 * Must be set before any add tap, because the click handler calls it directly.
	 */
	private OnClassifyListListener mListener;

	public ClassifyListAdapter(Context context, List<HomeShopBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void updata(List<HomeShopBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	public void setOnClassifyListListener(OnClassifyListListener listener) {
		this.mListener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_classify_list_item, parent, false);
		}
		HomeShopBean bean = mData.get(position);
		final ImageView img = (ImageView) convertView.findViewById(R.id.iv_img);
		ImageLoader.getInstance().displayImage(bean.getThumb(), img);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.tv_total_num)).setText("总需：" + bean.getZongrenshu() + "人次");
		((TextView) convertView.findViewById(R.id.tv_surplus_num)).setText("剩余：" + bean.getShenyurenshu());
		// The listener is replaced on each bind, so a recycled row reports its current position;
		// position and img are final for use in the anonymous class.
		convertView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getLocationInWindow fills this with the image's top-left x and y in window
				// coordinates.
				int[] location = new int[2];
				img.getLocationInWindow(location);
				mListener.onAddList(img.getDrawable(), position, location);
			}
		});
		return convertView;
	}

	/**
	 * Implemented by the host screen to receive add-to-list taps.
	 */
	public interface OnClassifyListListener {
		/** 加入清单：商品图片、位置、图片在窗口中的坐标（飞入清单动画的起点） */
		void onAddList(Drawable d, int i, int[] location);
	}
}
