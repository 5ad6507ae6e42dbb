/*
 * Lists the user's own winning records page by page in an XListView. onResume clears the list,
 * resets pgnm to 1 and loads the first page, so the list is rebuilt each time the screen comes to
 * the front, including the first time after onCreate. Pull to refresh does the same reset, and
 * load-more asks for the next page. Tapping a record whose isget is "2" opens the address chooser
 * with the record's id, its shop id and a STATUS mapped by chooseStatus.
 */
package com.syridor.lqdb.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.adapter.WinningRecordAdapter;
import com.syridor.lqdb.app.activity.user.bean.WinningRecordBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.AnimationUtil;
import com.syridor.lqdb.app.util.TextUtil;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 中奖记录：自己的中奖商品（LoadWinRecord 分页）；待领取（isget 为 "2"）的奖品点击后确认收货信息
 */
public class WinningRecordActivity extends BaseActivity {
	private XListView xlistview;
	private View emptyview;
	private List<WinningRecordBean> mData = new ArrayList<WinningRecordBean>();
	private WinningRecordAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	/**
	 * Next page to request. It starts at 1 and advances only after a 200 reply, so a page that
	 * failed is requested again on the next load-more.
	 */
	private int pgnm = 1;
	/**
	 * Set to 1 for refresh and 2 for load-more, and 0 before any gesture; it is handed to
	 * onComplete when a request ends.
	 */
	private int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_record);
		initNav("中奖记录");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 确认收货信息后回到这里，重新加载以显示新的状态
		mData.clear();
		pgnm = 1;
		mAdapter.notifyDataSetChanged();
		mLoadingDlg.show();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		emptyview = findViewById(R.id.contanierEmpty);
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new WinningRecordAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = 1;
				pgnm = 1;
				mData.clear();
				initDatas();
			}

			@Override
			public void onLoadMore() {
				state = 2;
				initDatas();
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Item positions run one ahead of mData, so position 1 is mData index 0.
				WinningRecordBean bean = mData.get(position - 1);
				if ("2".equals(bean.getIsget())) {
					Intent intent = AppIntent.getChooseAddressActivity(mContext);
					intent.putExtra("ID", bean.getId());
					intent.putExtra("STATUS", chooseStatus(bean.getStatus()));
					intent.putExtra("SHOPID", bean.getShopid());
					startActivity(intent);
				}
			}
		});
	}

	/** 奖品的 status：4 话费（确认手机号）、2 游戏（尽快领取）、其他实物（确认收货地址），对应选择页的 STATUS 2、3、1 */
	private static String chooseStatus(String status) {
		if ("4".equals(status)) {
			return "2";
		} else if ("2".equals(status)) {
			return "3";
		}
		// null and any other status, for example "1", fall through to "1", because the equals
		// calls are made on the literals.
		return "1";
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).LoadWinRecord(pgnm, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					if (code == 200) {
						Type type = new TypeToken<List<WinningRecordBean>>() {
						}.getType();
						List<WinningRecordBean> temp = new Gson().fromJson(json.getString("data"), type);
						mData.addAll(temp);
						// Load-more stays enabled while fewer items are held than the server's
						// count: with count 25, holding 20 keeps it on and holding 25 turns it
						// off.
						xlistview.setPullLoadEnable(mData.size() < TextUtil.toInt(json.getString("count"), 0));
						pgnm++;
					} else if (code == 302) {
						loginAgain();
					} else {
						xlistview.setPullLoadEnable(false);
					}
					if (mData.isEmpty()) {
						((TextView) findViewById(R.id.view_empty_txt_1)).setText("还没有中奖记录哦");
						goShopping();
					}
					AnimationUtil.toggleEmptyView(emptyview, mData.isEmpty());
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The finally block makes onComplete run even when parsing throws; onFail
					// below does the same for failed requests.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int status, String msg) {
				super.onFail(status, msg);
				onComplete(xlistview, state);
			}
		});
	}
}
