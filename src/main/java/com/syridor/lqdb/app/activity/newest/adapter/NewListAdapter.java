/*
 * Binds the latest-results rows: an entry with a uid shows its winner, and an entry without one
 * shows a countdown drawn from waittime. A single Runnable on a Handler ticks once a second. Each
 * tick lowers every positive waittime in the shared list by one, redraws the countdown of every
 * row view ever created, and reports each entry that just reached zero through onRefresh. Only
 * updata starts the ticks from outside, and the ticks keep re-posting themselves while any entry
 * still has time left. The counting flag keeps a second chain of ticks from being scheduled.
 */
package com.syridor.lqdb.app.activity.newest.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.newest.Bean.NewBean;
import com.syridor.lqdb.app.util.DateTimeUtil;
import com.syridor.lqdb.app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 最新揭晓列表：已揭晓的显示获得者（点击进入其个人中心），即将揭晓的显示倒计时。
 *               倒计时每秒减少 waittime，到 0 时通过 onRefresh(位置) 通知重新获取该条数据。
 */
public class NewListAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewBean> mData;
	private DisplayImageOptions options;
	private OnNewListListener mListener;
	/**
	 * Created on the thread that builds the adapter, so each countdown tick runs on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();
	/** 已创建的行，倒计时时刷新其中的倒计时文字 */
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();
	/**
	 * True while a tick is already posted; startCount checks it so that only one chain of ticks
	 * runs at a time.
	 */
	private boolean counting;

	private Runnable countDown = new Runnable() {

		@Override
		public void run() {
			// Cleared first so that the startCount call at the end of this tick can post the next
			// one.
			counting = false;
			List<Integer> ended = new ArrayList<Integer>();
			for (int i = 0; i < mData.size(); i++) {
				int time = TextUtil.toInt(mData.get(i).getWaittime(), 0);
				if (time > 0) {
					mData.get(i).setWaittime(String.valueOf(time - 1));
					// A value of 1 has just become 0, so this entry finished during this tick. For
					// example, waittime "1" is stored as "0" and its index is reported below.
					if (time == 1) {
						ended.add(i);
					}
				}
			}
			// Every row view ever inflated is redrawn, whatever position it currently shows,
			// because the list holds all of them.
			for (ViewHolder holder : holders) {
				showCount(holder);
			}
			// Listeners are called after the redraw, so the row already reads as being revealed
			// when a refresh is requested.
			for (int position : ended) {
				if (mListener != null) {
					mListener.onRefresh(position);
				}
			}
			// Posts the next tick only if some entry still has time left; otherwise the countdown
			// stops until updata runs again.
			startCount();
		}
	};

	public NewListAdapter(Context context, List<NewBean> data) {
		mContext = context;
		mData = data;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_new_item, null);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.new_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.new_item_title);
			holder.qishu = (TextView) convertView.findViewById(R.id.new_item_qishu);
			holder.layoutWinner = convertView.findViewById(R.id.new_item_layout_winner);
			holder.user = (TextView) convertView.findViewById(R.id.new_item_user);
			holder.gonumber = (TextView) convertView.findViewById(R.id.new_item_gonumber);
			holder.luckNum = (TextView) convertView.findViewById(R.id.new_item_luckNum);
			holder.time = (TextView) convertView.findViewById(R.id.new_item_time);
			holder.layoutCount = convertView.findViewById(R.id.new_item_layout_count);
			holder.count = (TextView) convertView.findViewById(R.id.new_item_count);
			convertView.setTag(holder);
			// Kept so that the tick can redraw rows it was never asked to bind. Recycled views
			// reuse the same holder.
			holders.add(holder);
		}
		bind((ViewHolder) convertView.getTag(), position);
		return convertView;
	}

	private void bind(ViewHolder holder, final int position) {
		NewBean bean = mData.get(position);
		// Stored so that showCount can find this row's entry when a later tick redraws it.
		holder.position = position;
		holder.title.setText(bean.getTitle());
		holder.qishu.setText("期号：" + bean.getQishu());
		ImageLoader.getInstance().displayImage(bean.getThumb(), holder.image, options);
		if (TextUtil.isEmpty(bean.getUid())) {
			// 还没有获得者：倒计时
			holder.layoutWinner.setVisibility(View.GONE);
			holder.layoutCount.setVisibility(View.VISIBLE);
			showCount(holder);
		} else {
			holder.layoutCount.setVisibility(View.GONE);
			holder.layoutWinner.setVisibility(View.VISIBLE);
			holder.user.setText(bean.getUsername());
			holder.user.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.OnToUserCenter(position);
					}
				}
			});
			holder.gonumber.setText("本期参与：" + bean.getGonumber() + "人次");
			holder.luckNum.setText("幸运号码：" + bean.getQ_user_code());
			// q_end_time must parse as a number; TextUtil.fomat formats it before it is turned
			// into a date string.
			holder.time.setText("揭晓时间：" + DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(bean.getQ_end_time()))));
		}
	}

	private void showCount(ViewHolder holder) {
		// Guards holders that are still bound to positions past the end of a shorter list passed
		// in by updata.
		if (holder.position >= mData.size()) {
			return;
		}
		int time = TextUtil.toInt(mData.get(holder.position).getWaittime(), 0);
		if (time > 0) {
			// For example, 125 seconds gives 125 / 60 = 2 minutes and 125 % 60 = 5 seconds; each
			// part goes through get0Num and the two are joined with a colon.
			holder.count.setText(DateTimeUtil.get0Num(time / 60) + ":" + DateTimeUtil.get0Num(time % 60));
		} else {
			holder.count.setText("正在揭晓...");
		}
	}

	private void startCount() {
		if (counting) {
			return;
		}
		// Stops at the first entry with positive time, because one pending tick serves the whole
		// list.
		for (NewBean bean : mData) {
			if (TextUtil.toInt(bean.getWaittime(), 0) > 0) {
				counting = true;
				handler.postDelayed(countDown, 1000);
				return;
			}
		}
	}

	public void updata(List<NewBean> list) {
		mData = list;
		notifyDataSetChanged();
		// The only outside call that starts the countdown; the constructor does not start it.
		startCount();
	}

	/** 只重绘一行：view 为该行当前显示的视图 */
	public void updata2(List<NewBean> list, View view, int position) {
		mData = list;
		// Binds without notifyDataSetChanged and without starting the countdown. The view passed
		// in must be the one currently showing that position.
		bind((ViewHolder) view.getTag(), position);
	}

	public void setOnNewListListener(OnNewListListener listener) {
		mListener = listener;
	}

	public interface OnNewListListener {
		/** 点击获得者 */
		void OnToUserCenter(int i);

		/** 该行倒计时结束 */
		void onRefresh(int position);
	}

	class ViewHolder {
		/**
		 * The position last bound into this view, read by showCount.
		 */
		int position;
		ImageView image;
		TextView title;
		TextView qishu;
		View layoutWinner;
		TextView user;
		TextView gonumber;
		TextView luckNum;
		TextView time;
		View layoutCount;
		TextView count;
	}
}
