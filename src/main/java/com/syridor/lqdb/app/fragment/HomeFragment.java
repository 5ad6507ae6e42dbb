/*
 * Implements the home tab. Each refresh fires five section requests (ads, categories,
 * announcements, LoadNew and LoadNewShopRecommend) plus the paged goods list; each reply is parsed
 * with Gson and handed to HomeAdapter, which reports taps back through OnHomeListener. Refresh,
 * load-more and sort-tab changes all share pgnm and state. pgnm returns to 1 when the list should
 * be replaced and advances after each page arrives, while state tells onComplete which pull
 * indicator to stop. Tap handlers look positions up in the lists held here, so those lists must
 * match what the adapter was last given.
 */
package com.syridor.lqdb.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.newest.Bean.NewBean;
import com.syridor.lqdb.app.adapter.HomeAdapter;
import com.syridor.lqdb.app.bean.CateBean;
import com.syridor.lqdb.app.bean.FocusAdBean;
import com.syridor.lqdb.app.bean.HomeShopBean;
import com.syridor.lqdb.app.bean.MsgBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallbackShare;
import com.syridor.lqdb.app.util.AddCartAnimationUtil;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 ************************************
 * 
 * @类名 ：HomeFragment
 * @描述 ：首页fragment：轮播广告、分类、公告、最新揭晓、新品推荐、商品列表（5 种排序）
 * 
 ************************************
 */
public class HomeFragment extends BaseFragment implements HomeAdapter.OnHomeListener {
	private XListView xlistview;
	private HomeAdapter mAdapter;
	private List<FocusAdBean> mAds = new ArrayList<FocusAdBean>();
	private List<CateBean> mCates = new ArrayList<CateBean>();
	private List<MsgBean> mMsgs = new ArrayList<MsgBean>();
	private List<NewBean> mNewShops = new ArrayList<NewBean>();
	private List<NewBean> mNewShopRecommends = new ArrayList<NewBean>();
	private List<HomeShopBean> mData = new ArrayList<HomeShopBean>();
	private LoadingDialog mLoadingDlg;
	/**
	 * Set to 1 on pull refresh, 2 on load more, and 0 on a sort-tab change, where no indicator
	 * needs stopping.
	 */
	private int state;// 刷新状态
	/**
	 * Holds the next page to request. It starts at 1 and advances only after a page parses
	 * successfully.
	 */
	private int pgnm = 1;
	/** 商品列表排序 1..5，对应排序标签 */
	private String order = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_home, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, getString(R.string.app_name));
		initViews();
		xlistview.fisrtRefresh();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new HomeAdapter(mContext, mData);
		mAdapter.setOnHomeListener(this);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = 1;
				// Resetting pgnm to 1 makes loadShopList clear mData instead of appending.
				pgnm = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				state = 2;
				// Load-more requests only the goods page at the current pgnm and leaves the other
				// home sections as they are.
				loadShopList();
			}
		});
	}

	@Override
	protected void initDatas() {
		// One loading dialog is shared by all six requests started here.
		mLoadingDlg.show();
		AsyncHttpClientUtil http = AsyncHttpClientUtil.getInstance(mContext);
		http.loadAds(new HomeCallback() {
			@Override
			void onData(JSONObject response) throws JSONException {
				// Each section gets a new list rather than changing the old one in place, so the
				// tap handlers below always read the latest reply.
				mAds = new Gson().fromJson(response.getString("data"), new TypeToken<List<FocusAdBean>>() {
				}.getType());
				mAdapter.updateFocusAds(mAds);
			}
		});
		http.loadCates(new HomeCallback() {
			@Override
			void onData(JSONObject response) throws JSONException {
				mCates = new Gson().fromJson(response.getString("data"), new TypeToken<List<CateBean>>() {
				}.getType());
				mAdapter.updateCate(mCates);
			}
		});
		http.loadMsg(new HomeCallback() {
			@Override
			void onData(JSONObject response) throws JSONException {
				mMsgs = new Gson().fromJson(response.getString("data"), new TypeToken<List<MsgBean>>() {
				}.getType());
				mAdapter.updateMsg(mMsgs);
			}
		});
		http.LoadNew("1", "0", new HomeCallback() {
			@Override
			void onData(JSONObject response) throws JSONException {
				mNewShops = new Gson().fromJson(response.getString("data"), new TypeToken<List<NewBean>>() {
				}.getType());
				mAdapter.updataNewShop(mNewShops);
			}
		});
		http.LoadNewShopRecommend(new HomeCallback() {
			@Override
			void onData(JSONObject response) throws JSONException {
				mNewShopRecommends = new Gson().fromJson(response.getString("data"), new TypeToken<List<NewBean>>() {
				}.getType());
				mAdapter.updataNewShopRecommend(mNewShopRecommends);
			}
		});
		loadShopList();
	}

	/** 商品列表的第 pgnm 页：第 1 页替换列表，其后的页接在后面 */
	private void loadShopList() {
		AsyncHttpClientUtil.getInstance(mContext).loadShopList(order, String.valueOf(pgnm), new HomeCallback() {
			@Override
			void onData(JSONObject response) throws JSONException {
				List<HomeShopBean> temp = new Gson().fromJson(response.getString("data"), new TypeToken<List<HomeShopBean>>() {
				}.getType());
				if (pgnm == 1) {
					mData.clear();
				}
				mData.addAll(temp);
				// More pages stay available while fewer rows are held than the server's count.
				// With count 45 and 20-row pages, 40 rows after page 2 keeps load-more on; 45
				// after page 3 turns it off and shows the bottom marker.
				if (mData.size() < response.getInt("count")) {
					xlistview.setPullLoadEnable(true);
				} else {
					xlistview.BottomVisible(true);
					xlistview.setPullLoadEnable(false);
				}
				mAdapter.updata(mData);
				xlistview.setxListViewItemNum(mData.size());
				// Advances only on success, so a failed or empty page is requested again at the
				// same number.
				pgnm++;
				onComplete(xlistview, state);
			}

			@Override
			void onNoData(String msg) {
				// A non-200 reply counts as the end of the list: the bottom marker shows and the
				// indicator still stops. This override skips the base toast, and pgnm stays put.
				xlistview.BottomVisible(true);
				onComplete(xlistview, state);
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				// Also stops the indicator on network failure, so the list is not left in its
				// refreshing or loading state.
				onComplete(xlistview, state);
			}
		});
	}

	/** 回复 code 200 时交给 onData，否则提示 msg */
	private abstract class HomeCallback extends DefaultAsyncCallbackShare {

		/**
		 * Ties every callback to the fragment's context and the shared loading dialog.
		 */
		HomeCallback() {
			super(HomeFragment.this.mContext, mLoadingDlg);
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			OurSystem.out("----------首页数据：" + result);
			try {
				JSONObject response = new JSONObject(result);
				// Only code 200 reaches onData. A JSONException thrown inside onData is caught
				// here and printed, and the section keeps its earlier list because assignment
				// never happens.
				if (response.getInt("code") == 200) {
					onData(response);
				} else {
					onNoData(response.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		abstract void onData(JSONObject response) throws JSONException;

		void onNoData(String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void openWeb(String title, String url) {
		Intent intent = AppIntent.getInnerWebActivity(mContext);
		intent.putExtra("KEY_TITLE", title);
		intent.putExtra("KEY_URL", url);
		startActivity(intent);
	}

	private void openShop(String id) {
		Intent intent = AppIntent.getShopDetailsActivity(mContext);
		intent.putExtra("SHOP_ID", id);
		startActivity(intent);
	}

	@Override
	public void onAd(int position) {
		// position indexes mAds, the list last passed to updateFocusAds.
		openWeb(mAds.get(position).getTitle(), mAds.get(position).getLink());
	}

	@Override
	public void onCate(int position, int state) {
		// Click state 0 opens the full category screen. Any other state opens this category's
		// list; state 2, for example, sends type "1".
		if (state == 0) {
			startActivity(AppIntent.getClassifyActivity(mContext));
			return;
		}
		Intent intent = AppIntent.getClassifyListActivity(mContext);
		intent.putExtra("CLASSIFY_TITLE", mCates.get(position).getTitle());
		intent.putExtra("CLASSIFY_CATE_ID", mCates.get(position).getCateid());
		intent.putExtra("CLASSIFY_CATE_TYPE", state == 3 ? "3" : "1");
		startActivity(intent);
	}

	@Override
	public void onMsg(int position) {
		openWeb(mMsgs.get(position).getTitle(), mMsgs.get(position).getLink());
	}

	@Override
	public void onNewShop(int position, int state) {
		openShop(mNewShops.get(position).getId());
	}

	@Override
	public void onNewShopRecommend(int position, int state) {
		openShop(mNewShopRecommends.get(position).getId());
	}

	/** 排序标签 0..4：按 order 1..5 重新加载商品列表 */
	@Override
	public void onShopTab(int position) {
		// The third tab, for example, requests order "3" from page 1. State 0 means onComplete
		// stops no indicator when this page arrives, since no pull started the request.
		order = String.valueOf(position + 1);
		state = 0;
		pgnm = 1;
		switch (position) {
		case 0:
			mAdapter.ChangeTab1();
			break;
		case 1:
			mAdapter.ChangeTab2();
			break;
		case 2:
			mAdapter.ChangeTab3();
			break;
		case 3:
			mAdapter.ChangeTab4();
			break;
		default:
			mAdapter.ChangeTab5();
			break;
		}
		mLoadingDlg.show();
		// Only the goods list reloads; pgnm 1 makes the reply replace the current rows.
		loadShopList();
	}

	@Override
	public void onShopDeatils(int position) {
		openShop(mData.get(position).getId());
	}

	/** 加入清单：图片飞到清单标签；数量、单价按限购方式，同分类列表 */
	@Override
	public void onAddShop(Drawable draw, int type, int[] start_location) {
		// Animates from the tapped image to the cart tab, which is looked up in the hosting
		// activity's layout, before the cart is written.
		AddCartAnimationUtil.doAnim(mContext, draw, start_location, getActivity().findViewById(R.id.tab_car), getActivity());
		// type serves as the index into mData.
		HomeShopBean shop = mData.get(type);
		// xiangou must be non-null. "1" writes zongrenshu as both quantity and unit price, "2"
		// writes xg_number with yunjiage, and any other value writes minNumber with yunjiage.
		if (shop.getXiangou().equals("1")) {
			SharedPreferencesUtil.writeCar(mContext, shop.getId(), shop.getZongrenshu(), shop.getZongrenshu());
		} else if (shop.getXiangou().equals("2")) {
			SharedPreferencesUtil.writeCar(mContext, shop.getId(), shop.getXg_number(), shop.getYunjiage());
		} else {
			SharedPreferencesUtil.writeCar(mContext, shop.getId(), shop.getMinNumber(), shop.getYunjiage());
		}
	}
}
