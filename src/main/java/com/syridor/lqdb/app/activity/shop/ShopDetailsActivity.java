/*
 * Shows one period of a product. onCreate reads the ids from the intent, loadDetails fetches the
 * period, and showDetails fills the header and stores the period in mShop. Only after that does
 * loadList fetch the first page of either the period's participation records or the product's past
 * periods, depending on the selected tab. A period in countdown state drives ShopCountAdapter from
 * a Handler loop every 30 ms until its waittime has passed, and then loads the details again.
 * Pull-to-refresh reloads everything, and load-more requests the next page through the state and
 * pgnm fields that the list calls share with their callback.
 */
package com.syridor.lqdb.app.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.shop.adapter.BeforeAdapter;
import com.syridor.lqdb.app.activity.shop.adapter.ShopCountAdapter;
import com.syridor.lqdb.app.activity.shop.bean.BeforeBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.DateTimeUtil;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;
import com.syridor.lqdb.app.util.TextUtil;
import com.syridor.lqdb.app.widget.circleimageview.RoundImageView;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 商品详情（SHOP_ID；SHOP_TYPE 1 十元、2 限购；PRIZE_ID 查看的用户）：一期商品的图片、
 *               价值、总需和剩余人次；倒计时中显示倒计时，已揭晓显示获得者；下方为所有参与记录或往期揭晓
 */
public class ShopDetailsActivity extends BaseActivity {

	private String shopID;
	private String shopType;
	/**
	 * Sent to the detail request together with shopID; both come straight from the intent extras.
	 */
	private String prizeID;
	/** 当前显示的一期（mobile/detail 的 data） */
	private JSONObject mShop;

	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private ImageView shopImg;
	private TextView typeTxt, titleTxt, qishuTxt, moneyTxt, needTxt, leftTxt, addCar;
	private ListView countList;
	private View winnerLayout;
	private RoundImageView winnerImg;
	private TextView winnerName, winnerCode, winnerNum, winnerTime;
	private TextView recordTab, beforeTab;

	/** true 往期揭晓，false 所有参与记录 */
	private boolean showBefore = false;
	/**
	 * 1 asks loadList for the first page and clears the existing rows when it arrives; 2 appends
	 * the next page.
	 */
	private int state = 1;
	/**
	 * The next page number to request. It is reset to 1 for a first page and advanced only after a
	 * response with code 200.
	 */
	private int pgnm = 1;
	private List<BeforeBean> mBeforeData = new ArrayList<BeforeBean>();
	private BeforeAdapter mBeforeAdapter;
	private List<Map<String, String>> mRecordData = new ArrayList<Map<String, String>>();
	private SimpleAdapter mRecordAdapter;

	private ShopCountAdapter mCountAdapter;
	/**
	 * Countdown length in seconds, taken from the period's waittime string.
	 */
	private String countTime;
	/**
	 * Uptime in milliseconds when the countdown started. Elapsed time is measured from this point,
	 * so ticks that run late do not drift.
	 */
	private long countStart;
	private Handler mHandler = new Handler();
	private Runnable countRunnable = new Runnable() {
		@Override
		public void run() {
			// Elapsed time in hundredths of a second: 1500 ms since the start gives 150.
			int passed = (int) ((SystemClock.uptimeMillis() - countStart) / 10);
			mCountAdapter.setServerTime(passed);
			// waittime is in seconds, so it is scaled by 100 to match. With waittime "30", the
			// loop stops once more than 3000 hundredths, just over 30 s, have passed.
			if (passed <= Integer.parseInt(countTime) * 100) {
				mHandler.postDelayed(this, 30);
			} else {
				// 倒计时结束，重新取得揭晓结果
				loadDetails();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_details);
		shopID = getIntent().getStringExtra("SHOP_ID");
		shopType = getIntent().getStringExtra("SHOP_TYPE");
		prizeID = getIntent().getStringExtra("PRIZE_ID");
		initNav("商品详情");
		initViews();
		initDatas();
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick, so neither the countdown nor its final reload runs after the
		// activity is destroyed.
		mHandler.removeCallbacks(countRunnable);
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		xlistview = (XListView) findViewById(R.id.xlistview);
		View head = LayoutInflater.from(mContext).inflate(R.layout.view_shop_details_head, null);
		// The header is added as a non-selectable item, so taps on it are not reported as list
		// item clicks.
		xlistview.addHeaderView(head, null, false);
		shopImg = (ImageView) head.findViewById(R.id.shop_det_img);
		typeTxt = (TextView) head.findViewById(R.id.shop_det_type);
		titleTxt = (TextView) head.findViewById(R.id.shop_det_title);
		qishuTxt = (TextView) head.findViewById(R.id.shop_det_qishu);
		moneyTxt = (TextView) head.findViewById(R.id.shop_det_money);
		needTxt = (TextView) head.findViewById(R.id.shop_det_need);
		leftTxt = (TextView) head.findViewById(R.id.shop_det_left);
		countList = (ListView) head.findViewById(R.id.shop_det_count);
		winnerLayout = head.findViewById(R.id.shop_det_winner);
		winnerImg = (RoundImageView) head.findViewById(R.id.shop_det_winner_img);
		winnerName = (TextView) head.findViewById(R.id.shop_det_winner_name);
		winnerCode = (TextView) head.findViewById(R.id.shop_det_winner_code);
		winnerNum = (TextView) head.findViewById(R.id.shop_det_winner_num);
		winnerTime = (TextView) head.findViewById(R.id.shop_det_winner_time);
		recordTab = (TextView) head.findViewById(R.id.shop_det_record);
		beforeTab = (TextView) head.findViewById(R.id.shop_det_before);
		addCar = (TextView) findViewById(R.id.shop_det_addCar);

		// Any other type leaves typeTxt as the layout declares it.
		if ("1".equals(shopType)) {
			typeTxt.setText("十元专区");
			typeTxt.setVisibility(View.VISIBLE);
		} else if ("2".equals(shopType)) {
			typeTxt.setText("限购专区");
			typeTxt.setVisibility(View.VISIBLE);
		}

		mBeforeAdapter = new BeforeAdapter(mContext, mBeforeData);
		mRecordAdapter = new SimpleAdapter(mContext, mRecordData, android.R.layout.simple_list_item_2,
				new String[] { "name", "info" }, new int[] { android.R.id.text1, android.R.id.text2 });
		// Participation records are the default tab, matching showBefore being false.
		xlistview.setAdapter(mRecordAdapter);
		recordTab.setSelected(true);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh reloads the details, and those in turn reload the first page of the
				// list.
				state = 1;
				loadDetails();
			}

			@Override
			public void onLoadMore() {
				state = 2;
				loadList();
			}
		});

		View.OnClickListener tabListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both tabs share this listener. The clicked view decides which adapter and which
				// request are used, and the list restarts from its first page.
				showBefore = v == beforeTab;
				beforeTab.setSelected(showBefore);
				recordTab.setSelected(!showBefore);
				xlistview.setAdapter(showBefore ? mBeforeAdapter : mRecordAdapter);
				state = 1;
				loadList();
			}
		};
		recordTab.setOnClickListener(tabListener);
		beforeTab.setOnClickListener(tabListener);

		head.findViewById(R.id.shop_det_toCount).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored until the details have loaded at least once.
				if (mShop == null) {
					return;
				}
				Intent intent = AppIntent.getCountActivity(mContext);
				intent.putExtra(CountActivity.SHOP_ID, mShop.optString("id"));
				intent.putExtra(CountActivity.SHOP_IMG, mShop.optString("thumb"));
				intent.putExtra(CountActivity.SHOP_TITLE, mShop.optString("title"));
				startActivity(intent);
			}
		});

		addCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 与分类列表加入清单相同：1 整期购买，2 限购人次，其余最少人次
				String id = mShop.optString("id");
				// optString returns an empty string for a missing key, so an absent xiangou takes
				// the last branch.
				if (mShop.optString("xiangou").equals("1")) {
					SharedPreferencesUtil.writeCar(mContext, id, mShop.optString("zongrenshu"), mShop.optString("zongrenshu"));
				} else if (mShop.optString("xiangou").equals("2")) {
					SharedPreferencesUtil.writeCar(mContext, id, mShop.optString("xg_number"), mShop.optString("yunjiage"));
				} else {
					SharedPreferencesUtil.writeCar(mContext, id, mShop.optString("minNumber"), mShop.optString("yunjiage"));
				}
				Toast.makeText(mContext, "已加入清单", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void initDatas() {
		loadDetails();
	}

	private void loadDetails() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadShopDetails(shopID, prizeID, null, null, null,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						OurSystem.out("---------商品详情：" + t);
						try {
							JSONObject response = new JSONObject(t);
							// Code 302 sends the user to log in again; any other code only shows
							// the server message.
							if (response.getInt("code") == 200) {
								showDetails(new JSONObject(response.getString("data")));
								// The list is loaded only after showDetails has stored mShop,
								// which loadList needs.
								state = 1;
								loadList();
							} else if (response.getInt("code") == 302) {
								loginAgain();
							} else {
								Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(int status, String msg) {
						super.onFail(status, msg);
						// Ends the pull-to-refresh as a first-page load when the request fails.
						onComplete(xlistview, 1);
					}
				});
	}

	private void showDetails(JSONObject shop) {
		// Replaced on every load, so the tabs, the add button and the calculation button always
		// use the latest period.
		mShop = shop;
		ImageLoader.getInstance().displayImage(shop.optString("thumb"), shopImg);
		titleTxt.setText(shop.optString("title"));
		qishuTxt.setText("第" + shop.optString("qishu") + "期");
		moneyTxt.setText("价值：￥" + shop.optString("money"));
		needTxt.setText("总需" + shop.optString("zongrenshu") + "人次");
		leftTxt.setText("剩余" + shop.optString("shenyurenshu") + "人次");
		// The add button shows only when the remaining count parses above zero; an empty or
		// unparsable value hides it.
		addCar.setVisibility(TextUtil.toInt(shop.optString("shenyurenshu"), 0) > 0 ? View.VISIBLE : View.GONE);

		// status 1 已揭晓，2 倒计时，其余进行中
		mHandler.removeCallbacks(countRunnable);
		String status = shop.optString("status");
		countList.setVisibility(status.equals("2") ? View.VISIBLE : View.GONE);
		if (status.equals("2")) {
			countTime = shop.optString("waittime");
			mCountAdapter = new ShopCountAdapter(mContext, countTime);
			countList.setAdapter(mCountAdapter);
			// Taken just before the first post, so the first tick shows close to zero elapsed.
			countStart = SystemClock.uptimeMillis();
			mHandler.post(countRunnable);
		}
		winnerLayout.setVisibility(status.equals("1") ? View.VISIBLE : View.GONE);
		// Only a revealed period shows the winner, with name, ip, lucky code, participations and
		// reveal time.
		if (status.equals("1")) {
			ImageLoader.getInstance().displayImage(shop.optString("userphoto"), winnerImg);
			winnerName.setText("获得者：" + shop.optString("username") + "(" + shop.optString("ip") + ")");
			winnerCode.setText("幸运号码：" + shop.optString("q_user_code"));
			winnerNum.setText("本期参与：" + shop.optString("gonumber") + "人次");
			winnerTime.setText("揭晓时间："
					+ DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(shop.optString("q_end_time")))));
		}
	}

	/** 所有参与记录（本期）或往期揭晓（本商品各期），state 1 第一页、2 下一页 */
	private void loadList() {
		// 商品未取得时不加载，取得后随之加载
		if (mShop == null) {
			return;
		}
		if (state == 1) {
			// A first-page request always restarts paging, whatever page had been reached before.
			pgnm = 1;
		}
		DefaultAsyncCallback callback = new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				OurSystem.out("---------记录：" + t);
				try {
					JSONObject response = new JSONObject(t);
					// Rows are cleared before the code is checked, so a first-page response with
					// any code empties both lists.
					if (state == 1) {
						mBeforeData.clear();
						mRecordData.clear();
					}
					if (response.getInt("code") == 200) {
						if (showBefore) {
							List<BeforeBean> list = new Gson().fromJson(response.getString("data"),
									new TypeToken<List<BeforeBean>>() {
									}.getType());
							mBeforeData.addAll(list);
						} else {
							JSONArray list = new JSONArray(response.getString("data"));
							for (int i = 0; i < list.length(); i++) {
								JSONObject r = list.getJSONObject(i);
								Map<String, String> row = new HashMap<String, String>();
								row.put("name", r.optString("username") + "(" + r.optString("ip") + ")");
								row.put("info", "参与了" + r.optString("gonumber") + "人次  "
										+ DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(r.optString("time")))));
								mRecordData.add(row);
							}
						}
						// Advanced only on success, so a failed load-more requests the same page
						// again.
						pgnm++;
					}
					int size = showBefore ? mBeforeData.size() : mRecordData.size();
					xlistview.setxListViewItemNum(size);
					// Passes true once the rows held reach the server's count. With count "25" and
					// 20 rows it passes false, and a missing count reads as 0, so any size passes
					// true.
					xlistview.BottomVisible(size >= TextUtil.toInt(response.optString("count"), 0));
					// Both adapters are notified because both lists may have been cleared above.
					mBeforeAdapter.notifyDataSetChanged();
					mRecordAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached even when parsing threw a JSONException, so the refresh or load-more
				// indicator still ends.
				onComplete(xlistview, state);
			}

			@Override
			public void onFail(int status, String msg) {
				super.onFail(status, msg);
				onComplete(xlistview, state);
			}
		};
		if (showBefore) {
			// Past periods are requested by the period's sid, and participation records by its id.
			AsyncHttpClientUtil.getInstance(mContext).loadBefore(mShop.optString("sid"), pgnm, callback);
		} else {
			AsyncHttpClientUtil.getInstance(mContext).loadAllRecord(mShop.optString("id"), pgnm, callback);
		}
	}
}
