/*
 * Search entry screen. It loads the hot-search terms once into mHot for a grid. When the search
 * button or a hot term is tapped, it starts SearchResultListActivity with the trimmed query under
 * SEARCH_INFO. A tapped term is first copied into the input, so both paths share search().
 */
package com.syridor.lqdb.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.TextUtil;
import com.syridor.lqdb.app.widget.autogridview.AutoGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索：输入框和热门搜索，搜索结果见 SearchResultListActivity
 */
public class SearchActivity extends BaseActivity {
	private LoadingDialog mLoadingDlg;
	private EditText et_search;
	private AutoGridView gv_hot;
	/**
	 * Backing list of mAdapter, which ArrayAdapter reads directly; it is changed in place and
	 * followed by notifyDataSetChanged.
	 */
	private List<String> mHot;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initNav("搜索");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		mHot = new ArrayList<String>();
		et_search = (EditText) findViewById(R.id.et_search);
		gv_hot = (AutoGridView) findViewById(R.id.gv_hot);
		mAdapter = new ArrayAdapter<String>(mContext, R.layout.adapter_hot_search_item, mHot);
		gv_hot.setAdapter(mAdapter);
		gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Copies the term into the box because search reads the query from there.
				et_search.setText(mHot.get(position));
				search();
			}
		});
		findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		String info = et_search.getText().toString().trim();
		// Blank input stops with a toast, and nothing is started.
		if (TextUtil.isEmpty(info)) {
			Toast.makeText(mContext, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		collapseSoftInputMethod(et_search);
		Intent intent = AppIntent.getSearchResultListActivity(mContext);
		intent.putExtra("SEARCH_INFO", info);
		startActivity(intent);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadHotSearch(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject response = new JSONObject(result);
					if (response.getInt("code") == 200) {
						List<String> data = new Gson().fromJson(response.getString("data"), new TypeToken<List<String>>() {
						}.getType());
						// Appended rather than replaced; initDatas runs once, from onCreate.
						mHot.addAll(data);
						mAdapter.notifyDataSetChanged();
					} else {
						// Any non-200 reply shows the server msg; getString throws if msg is
						// absent, landing in the catch.
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
