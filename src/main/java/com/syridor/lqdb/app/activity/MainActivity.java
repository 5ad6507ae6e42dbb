/*
 * Host screen with five bottom tabs whose fragments live in R.id.main_content, tagged tab0 to
 * tab4. Every incoming intent, whether in onCreate or onNewIntent, runs initDatas. That method
 * picks a tab from KEY_ACTION, opens a shop detail page if SHOP_ID is present, and asks for
 * winning notices for a logged-in user. selectTab hides the previous fragment and shows or lazily
 * creates the new one, so each tab keeps its state across switches.
 */
package com.syridor.lqdb.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.MyApp;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.fragment.CarFragment;
import com.syridor.lqdb.app.fragment.FindFragment;
import com.syridor.lqdb.app.fragment.HomeFragment;
import com.syridor.lqdb.app.fragment.MineFragment;
import com.syridor.lqdb.app.fragment.NewFragment;
import com.syridor.lqdb.app.util.RemindUtil;

/**
 * @Description: 主页面：底部标签 首页、最新揭晓、发现、清单、我的。
 *               KEY_ACTION 选择标签（0..4）。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Order matters: the index in this array is both the KEY_ACTION value and the tag suffix used
	 * by selectTab.
	 */
	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_new, R.id.tab_find, R.id.tab_car, R.id.tab_user };
	/**
	 * -1 means no tab is shown yet; its tag tab-1 never matches a fragment.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		initDatas();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces getIntent so that initDatas reads the new extras rather than those from the
		// first launch.
		setIntent(intent);
		initDatas();
	}

	@Override
	protected void initViews() {
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void initDatas() {
		Intent intent = getIntent();
		// Without KEY_ACTION the current tab is kept; on first launch, with current -1, the
		// default is 0.
		selectTab(intent.getIntExtra("KEY_ACTION", current < 0 ? 0 : current));
		// 推送（KEY_ACTION 1）带来的商品
		if (intent.getStringExtra("SHOP_ID") != null) {
			startActivity(AppIntent.getShopDetailsActivity(this).putExtra("SHOP_ID", intent.getStringExtra("SHOP_ID")));
		}
		// 登录用户的新中奖提示
		if (MyApp.uid != null) {
			RemindUtil.getWinningInfo(mContext, new LoadingDialog(mContext));
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				selectTab(i);
			}
		}
	}

	/** 标签页，各标签的 fragment 随其功能加入 */
	private Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new HomeFragment();
		case 1:
			return new NewFragment();
		case 2:
			return new FindFragment();
		case 3:
			return new CarFragment();
		case 4:
			return new MineFragment();
		default:
			return null;
		}
	}

	public void selectTab(int index) {
		// An out-of-range index, for example 7, falls back to the home tab.
		if (index < 0 || index >= TAB_IDS.length) {
			index = 0;
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		// The selected state is refreshed even when the tab is unchanged, but then no transaction
		// is made.
		if (index == current) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment old = fm.findFragmentByTag("tab" + current);
		if (old != null) {
			ft.hide(old);
		}
		Fragment tab = fm.findFragmentByTag("tab" + index);
		if (tab != null) {
			ft.show(tab);
		} else {
			tab = createTab(index);
			if (tab != null) {
				ft.add(R.id.main_content, tab, "tab" + index);
			}
		}
		// commitAllowingStateLoss lets this run after state is saved, at the cost of losing the
		// change if the activity is later restored.
		ft.commitAllowingStateLoss();
		current = index;
	}
}
