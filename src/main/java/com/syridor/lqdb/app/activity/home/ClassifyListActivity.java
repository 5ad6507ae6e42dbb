/*
 * Pages through the goods of one category. onCreate reads the title, category id and type from the
 * intent extras, then firstLoad clears the list and calls the list view's first refresh. The
 * refresh listener resets pgnm to 1 and clears the data, while load-more keeps both. Each
 * successful page is appended to mData, puts the total count in the title, turns load-more on or
 * off by comparing the loaded size with that count, and advances pgnm. Adding an item to the cart
 * animates it toward the nav cart, stores it through SharedPreferencesUtil and redraws the badge,
 * which onResume also redraws.
 */
package com.syridor.lqdb.app.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.home.adapter.ClassifyListAdapter;
import com.syridor.lqdb.app.bean.HomeShopBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.AddCartAnimationUtil;
import com.syridor.lqdb.app.util.AnimationUtil;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyListActivity extends BaseActivity {
	/**
	 * These keys match the literal extra names that ClassifyActivity puts on its intent.
	 */
	public static final String CLASSIFY_TITLE = "CLASSIFY_TITLE";
	public static final String CLASSIFY_CATE_ID = "CLASSIFY_CATE_ID";
	public static final String CLASSIFY_CATE_TYPE = "CLASSIFY_CATE_TYPE";
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	/**
	 * 0 for the first load, 1 for pull-to-refresh, 2 for load-more; it is passed to onComplete so
	 * the list view can finish the matching action.
	 */
	private int state;// 刷新状态
	private List<HomeShopBean> mData;
	private ClassifyListAdapter mAdapter;
	private String cateID = "";
	/**
	 * onCreate overwrites this default with the extra, which getStringExtra returns as null when
	 * it is absent.
	 */
	private String typeString = "1";
	private String title;
	private RelativeLayout Nav_car;
	private TextView Nav_car_num;
	private TextView Nav_car_icon;
	private LinearLayout Nav_left;
	/**
	 * The next page to request. It starts at 1, is reset on refresh and only advances after a 200
	 * response, so a failed page is requested again on the next load-more.
	 */
	private int pgnm = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify_list);
		this.title = getIntent().getStringExtra(CLASSIFY_TITLE);
		this.cateID = getIntent().getStringExtra(CLASSIFY_CATE_ID);
		typeString = getIntent().getStringExtra(CLASSIFY_CATE_TYPE);
		initNavCar(this.title);
		initViews();
		firstLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updataCar();
	}

	private void firstLoad() {
		state = 0;
		// The list is emptied and the adapter notified before the first request, so old rows are
		// not shown while it runs.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		xlistview.fisrtRefresh();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		mData = new ArrayList<HomeShopBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		Nav_car = (RelativeLayout) findViewById(R.id.Nav_car);
		Nav_car_num = (TextView) findViewById(R.id.Nav_car_num);
		Nav_car_icon=(TextView)findViewById(R.id.tv_car);
		mAdapter = new ClassifyListAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		mAdapter.setOnClassifyListListener(new ClassifyListAdapter.OnClassifyListListener() {
			@Override
			public void onAddList(Drawable d, int i, int[] location) {
				AddCartAnimationUtil.doAnim(mContext, d, location, Nav_car,
						ClassifyListActivity.this);
				if (mData.get(i).getXiangou().equals("1")) {
					SharedPreferencesUtil.writeCar(mContext, mData.get(i)
							.getId(), mData.get(i).getZongrenshu(), mData.get(
							i).getZongrenshu());
				} else if (mData.get(i).getXiangou().equals("2")) {
					SharedPreferencesUtil.writeCar(mContext, mData.get(i)
							.getId(), mData.get(i).getXg_number(),
							mData.get(i).getYunjiage());
				} else {
					SharedPreferencesUtil.writeCar(mContext, mData.get(i)
							.getId(), mData.get(i).getMinNumber(),
							mData.get(i).getYunjiage());
				}

				// The badge count is read back from the "CAR_NUM" preference.
				updataCar();
			}
		});

		Nav_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NavCar();
			}
		});

		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				// List view positions sit one ahead of mData, so position 1 maps to mData index 0.
				intent.putExtra("SHOP_ID", mData.get(position - 1).getId());
				if (mData.get(position - 1).getYunjiage().equals("10")) {
					intent.putExtra("SHOP_TYPE", "1");
				}
				// This check runs after the yunjiage check, so an item matching both gets
				// SHOP_TYPE "2", and an item matching neither gets no SHOP_TYPE extra.
				if (mData.get(position - 1).getXiangou().equals("1")) {
					intent.putExtra("SHOP_TYPE", "2");
				}
				startActivity(intent);
			}

		});
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clearing mData and restarting at page 1 before the request makes the response
				// replace the old rows instead of adding to them.
				state = 1;
				pgnm = 1;
				mData.clear();
				initDatas();
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				// pgnm and mData are kept, so the next page is appended after the rows already
				// loaded.
				state = 2;
				initDatas();
			}
		});
	}
	@Override
	protected void initDatas() {
		loadData();
	}
	/** 请求一页商品（搜索结果页按关键字请求） */
	protected void loadPage(int pgnm, DefaultAsyncCallback callback) {
		// The pgnm parameter shadows the field; the category id and type come from the intent.
		AsyncHttpClientUtil.getInstance(mContext).loadClassifyList(cateID, pgnm, typeString, callback);
	}
	private void loadData() {
		loadPage(pgnm,
				new DefaultAsyncCallback(mContext,mLoadingDlg) {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject response = new JSONObject(result);
					int code=response.getInt("code");
					
					if (code==200) {
						String data = response.getString("data");
						OurSystem.out("-----------商品分类数据:" + result);
						Type typeOfHomeShopBean = new TypeToken<List<HomeShopBean>>() {
						}.getType();
						List<HomeShopBean> temp = new ArrayList<HomeShopBean>();
						temp = new Gson().fromJson(data, typeOfHomeShopBean);
						// Appended, so after a refresh the list holds only page 1, and after a
						// load-more it holds every page so far.
						mData.addAll(temp);
						// For example, the title "Title" with a count of 25 becomes "Title(25)".
						initNavCar(title +"("+ response.getString("count") + ")");

						if (response.getString("count")!=null && !response.getString("count").equals("")) {
							String s=response.getString("count");
							// With a count of "25" and pages of 10, 20 loaded items keep load-more
							// on; after the third page, 25 is not less than 25, so the footer
							// shows and load-more turns off.
							if (mData.size() < Integer.valueOf(s)) {
								xlistview.setPullLoadEnable(true);
							}else{
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
						mAdapter.updata(mData);
						xlistview.setxListViewItemNum(mData.size());
						// Advanced only after a page is added, so the next load-more asks for the
						// following page.
						pgnm++;
					}else if(code==302){
						// A 302 code goes to loginAgain and leaves the list and pgnm unchanged.
						loginAgain();
					}else{
						// For any other code, rows already loaded stay visible with the bottom
						// footer; an empty list shows the empty view, its message and the
						// suggestion helpers instead.
						if(mData.size() > 0 ){
							xlistview.BottomVisible(true);
						}else{
							((TextView) findViewById(R.id.view_empty_txt_1)).setText("暂时没有该类商品");
							AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
							goShopping();
							doguess();
							xlistview.BottomVisible(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs for 200, for other codes and for parse errors alike, so the list view
					// always leaves its refresh or load-more state.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int code, String errMsg) {
				super.onFail(code, errMsg);
				// Network failure also ends the list view's loading state; pgnm is unchanged, so a
				// retry asks for the same page.
				onComplete(xlistview, state);
			}
		});
	}
	private void updataCar() {
		// The badge is hidden when the stored count is 0 or missing, since the default is 0.
		if (SharedPreferencesUtil.readInt(mContext, "CAR_NUM", 0) > 0) {
			Nav_car_num.setVisibility(View.VISIBLE);
			Nav_car_num.setText(""+ SharedPreferencesUtil.readInt(mContext,"CAR_NUM", 0));
		} else {
			Nav_car_num.setVisibility(View.GONE);
		}
	}

}
