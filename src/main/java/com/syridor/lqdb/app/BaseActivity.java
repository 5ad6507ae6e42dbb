/*
 * Shared base for the app's screens. Subclasses set a layout containing the nav bar views, then
 * call one of the initNav variants. These wire the back, title, right text and refresh buttons to
 * overridable hooks (leftNavBack, RightFunction, NavRefresh). The class also ends XListView
 * refreshes, handles re-login and navigates to main-screen tabs through KEY_ACTION extras. It also
 * loads the guess-you-like strip for empty pages. mContext is set in onCreate, so none of these
 * helpers may run before super.onCreate.
 */
package com.syridor.lqdb.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.bean.HomeShopBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallbackShare;
import com.syridor.lqdb.app.util.RemindUtil;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 所有页面的基类：标题栏（R.layout.view_nav）、列表刷新结束、重新登录
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Same object as this, assigned in onCreate and null until then.
	 */
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * BaseActivity never calls these hooks itself; each subclass calls them from its own onCreate
	 * after setContentView.
	 */
	protected abstract void initViews();

	protected abstract void initDatas();

	/** 返回按钮 + 标题 */
	protected void initNav(String title) {
		initNav(true, title, null);
	}

	/** 返回按钮、标题、右侧文字按钮（点击 RightFunction） */
	protected void initNav(boolean showBack, String title, String rightText) {
		// findViewById needs setContentView first, and the layout must hold Nav_left, Nav_title
		// and Nav_right, or these calls throw NullPointerException.
		View back = findViewById(R.id.Nav_left);
		// INVISIBLE rather than GONE keeps the back button's layout space.
		back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftNavBack();
			}
		});
		setNavTitle(title);
		TextView right = (TextView) findViewById(R.id.Nav_right);
		// A null or empty rightText leaves Nav_right as the layout defines it, with no listener.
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
		// Both Nav_refresh and nav_right_img are shown; the click goes to NavRefresh, which is
		// empty by default.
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
		// Only makes Nav_car visible; no click listener is attached here.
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
		// Any other state, such as 0 for a first load, stops nothing.
		if (state == 1) {
			listView.stopRefresh();
		} else if (state == 2) {
			listView.stopLoadMore();
		}
	}

	/** 空数据页的“去夺宝”按钮回到首页 */
	protected void goShopping() {
		View btn = findViewById(R.id.view_empty_btn);
		// Layouts without the empty-state button are skipped silently.
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(getHomeIntent(mContext));
				}
			});
		}
	}

	/** 标题栏清单按钮：主页面的清单标签 */
	protected void NavCar() {
		Intent intent = AppIntent.getMainActivity(mContext);
		// Extra 3 selects the list tab, index 3 in MainActivity.TAB_IDS. CLEAR_TOP with SINGLE_TOP
		// reuses a running MainActivity, which receives the intent in onNewIntent instead of being
		// recreated.
		intent.putExtra("KEY_ACTION", 3);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/** 空数据页下方的“猜你喜欢”（R.layout.view_guess），点击进入商品详情 */
	protected void doguess() {
		final LinearLayout box = (LinearLayout) findViewById(R.id.layout_guess);
		// Returns early on layouts without the guess area, so no request is made.
		if (box == null) {
			return;
		}
		AsyncHttpClientUtil.getInstance(mContext).LoadGuess(new DefaultAsyncCallbackShare(mContext) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject response = new JSONObject(result);
					// Any code other than 200 shows msg and leaves the area as it was.
					if (response.getInt("code") != 200) {
						Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
						return;
					}
					List<HomeShopBean> data = new Gson().fromJson(response.getString("data"),
							new TypeToken<List<HomeShopBean>>() {
							}.getType());
					LinearLayout list = (LinearLayout) box.findViewById(R.id.guess_list);
					// Cleared first so that repeated calls do not stack duplicate rows.
					list.removeAllViews();
					for (final HomeShopBean bean : data) {
						// With attachToRoot false, the row takes list's layout params and is added
						// explicitly below.
						View row = LayoutInflater.from(mContext).inflate(R.layout.view_guess_item, list, false);
						ImageLoader.getInstance().displayImage(bean.getThumb(), (ImageView) row.findViewById(R.id.iv_img));
						((TextView) row.findViewById(R.id.tv_title)).setText(bean.getTitle());
						row.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = AppIntent.getShopDetailsActivity(mContext);
								// bean is final per iteration, so each row's listener opens its
								// own item.
								intent.putExtra("SHOP_ID", bean.getId());
								startActivity(intent);
							}
						});
						list.addView(row);
					}
					// An empty data list hides the whole area.
					box.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 主页面的首页标签 */
	public static Intent getHomeIntent(Context context) {
		Intent intent = AppIntent.getMainActivity(context);
		// Extra 0 selects the home tab.
		intent.putExtra("KEY_ACTION", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	protected void collapseSoftInputMethod(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hides the keyboard without conditions; the EditText must be attached to a window
		// for its token.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
