/*
 * Shows a paged, pull-to-refresh list of newly announced items fetched for a chosen category id,
 * with a category panel that slides open. onActivityCreated builds the views and starts loading,
 * and onResume resets to page 1 and loads again. loadData captures the requested page, replaces
 * mData on page 1 and appends on later pages. It uses the response's count to decide whether
 * load-more stays enabled, then advances pgnm. A per-row refresh from the adapter goes through
 * loadNewBeanForShopId, which swaps one item in mData and redraws only that row if it is visible.
 * loadClassData fills the category list, putting type "2" categories first.
 */
package com.syridor.lqdb.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.newest.Bean.NewBean;
import com.syridor.lqdb.app.activity.newest.adapter.NewListAdapter;
import com.syridor.lqdb.app.adapter.CateAdapter;
import com.syridor.lqdb.app.bean.AllShopCateBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.net.DefaultAsyncCallbackShare;
import com.syridor.lqdb.app.util.AnimationUtil;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 ************************************
 * 
 * @类名 ：NewFragment
 * @描述 ：最新揭晓fragment
 * 
 ************************************
 */
public class NewFragment extends BaseFragment {
	View cateView;
	private XListView xlistview;
	private NewListAdapter mAdapter;
	private List<NewBean> mData;
	/**
	 * True while the category panel is open; it is toggled by the right button and cleared by
	 * closeAllView.
	 */
	private boolean isShowCate;

	private CateAdapter mCateAdapter;
	private List<AllShopCateBean> mCateData;

	/**
	 * 1 for a pull refresh and 2 for load-more; it is passed to onComplete when a load ends.
	 */
	private int state;
	/**
	 * Next page to request, counted from 1; loadData advances it only after a code-200 response,
	 * so a failed load asks for the same page again.
	 */
	private int pgnm = 1;

	private LoadingDialog mLoadingDlg;
	private View contanierEmpty; // 空数据
	private View contanierNoInternet;

	private NewBean newBean;

	/**
	 * Category id sent with every list request. It stays "0" until a category is tapped.
	 */
	private String cateID = "0";
	/**
	 * Index into mCateData of the selected category; it is reapplied to the adapter and label
	 * after each load.
	 */
	private int number = 0;// 分类标识
	Handler handler = new Handler();

	private boolean skipComplete = false;// 为 true 时加载结束后不调用 onComplete

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View childView = inflater.inflate(R.layout.fragment_new, null);
		return childView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		initNav(false, "最新揭晓");
		findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);// 隐藏全部分类
		initViews();
		// Together with the initDatas in onResume, page 1 is requested more than once on first
		// display. Each page-1 response clears mData before adding, so the list ends up holding
		// one copy.
		firstLoad();
		initDatas();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the end footer and re-enables load-more, because reloading page 1 may reveal more
		// items than before.
		xlistview.BottomVisible(false);
		xlistview.setPullLoadEnable(true);
		// 回到第一页重新加载
		pgnm = 1;
		initDatas();
	}

	public void closeView() {
		if (cateView != null) {
			closeAllView(cateView);
		}
	}

	// 下拉刷新
	private void firstLoad() {
		// Empties the shown list before the refresh begins.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		xlistview.fisrtRefresh();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();

		cateView = findViewById(R.id.contanierCate);

		contanierNoInternet = findViewById(R.id.contanierNoInternet);
		contanierEmpty = findViewById(R.id.contanierEmpty);
		final RelativeLayout allClass = (RelativeLayout) findViewById(R.id.rightBtn);
		allClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowCate) {
					allClass.setSelected(false);
					isShowCate = false;
				} else {
					allClass.setSelected(true);
					isShowCate = true;
				}
				AnimationUtil.toggleView(cateView, isShowCate);
			}
		});
		mCateData = new ArrayList<AllShopCateBean>();
		ListView CateListView = (ListView) findViewById(R.id.ListView_cate);
		mCateAdapter = new CateAdapter(mContext, mCateData);
		CateListView.setAdapter(mCateAdapter);
		CateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saving the index and id here makes every later request and every post-load
				// highlight use this category.
				number = position;
				cateID = mCateData.get(position).getCateid();

				mCateAdapter.setSelectPosition(position);
				setCateTxt(mCateData.get(position).getName());
				closeAllView(cateView);
				mData.clear();
				mAdapter.notifyDataSetChanged();
				loadData();
			}
		});

		mData = new ArrayList<NewBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new NewListAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		xlistview.setPullLoadEnable(true);
		mAdapter.setOnNewListListener(new NewListAdapter.OnNewListListener() {

			@Override
			public void OnToUserCenter(int i) {
				Intent intent = AppIntent.getUserCenterActivity(mContext);
				// The listener's index goes straight into mData with no offset.
				intent.putExtra("USER_ID", mData.get(i).getUid());
				startActivity(intent);
			}

			@Override
			public synchronized void onRefresh(int position) {
				// Refreshes one row from the server by its item id.
				loadNewBeanForShopId(mData.get(position).getId(), position);
			}
		});

		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = 1;
				pgnm = 1;
				skipComplete = false;
				loadData();
			}

			@Override
			public void onLoadMore() {
				state = 2;
				skipComplete = false;
				loadData();
			}
		});

		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				intent = AppIntent.getShopDetailsActivity(mContext);
				// Positions in this list are one more than mData indices, so position 1 opens
				// mData[0]; the same offset is used in loadNewBeanForShopId.
				intent.putExtra("SHOP_ID", mData.get(position - 1).getId());
				startActivity(intent);

			}
		});

		findViewById(R.id.view_NoInternet_txt_goingSeting).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mData.clear();
				pgnm = 1;
				initDatas();
			}
		});
	}

	@Override
	protected void initDatas() {
		loadData();
	}

	private void loadData() {
		// the page asked for: the first page's loads may be in flight more than once at a time
		final int page = pgnm;
		AsyncHttpClientUtil.getInstance(mContext).LoadNew(String.valueOf(page), cateID, new DefaultAsyncCallbackShare(mContext, mLoadingDlg) {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					AnimationUtil.toggleEmptyView(contanierNoInternet, false);
					JSONObject json = new JSONObject(s);
					OurSystem.out("最新揭晓的数据：" + s);
					if (json.getInt("code") == 200) {
						String data = json.getString("data");
						// The first page replaces the list; later pages are added to it.
						if (page == 1) {
							mData.clear();
						}
						Type typeOfT = new TypeToken<List<NewBean>>() {
						}.getType();
						List<NewBean> NewList = new Gson().fromJson(data, typeOfT);
						mData.addAll(NewList);
						mAdapter.updata(mData);

						// Load-more stays on while fewer items are held than the server's total.
						// For example, with 20 items and count "45" it stays on; after the third
						// page of 15 items the size is 45, so the footer shows and load-more
						// stops.
						if (json.getString("count") != null && !json.getString("count").equals("")) {
							String count = json.getString("count");
							if (mData.size() < Integer.valueOf(count)) {
								xlistview.setPullLoadEnable(true);
								xlistview.BottomVisible(false);
							} else {
								xlistview.BottomVisible(true);// 加载结束
								xlistview.setPullLoadEnable(false);
							}
						}
						AnimationUtil.toggleEmptyView(contanierEmpty, false);
						xlistview.setxListViewItemNum(mData.size());
						// Computed from the captured page rather than pgnm, so a response to a
						// stale page-1 request resets paging to page 2.
						pgnm = page + 1;
					} else {
						// A non-200 response means the end of the list when items are already
						// shown; otherwise the empty view appears with a no-goods message.
						if (mData.size() > 0) {
							xlistview.BottomVisible(true);
							xlistview.setPullLoadEnable(false);
						} else {
							((TextView) findViewById(R.id.view_empty_txt_1)).setText("暂时没有该类商品");
							AnimationUtil.toggleEmptyView(contanierEmpty, true);
							goShopping(getView());
							xlistview.BottomVisible(false);
							xlistview.setPullLoadEnable(false);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs even after a parse error, so the refresh or load-more indicator always
					// finishes. The category highlight and label are reapplied too.
					if (!skipComplete) {
						onComplete(xlistview, state);
					}

					if (mCateData.size() > 0) {
						mCateAdapter.setSelectPosition(number);
						setCateTxt(mCateData.get(number).getName());
					}
				}
			}

			@Override
			public void onFail(int code, String s) {
				super.onFail(code, s);
				onComplete(xlistview, state);
				// Shows the no-network panel only when nothing is listed; rows already shown stay
				// visible.
				if (mData == null || mData.size() <= 0) {
					AnimationUtil.toggleEmptyView(contanierEmpty, false);
					AnimationUtil.toggleEmptyView(contanierNoInternet, true);
				}
			}
		});
	}

	private void loadClassData() {
		AsyncHttpClientUtil.getInstance(mContext).loadClassify(new DefaultAsyncCallback(mContext, mLoadingDlg) {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				OurSystem.out("--所有商品分类：" + t);
				try {
					List<AllShopCateBean> list = new ArrayList<AllShopCateBean>();
					List<AllShopCateBean> list1 = new ArrayList<AllShopCateBean>();
					List<AllShopCateBean> others = new ArrayList<AllShopCateBean>();
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == 200) {
						Type typeOfCateBean = new TypeToken<List<AllShopCateBean>>() {
						}.getType();
						list = new Gson().fromJson(response.getString("data"), typeOfCateBean);
					}

					// Type "2" categories come first and the rest follow, each group in its
					// original order. If code is not 200, list stays empty and mCateData is
					// cleared.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getType().equals("2")) {
							list1.add(list.get(i));
						} else {
							others.add(list.get(i));
						}
					}

					mCateData.clear();
					mCateData.addAll(list1);
					mCateData.addAll(others);
					mCateAdapter.updata(mCateData);
				} catch (JSONException e) {
				} finally {
					if (mCateData.size() > 0) {
						mCateAdapter.setSelectPosition(number);
						setCateTxt(mCateData.get(number).getName());
					}
				}
			}

			@Override
			public void onFail(int code, String s) {
				super.onFail(code, s);
				onComplete(xlistview, state);
			}
		});
	}

	/**
	 * 获取最新揭晓数据
	 * 
	 * @param shopid
	 *            商品id
	 * @param position
	 *            当前位置
	 */
	protected void loadNewBeanForShopId(String shopid, final int position) {
		AsyncHttpClientUtil.getInstance(mContext).loadNewBeanForShopId(shopid, new DefaultAsyncCallbackShare(mContext, mLoadingDlg) {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				OurSystem.out("--获取最新揭晓某条数据：" + s);
				try {
					JSONObject json = new JSONObject(s);
					if (json.getInt("code") == 200) {
						Type typeOfCateBean = new TypeToken<NewBean>() {
						}.getType();
						newBean = new Gson().fromJson(json.getString("data"), typeOfCateBean);
						// Carries the row's existing waittime onto the fetched bean, which then
						// replaces the old item at the same index.
						newBean.setWaittime(mData.get(position).getWaittime());
						mData.remove(position);
						mData.add(position, newBean);
						// Child views are indexed from the first visible row, plus one for the
						// list's position offset. For example, position 4 with first visible
						// position 2 gives child 3. It is null when the row is off screen, and
						// then only mData changes.
						View view = xlistview.getChildAt(position + 1 - xlistview.getFirstVisiblePosition());// 获取当前显示项
						if (view != null) {
							mAdapter.updata2(mData, view, position);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Acts only when the panel is open, so isShowCate and the panel animation stay in step.
	 */
	private void closeAllView(View view) {
		if (isShowCate) {
			isShowCate = false;
			AnimationUtil.toggleView(view, isShowCate);
		}
	}

	private void setCateTxt(String msg) {
		TextView cartTxt = (TextView) findViewById(R.id.allClassfy);
		cartTxt.setText(msg);
	}
}
