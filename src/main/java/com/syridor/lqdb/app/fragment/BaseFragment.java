/*
 * Provides the base for the main tab fragments. It keeps the attaching activity as mContext, wires
 * the shared nav bar's back button and title, and offers view lookup, pull-list completion and a
 * shortcut home from the empty page. initNav and findViewById both go through getView(), so they
 * only work once onCreateView has returned a view.
 */
package com.syridor.lqdb.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.widget.xlistview.XListView;

/**
 * @Description: 主页面各标签页的基类，标题栏为布局中的 R.layout.view_nav
 */
public abstract class BaseFragment extends Fragment {
	protected Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Serves as the Context that subclasses use for dialogs, toasts and requests.
		mContext = activity;
	}

	protected abstract void initViews();

	protected abstract void initDatas();

	protected void initNav(boolean showBack, String title) {
		View back = findViewById(R.id.Nav_left);
		back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView) findViewById(R.id.Nav_title)).setText(title);
	}

	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	/**
	 * State 1 ends a pull-to-refresh and state 2 ends a load-more. Any other value, such as the 0
	 * set on a sort-tab change, leaves the list untouched.
	 */
	public void onComplete(XListView listView, int state) {
		if (state == 1) {
			listView.stopRefresh();
		} else if (state == 2) {
			listView.stopLoadMore();
		}
	}

	/** 空数据页的“去夺宝”按钮回到首页 */
	protected void goShopping(View root) {
		View btn = root.findViewById(R.id.view_empty_btn);
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(BaseActivity.getHomeIntent(mContext));
				}
			});
		}
	}
}
