/*
 * Reuses ClassifyListActivity's paged product list, changing only the title and the page request,
 * which becomes a keyword search.
 */
package com.syridor.lqdb.app.activity.home;

import android.os.Bundle;

import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;

/**
 * 搜索结果：按关键字 SEARCH_INFO 分页列出商品，同分类商品列表
 */
public class SearchResultListActivity extends ClassifyListActivity {
	public static final String SEARCH_INFO = "SEARCH_INFO";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 标题为搜索的关键字
		getIntent().putExtra(CLASSIFY_TITLE, getIntent().getStringExtra(SEARCH_INFO));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void loadPage(int pgnm, DefaultAsyncCallback callback) {
		// Called by the parent with its page number and callback.
		AsyncHttpClientUtil.getInstance(mContext).loadSearchList(getIntent().getStringExtra(SEARCH_INFO), pgnm, callback);
	}
}
