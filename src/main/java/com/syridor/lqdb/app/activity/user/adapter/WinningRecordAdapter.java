/*
 * Binds a list of WinningRecordBean items to rows inflated from view_winning_record, reusing row
 * views through a ViewHolder kept as each view's tag. getView fills the texts, sizes the image and
 * loads it through the shared ImageLoader, using options built once in the constructor. It then
 * chooses between the sign row and layout_lookNum from isget, and picks the corner mark from
 * yunjiage and xiangou. Tapping layout_lookNum passes the row position to the listener given to
 * setOnonWinningRecordListener, and updata swaps the list and triggers a redraw.
 */
package com.syridor.lqdb.app.activity.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.bean.WinningRecordBean;
import com.syridor.lqdb.app.util.DateTimeUtil;
import com.syridor.lqdb.app.util.ScreenUtil;
import com.syridor.lqdb.app.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class WinningRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<WinningRecordBean> mData;
	/**
	 * Built once in the constructor and shared by every row's image load, so the cache and
	 * placeholder settings apply to all rows alike.
	 */
	private DisplayImageOptions options;

	public WinningRecordAdapter(List<WinningRecordBean> data, Context context) {
		this.mData = data;
		mContext = context;

		// icon_head stands in while loading, for an empty URI and on failure. RGB_565 bitmaps with
		// memory and disk caching keep repeated scrolling cheap.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageOnLoading(R.drawable.icon_head)
				.showImageForEmptyUri(R.drawable.icon_head)
				.showImageOnFail(R.drawable.icon_head)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer());

		options = b.build();
	}

	@Override
	public int getCount() {
		// Reads size() directly, so the list given to the constructor or to updata must not be
		// null even though getView checks for it.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when updata supplies
		// a new list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row looks up each child view once and stores them in a holder set as the tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_winning_record, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.totalNum = (TextView) convertView
					.findViewById(R.id.tv_total_num);
			holder.luckyNum = (TextView) convertView
					.findViewById(R.id.tv_lucky_num);
			holder.thisNum = (TextView) convertView
					.findViewById(R.id.tv_this_num);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.stage = (TextView) convertView.findViewById(R.id.tv_stage);
			holder.layout_sign = (LinearLayout) convertView.findViewById(R.id.layout_sign);
			holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.img_mark = (ImageView) convertView.findViewById(R.id.img_mark);
			holder.layout_lookNum = (RelativeLayout) convertView.findViewById(R.id.layout_lookNum);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous item's state, which is why every branch
			// below sets text or visibility explicitly.
			holder = (ViewHolder) convertView.getTag();
		}

		if (mData != null) {
			holder.title.setText(mData.get(position).getShopname());
			holder.totalNum.setText("总需："
					+ mData.get(position).getZongrenshu() + "人次");
			holder.luckyNum.setText(mData.get(position).getHuode());
			holder.stage.setText("参与期号："
					+ mData.get(position).getShopqishu());
			holder.thisNum.setText(mData.get(position).getGonumber());
			// An empty string leaves the time blank. Any other value is parsed with
			// Double.parseDouble before formatting, so it must be numeric text and never null.
			if(!mData.get(position).getTime().equals("")){
				holder.time.setText("揭晓时间："
						+ DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double
										.parseDouble(mData.get(position)
												.getTime()))));
			}else{
				holder.time.setText("");
			}
			// square image, a quarter of the screen width minus 60dp
			int pd=(ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 60))*1/4;
			int height=pd;
			RelativeLayout.LayoutParams pd1=new RelativeLayout.LayoutParams(pd, height);
			// These margins are raw pixels passed straight to setMargins, not scaled like the
			// width.
			pd1.setMargins(20,0,40,0);
			holder.image.setLayoutParams(pd1);

			ImageLoader.getInstance().displayImage(
					mData.get(position).getUphoto(), holder.image, options);
			// A null isget hides the sign row and shows layout_lookNum, whatever the recycled view
			// showed.
			if(mData.get(position).getIsget()!=null){
				holder.layout_lookNum.setVisibility(View.GONE);
				holder.layout_sign.setVisibility(View.VISIBLE);
				// Only "1", "0" and "2" set tv_sign. Any other non-null value shows the sign row
				// but keeps whatever text and color the recycled view last had.
				if("1".equals(mData.get(position).getIsget())){
					holder.tv_sign.setText("已签收");
					holder.tv_sign.setTextColor(Color.parseColor("#7DA21E"));
				}else if("0".equals(mData.get(position).getIsget())){
					holder.tv_sign.setText("未签收");
					holder.tv_sign.setTextColor(Color.parseColor("#555555"));
				}else if("2".equals(mData.get(position).getIsget())){
					// The status value matters only in the "2" branch. "2" and "4" have their own
					// texts, and every other status, null included, gets the address prompt.
					if("2".equals(mData.get(position).getStatus())){
						holder.tv_sign.setText("请尽快领取奖品");
					}else if("4".equals(mData.get(position).getStatus())){
						holder.tv_sign.setText("请确认手机号");
					}else{
						holder.tv_sign.setText("请确认收货地址");
					}

					holder.tv_sign.setTextColor(mContext.getResources().getColor(R.color.nav_bg_color));
				}
			}else{
				holder.layout_sign.setVisibility(View.GONE);
				holder.layout_lookNum.setVisibility(View.VISIBLE);
			}
			// When yunjiage is null, img_mark is hidden.
			if(mData.get(position).getYunjiage()!=null){
				// "10" is tested first, so it wins over any xiangou value. xiangou is read only
				// when yunjiage is non-null and not "10", and it must be non-null then.
				if(mData.get(position).getYunjiage().equals("10")){
					holder.img_mark.setVisibility(View.VISIBLE);
					holder.img_mark.setBackgroundResource(R.drawable.icon_mark);
				}else if(!mData.get(position).getXiangou().equals("0")){
					holder.img_mark.setVisibility(View.VISIBLE);
					holder.img_mark.setBackgroundResource(R.drawable.icon_mark2);
				}else{
					holder.img_mark.setVisibility(View.GONE);
				}
			}else{
				holder.img_mark.setVisibility(View.GONE);
			}
			// A new listener is attached on every bind and captures this call's position, so a
			// recycled row reports the item it now shows.
			holder.layout_lookNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mListener is read at click time, so a listener set after rows are bound
					// still receives clicks; with none set the tap is ignored.
					if(mListener != null){
						mListener.onLookMyNum(position);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, then notifyDataSetChanged makes the
	 * list view call getCount and getView again.
	 */
	public void updata(List<WinningRecordBean> list) {
		mData = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView totalNum;
		TextView luckyNum;
		TextView thisNum;
		TextView time;
		TextView stage;
		LinearLayout layout_sign;
		TextView tv_sign;
		ImageView img_mark;
		RelativeLayout layout_lookNum;
	}

	private onWinningRecordListener mListener;

	public interface onWinningRecordListener {
		public void onLookMyNum(int position);
	}


	public void setOnonWinningRecordListener(onWinningRecordListener listener) {
		mListener = listener;
	}
}
