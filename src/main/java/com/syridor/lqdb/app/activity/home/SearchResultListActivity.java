package com.syridor.lqdb.app.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.syridor.lqdb.app.util.SharedPreferencesUtil;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果：按关键字 SEARCH_INFO 分页列出商品，同分类商品列表
 */
public class SearchResultListActivity extends BaseActivity {
	public static final String SEARCH_INFO = "SEARCH_INFO";
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private int state;// 刷新状态
	private List<HomeShopBean> mData;
	private ClassifyListAdapter mAdapter;
	private String search;
	private TextView Nav_car_num;
	private int pgnm = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify_list);
		search = getIntent().getStringExtra(SEARCH_INFO);
		initNavCar(search);
		initViews();
		xlistview.fisrtRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updataCar();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		mData = new ArrayList<HomeShopBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		Nav_car_num = (TextView) findViewById(R.id.Nav_car_num);
		mAdapter = new ClassifyListAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		mAdapter.setOnClassifyListListener(new ClassifyListAdapter.OnClassifyListListener() {
			@Override
			public void onAddList(Drawable d, int i, int[] location) {
				HomeShopBean bean = mData.get(i);
				AddCartAnimationUtil.doAnim(mContext, d, location, findViewById(R.id.Nav_car), SearchResultListActivity.this);
				if (bean.getXiangou().equals("1")) {
					SharedPreferencesUtil.writeCar(mContext, bean.getId(), bean.getZongrenshu(), bean.getZongrenshu());
				} else if (bean.getXiangou().equals("2")) {
					SharedPreferencesUtil.writeCar(mContext, bean.getId(), bean.getXg_number(), bean.getYunjiage());
				} else {
					SharedPreferencesUtil.writeCar(mContext, bean.getId(), bean.getMinNumber(), bean.getYunjiage());
				}
				updataCar();
			}
		});
		findViewById(R.id.Nav_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavCar();
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomeShopBean bean = mData.get(position - 1);
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				intent.putExtra("SHOP_ID", bean.getId());
				if (bean.getYunjiage().equals("10")) {
					intent.putExtra("SHOP_TYPE", "1");
				}
				if (bean.getXiangou().equals("1")) {
					intent.putExtra("SHOP_TYPE", "2");
				}
				startActivity(intent);
			}
		});
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = 1;
				pgnm = 1;
				mData.clear();
				initDatas();
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				state = 2;
				initDatas();
			}
		});
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadSearchList(search, pgnm, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject response = new JSONObject(result);
					int code = response.getInt("code");
					if (code == 200) {
						List<HomeShopBean> temp = new Gson().fromJson(response.getString("data"), new TypeToken<List<HomeShopBean>>() {
						}.getType());
						mData.addAll(temp);
						setNavTitle(search + "(" + response.getString("count") + ")");
						if (mData.size() < Integer.valueOf(response.getString("count"))) {
							xlistview.setPullLoadEnable(true);
						} else {
							xlistview.BottomVisible(true);
							xlistview.setPullLoadEnable(false);
						}
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
						mAdapter.updata(mData);
						xlistview.setxListViewItemNum(mData.size());
						pgnm++;
					} else if (code == 302) {
						loginAgain();
					} else if (mData.size() > 0) {
						xlistview.BottomVisible(true);
					} else {
						((TextView) findViewById(R.id.view_empty_txt_1)).setText("没有找到相关商品");
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
						goShopping();
						doguess();
						xlistview.BottomVisible(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int code, String errMsg) {
				super.onFail(code, errMsg);
				onComplete(xlistview, state);
			}
		});
	}

	private void updataCar() {
		int num = SharedPreferencesUtil.readInt(mContext, "CAR_NUM", 0);
		Nav_car_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
		Nav_car_num.setText("" + num);
	}
}
