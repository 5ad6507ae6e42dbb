/*
 * Fetches a list of discover entries from the server, orders them by type and opens a different
 * screen depending on which entry is tapped. onActivityCreated builds the views and the adapter
 * once, and each onResume runs loadFindData again. Its success callback refills mData, the same
 * list the adapter holds. Its failure callback hides the list and shows the no-network panel,
 * whose retry button starts the same fetch. A tap reads the entry's type and, for types other than
 * "2" and "3", its numeric statics field to pick the target activity and its extras.
 */
package com.syridor.lqdb.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.adapter.FindAdapter;
import com.syridor.lqdb.app.bean.FindBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.AnimationUtil;
import com.syridor.lqdb.app.util.OurSystem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends BaseFragment {
	private ListView listView;
	private FindAdapter mAdapter;
	/**
	 * Handed to FindAdapter in initViews and refilled in place by loadFindData, so a tapped list
	 * position indexes the same entry the adapter is showing.
	 */
	private List<FindBean> mData;
	private View contanierNoInternet;


	/**
	 * Shown when the views are built and passed to the fetch callback.
	 */
	private LoadingDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View childView = inflater.inflate(R.layout.fragment_find, null);
		return childView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, "发现");
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches again on every resume, so returning from another screen reloads the list;
		// loadFindData clears mData before refilling, so repeat fetches do not duplicate rows.
		initDatas();

	}

	@Override
	protected void initViews() {
		mDialog = new LoadingDialog(mContext);
		mDialog.show();
		mData = new ArrayList<FindBean>();
		listView = (ListView) findViewById(R.id.find_listview);
		contanierNoInternet = findViewById(R.id.contanierNoInternet);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// Type "2" opens the bask list, and type "3" opens the join activity with title,
				// url and id; every other type falls through to the statics switch.
				if ("2".equals(mData.get(position).getType())) {
					intent = AppIntent.getBaskListActivity(mContext);
					startActivity(intent);
				} else if ("3".equals(mData.get(position).getType())) {
					intent = AppIntent.getJoinOurActivity(getActivity());
					intent.putExtra("KEY_TITLE", mData.get(position).getTitle());
					intent.putExtra("KEY_URL", mData.get(position).getUrl());
					intent.putExtra("TID", mData.get(position).getId());
					startActivity(intent);
				} else {
					try {
						// A null or non-numeric statics makes parseInt throw, and the empty catch
						// turns the tap into no action. For example, statics "2" opens shop
						// details with val as SHOP_ID, and "5" reaches default and does nothing.
						int statics = Integer.parseInt(mData.get(position).getStatics());
						switch (statics) {
						case 1:
							intent = AppIntent.getJoinOurActivity(getActivity());
							intent.putExtra("KEY_TITLE", mData.get(position).getTitle());
							intent.putExtra("KEY_URL", mData.get(position).getUrl());
							intent.putExtra("TID", mData.get(position).getId());
							startActivity(intent);
							break;
						case 2:
							intent = AppIntent.getShopDetailsActivity(mContext);
							intent.putExtra("SHOP_ID", mData.get(position).getVal());
							startActivity(intent);
							break;
						case 3:
							intent = AppIntent.getSearchResultListActivity(mContext);
							intent.putExtra("SEARCH_INFO", mData.get(position).getVal());
							startActivity(intent);
							break;
						case 4:
							intent = AppIntent.getClassifyListActivity(mContext);
							intent.putExtra("CLASSIFY_TITLE", mData.get(position).getTitle());
							intent.putExtra("CLASSIFY_CATE_ID", mData.get(position).getVal());
							startActivity(intent);
							break;
						default:
							break;
						}
					} catch (Exception e) {
					}
				}
			}
		});
		mAdapter = new FindAdapter(mContext, mData);
		listView.setAdapter(mAdapter);
		// The retry button on the no-network panel runs the same fetch as onResume.
		findViewById(R.id.view_NoInternet_txt_goingSeting).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initDatas();
			}
		});

	}

	@Override
	protected void initDatas() {
		// 加载网络
		loadFindData();

	}

	private void loadFindData() {
		AsyncHttpClientUtil.getInstance(mContext).loadFind(new DefaultAsyncCallback(mContext, mDialog) {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				OurSystem.out("---------发现数据：" + t);
				try {
					List<FindBean> listS = new ArrayList<FindBean>();
					List<FindBean> list0 = new ArrayList<FindBean>();
					List<FindBean> list1 = new ArrayList<FindBean>();
					List<FindBean> list2 = new ArrayList<FindBean>();
					List<FindBean> list3 = new ArrayList<FindBean>();
					JSONObject response = new JSONObject(t);
					// Only code 200 changes the screen; any other code leaves the list and panels
					// as they were.
					if (response.getInt("code") == 200) {
						listView.setVisibility(View.VISIBLE);
						AnimationUtil.toggleEmptyView(contanierNoInternet, false);
						Type typeOfCateBean = new TypeToken<List<FindBean>>() {
						}.getType();
						list0 = new Gson().fromJson(response.getString("data"), typeOfCateBean);
						// Splits the entries into three buckets while keeping each bucket's
						// original order. For example, types [1, 3, 2, 4] end up in mData as [2,
						// 3, 1, 4].
						for (int i = 0; i < list0.size(); i++) {
							if (list0.get(i).getType().equals("2")) {
								list2.add(list0.get(i));
							} else if (list0.get(i).getType().equals("3")) {
								list3.add(list0.get(i));
							} else {
								list1.add(list0.get(i));
							}
						}
						// Cleared first because this runs on every resume and retry.
						mData.clear();
						mData.addAll(list2);
						mData.addAll(list3);
						mData.addAll(list1);
						mAdapter.updata(mData);
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFail(int code, String s) {
				super.onFail(code, s);
				AnimationUtil.toggleEmptyView(contanierNoInternet, true);
				listView.setVisibility(View.GONE);
			}
		});

	}
}
