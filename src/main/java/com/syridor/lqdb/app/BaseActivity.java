package com.syridor.lqdb.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.util.RemindUtil;
import com.syridor.lqdb.app.widget.xlistview.XListView;

/**
 * @Description: 所有页面的基类：标题栏（R.layout.view_nav）、列表刷新结束、重新登录
 */
public abstract class BaseActivity extends FragmentActivity {
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	protected abstract void initViews();

	protected abstract void initDatas();

	/** 返回按钮 + 标题 */
	protected void initNav(String title) {
		initNav(true, title, null);
	}

	/** 返回按钮、标题、右侧文字按钮（点击 RightFunction） */
	protected void initNav(boolean showBack, String title, String rightText) {
		View back = findViewById(R.id.Nav_left);
		back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftNavBack();
			}
		});
		setNavTitle(title);
		TextView right = (TextView) findViewById(R.id.Nav_right);
		if (rightText != null && rightText.length() > 0) {
			right.setText(rightText);
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RightFunction();
				}
			});
		}
	}

	/** 标题栏右侧刷新按钮（点击 NavRefresh） */
	protected void initNav2(String title) {
		initNav(title);
		View refresh = findViewById(R.id.Nav_refresh);
		refresh.setVisibility(View.VISIBLE);
		findViewById(R.id.nav_right_img).setVisibility(View.VISIBLE);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavRefresh();
			}
		});
	}

	/** 标题栏右侧清单按钮 */
	protected void initNavCar(String title) {
		initNav(title);
		findViewById(R.id.Nav_car).setVisibility(View.VISIBLE);
	}

	protected void setNavTitle(String title) {
		((TextView) findViewById(R.id.Nav_title)).setText(title);
	}

	protected void NavRefresh() {
	}

	protected void leftNavBack() {
		finish();
	}

	protected void RightFunction() {
	}

	/** 登录失效：清除本地登录信息并打开登录页 */
	protected void loginAgain() {
		RemindUtil.loginAgain(mContext);
	}

	/** 结束列表的下拉刷新（state 1）或加载更多（state 2） */
	public void onComplete(XListView listView, int state) {
		if (state == 1) {
			listView.stopRefresh();
		} else if (state == 2) {
			listView.stopLoadMore();
		}
	}

	/** 空数据页的“去夺宝”按钮回到首页 */
	protected void goShopping() {
		View btn = findViewById(R.id.view_empty_btn);
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(getHomeIntent(mContext));
				}
			});
		}
	}

	/** 主页面的首页标签 */
	public static Intent getHomeIntent(Context context) {
		Intent intent = AppIntent.getMainActivity(context);
		intent.putExtra("KEY_ACTION", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	protected void collapseSoftInputMethod(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
