/*
 * Paged list of bask posts. pgnm holds the next page to fetch, and mData accumulates pages and is
 * shared with the adapter. Pull-to-refresh resets pgnm and clears mData before reloading;
 * load-more fetches the next page. Each reply appends its data, and load-more stays on while the
 * loaded size is below the server count. The refresh or load-more spinner is ended through
 * onComplete.
 */
package com.syridor.lqdb.app.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.home.adapter.BaskListAdapter;
import com.syridor.lqdb.app.bean.BaskBean;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.AnimationUtil;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 晒单分享列表（发现页进入），分页加载
 */
public class BaskListActivity extends BaseActivity {
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	/**
	 * 1 after pull-to-refresh, 2 after load-more and 0 for the first load; passed to onComplete.
	 */
	private int state;// 刷新状态
	private List<BaskBean> mData;
	private BaskListAdapter mAdapter;
	/**
	 * 1-based number of the next page, incremented only after a successful page.
	 */
	private int pgnm = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bask_list);
		initNav("晒单分享");
		initViews();
		mLoadingDlg.show();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		mData = new ArrayList<BaskBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new BaskListAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = 1;
				pgnm = 1;
				// Cleared before the request so the reloaded first page replaces the old data
				// instead of appending to it.
				mData.clear();
				initDatas();
				// Notifies at once, so the list shows empty while the reload is in flight.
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
		// The second argument is passed as null.
		AsyncHttpClientUtil.getInstance(mContext).loadBaskList(pgnm, null, new DefaultAsyncCallback(mContext, mLoadingDlg) {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				OurSystem.out("-----------晒单分享：" + result);
				try {
					JSONObject response = new JSONObject(result);
					int code = response.getInt("code");
					if (code == 200) {
						Type type = new TypeToken<List<BaskBean>>() {
						}.getType();
						List<BaskBean> temp = new Gson().fromJson(response.getString("data"), type);
						mData.addAll(temp);
						// With count 25 and 20 loaded, load-more is enabled; at 25 loaded it turns
						// off and the bottom view shows.
						boolean more = mData.size() < response.getInt("count");
						xlistview.setPullLoadEnable(more);
						xlistview.BottomVisible(!more);
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
						mAdapter.updata(mData);
						xlistview.setxListViewItemNum(mData.size());
						pgnm++;
					} else if (code == 302) {
						// Code 302 triggers re-login.
						loginAgain();
					} else if (mData.size() > 0) {
						// A non-200 reply after some pages keeps the list and shows the bottom
						// view.
						xlistview.BottomVisible(true);
					} else {
						((TextView) findViewById(R.id.view_empty_txt_1)).setText("暂时还没有晒单");
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
						goShopping();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// finally ends the spinner even when parsing throws.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int code, String errMsg) {
				super.onFail(code, errMsg);
				// Failures end the spinner too, leaving pgnm unchanged so the same page is
				// retried.
				onComplete(xlistview, state);
			}
		});
	}
}
