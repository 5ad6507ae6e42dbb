/*
 * Binds a list of past-round records to rows that show either the drawn result or a not-yet-drawn
 * notice. Rows are recycled through a Holder kept in the view tag, so every bind rewrites each
 * text field, empty strings included, to clear what the previous item left behind. Avatars load
 * through the shared ImageLoader with display options built once in the constructor.
 */
package com.syridor.lqdb.app.activity.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.shop.bean.BeforeBean;
import com.syridor.lqdb.app.util.DateTimeUtil;
import com.syridor.lqdb.app.util.TextUtil;
import com.syridor.lqdb.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class BeforeAdapter extends BaseAdapter {

	private Context mContext;
	private List<BeforeBean> mData;

	/**
	 * Shows icon_head while loading, for an empty URL and on failure; decodes as RGB_565 and
	 * caches in memory and on disk.
	 */
	private DisplayImageOptions options;

	public BeforeAdapter(Context context, List<BeforeBean> data) {
		mContext = context;
		mData = data;
		 options = new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.icon_head)
		 .showImageForEmptyUri(R.drawable.icon_head)
		 .showImageOnFail(R.drawable.icon_head)
		 .imageScaleType(ImageScaleType.EXACTLY)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .cacheInMemory(true).cacheOnDisk(true)
		 .displayer(new SimpleBitmapDisplayer())
		 .build();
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.adapter_before_item, null);
			holder.layout_open_No = (LinearLayout) convertView.findViewById(R.id.layout_open_No);
			holder.layout_open_Yse = (LinearLayout) convertView.findViewById(R.id.layout_open_Yes);
			holder.mTimesNo = (TextView) convertView.findViewById(R.id.before_item_times_no);
			holder.mTimesYes = (TextView) convertView.findViewById(R.id.before_item_times_yes);
			holder.mDate = (TextView) convertView.findViewById(R.id.before_item_date);
			holder.mImg = (RoundImageView) convertView
					.findViewById(R.id.before_item_head_img);
			holder.mName = (TextView) convertView.findViewById(R.id.before_item_name);
			holder.mAddress = (TextView) convertView
					.findViewById(R.id.before_item_address);
			holder.mLuckNum = (TextView) convertView
					.findViewById(R.id.before_item_luckNum);
			holder.mPesNum = (TextView) convertView
					.findViewById(R.id.before_item_pesNum);
			holder.noInfo = (TextView) convertView.findViewById(R.id.tv_no_info);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Status "1" switches to the drawn-result layout. Any other status shows the not-drawn
		// layout, with a notice picked from the two time fields: q_end_time "" with jiexiao_time
		// "0" gives the in-progress text.
		if(mData.get(position).getStatus().equals("1")){
			holder.layout_open_Yse.setVisibility(View.VISIBLE);
			holder.layout_open_No.setVisibility(View.GONE);
		}else{
			holder.layout_open_Yse.setVisibility(View.GONE);
			holder.layout_open_No.setVisibility(View.VISIBLE);
			if(mData.get(position).getQ_end_time().equals("") && mData.get(position).getJiexiao_time().equals("0")){
				// Other combinations show no text.
				holder.noInfo.setText("正在火热进行中,请前往购买...");
			}else if(!mData.get(position).getQ_end_time().equals("") && mData.get(position).getJiexiao_time().equals("")){
				// Reached when q_end_time is set but jiexiao_time is still empty, for example
				// q_end_time "x" with jiexiao_time "".
				holder.noInfo.setText("即将揭晓,正在倒计时...");
			}else{
				// Clearing matters because a recycled row may still hold a notice from an earlier
				// item.
				holder.noInfo.setText("");
			}
		}
		
		ImageLoader.getInstance().displayImage(
				mData.get(position).getImg(), holder.mImg,options);
		// Both issue labels get the same text, so whichever layout is visible shows the round
		// number.
		holder.mTimesNo.setText("第"+mData.get(position).getQishu() + "期");
		holder.mTimesYes.setText("第"+mData.get(position).getQishu() + "期");
		// The reveal date appears only when both time fields are non-empty. In that case
		// jiexiao_time is parsed as a double and passed through TextUtil.fomat and
		// DateTimeUtil.getUnixLongDate, so it must be numeric.
		if(!mData.get(position).getQ_end_time().equals("") && !mData.get(position).getJiexiao_time().equals(""))
			holder.mDate.setText("揭晓时间："+ ""+ DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(mData.get(position).getJiexiao_time()))));
		else
			holder.mDate.setText("");
		holder.mName.setText(mData.get(position).getUsername());
		// An empty ip shows nothing; any other value is wrapped in parentheses.
		if(mData.get(position).getIp().equals(""))
			holder.mAddress.setText("");
		else
			holder.mAddress.setText("(" + mData.get(position).getIp() + ")");
		holder.mLuckNum.setText(mData.get(position).getQ_user_code());
		holder.mPesNum.setText(mData.get(position).getGonumber());
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; layout_open_Yse holds the
	 * layout_open_Yes view.
	 */
	private class Holder {
		LinearLayout layout_open_Yse, layout_open_No;
		TextView mTimesNo,mTimesYes, mDate, mName, mAddress, mLuckNum, mPesNum, noInfo;
		RoundImageView mImg;
	}
}
