/*
 * Binds a list of AddressManagerBean entries to rows of two text lines plus an edit button. Each
 * row joins whichever fields its entry has, so delivery addresses, top-up numbers and game
 * accounts share one layout. The edit button reports the row position to an optional listener set
 * with setOnManagerBianjiListener. The list is held by reference, so callers change it and then
 * call notifyDataSetChanged.
 */
package com.syridor.lqdb.app.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.bean.AddressManagerBean;
import com.syridor.lqdb.app.util.TextUtil;

import java.util.List;

/**
 * @Description: 收货信息列表：收货人与手机号、地址或游戏账号，“编辑”按钮回调 bianji(position)
 */
public class AddressChooseAdapter extends BaseAdapter {
	private Context mContext;
	private List<AddressManagerBean> mData;
	private OnManagerBianjiListener mListener;

	public AddressChooseAdapter(Context context, List<AddressManagerBean> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_address_choose_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.edit = (TextView) convertView.findViewById(R.id.tv_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressManagerBean bean = mData.get(position);
		// Empty fields drop out, so this one line fits any type of entry.
		holder.name.setText(join(" ", bean.getShouhuoren(), bean.getMobile(), bean.getGame_name(), bean.getGame_zone()));
		// Region parts are joined without separators, then the game number and nickname with a
		// space; parts A, B, C and D with no game fields give ABCD.
		holder.address.setText(join("", bean.getSheng(), bean.getShi(), bean.getXian(), bean.getJiedao())
				+ join(" ", bean.getGame_number(), bean.getGame_nickname()));
		// The listener is attached again on each bind, because a recycled row may now stand for
		// another position.
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.bianji(position);
				}
			}
		});
		return convertView;
	}

	private static String join(String sep, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String s : parts) {
			if (!TextUtil.isEmpty(s)) {
				// The separator is written only once something has been kept, so skipped parts
				// never leave a leading or doubled separator.
				sb.append(sb.length() > 0 ? sep : "").append(s);
			}
		}
		return sb.toString();
	}

	class ViewHolder {
		TextView name;
		TextView address;
		TextView edit;
	}

	public void setOnManagerBianjiListener(OnManagerBianjiListener listener) {
		mListener = listener;
	}

	public interface OnManagerBianjiListener {
		void bianji(int i);
	}
}
