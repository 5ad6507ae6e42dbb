/*
 * Implements the cart tab. Each resume or re-show reads the local cart (a JSON object keyed by
 * goods id), fetches those goods from the server and lists each with its count, subtotal and
 * remaining count, plus a grand total. Checkout chains three requests (LoadCarJiesuan,
 * loadOrderSubmit, loadCallBack), and each one starts only when isOk accepts the previous reply.
 * After the last step succeeds the stored cart is emptied and the page reloads. A 302 at any
 * checkout step clears the stored user and opens login.
 */
package com.syridor.lqdb.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.syridor.lqdb.app.MyApp;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.AnimationUtil;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 清单：本地清单（商品 id -> 人次、价格）中的商品、人次、小计和总计；结算从账户余额支付，成功后清空清单
 */
public class CarFragment extends BaseFragment {
	private ListView listView;
	private View contanierEmpty, carBottom;
	private TextView totalTxt;
	private LoadingDialog mDialog;
	/**
	 * Holds the SimpleAdapter's rows: key title fills text1 and key info fills text2. The adapter
	 * holds this same list, so it is cleared and refilled in place, never replaced.
	 */
	private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	private SimpleAdapter mAdapter;
	/** 本地清单 */
	private JSONObject mCar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_car, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, "清单");
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume so counts added on other screens appear. onHiddenChanged covers
		// being shown again through show/hide, which does not call onResume.
		initDatas();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initDatas();
		}
	}

	@Override
	protected void initViews() {
		mDialog = new LoadingDialog(mContext);
		listView = (ListView) findViewById(R.id.car_listview);
		contanierEmpty = findViewById(R.id.contanierEmpty);
		carBottom = findViewById(R.id.car_bottom);
		totalTxt = (TextView) findViewById(R.id.car_total);
		((TextView) findViewById(R.id.view_empty_txt_1)).setText("您的清单还是空的");
		goShopping(getView());
		mAdapter = new SimpleAdapter(mContext, mData, android.R.layout.simple_list_item_2,
				new String[] { "title", "info" }, new int[] { android.R.id.text1, android.R.id.text2 });
		listView.setAdapter(mAdapter);
		findViewById(R.id.car_jiesuan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null uid counts as logged out, so checkout only runs once a user id exists.
				if (MyApp.uid == null) {
					startActivity(AppIntent.getLoginActivity(mContext));
				} else {
					jiesuan();
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		mCar = SharedPreferencesUtil.readCar(mContext);
		// Clears the old rows before the request so they never mix with the reply; showList then
		// appends.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		// The emptiness test uses local cart keys only, so an empty cart sends no request and
		// shows the empty view.
		boolean empty = mCar.length() == 0;
		AnimationUtil.toggleEmptyView(contanierEmpty, empty);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		carBottom.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (!empty) {
			mDialog.show();
			AsyncHttpClientUtil.getInstance(mContext).LoadCarList(shopIds(), new DefaultAsyncCallback(mContext, mDialog) {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					OurSystem.out("---------清单：" + t);
					try {
						JSONObject response = new JSONObject(t);
						if (response.getInt("code") == 200) {
							showList(new JSONArray(response.getString("data")));
						} else {
							Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/** 清单中商品 id，逗号分隔 */
	private String shopIds() {
		// A cart with keys 12 and 40 yields "12,40"; the comma goes before every key except the
		// first, in key iteration order.
		StringBuilder sb = new StringBuilder();
		for (Iterator<String> it = mCar.keys(); it.hasNext();) {
			sb.append(sb.length() > 0 ? "," : "").append(it.next());
		}
		return sb.toString();
	}

	private void showList(JSONArray list) throws JSONException {
		double total = 0;
		for (int i = 0; i < list.length(); i++) {
			JSONObject shop = list.getJSONObject(i);
			// The count comes from the local cart entry under the server's id, read as num. The
			// price and remaining count come from the reply.
			int num = mCar.optJSONObject(shop.getString("id")).optInt("num");
			// Subtotal is count times yunjiage; for example, 3 × 1.00 gives 3.00, printed with two
			// decimals and added to total.
			double money = num * Double.parseDouble(shop.getString("yunjiage"));
			total += money;
			Map<String, String> row = new HashMap<String, String>();
			row.put("title", "(第" + shop.getString("qishu") + "期)" + shop.getString("title"));
			row.put("info", "参与" + num + "人次  小计：" + String.format("%.2f", money) + "元  剩余"
					+ shop.getString("shenyurenshu") + "人次");
			mData.add(row);
		}
		mAdapter.notifyDataSetChanged();
		// The goods count shown is the number of rows the server returned, not the number of local
		// cart keys.
		totalTxt.setText("共" + list.length() + "件商品，总计：" + String.format("%.2f", total) + "元");
	}

	/** 结算：核对清单，提交订单（账户余额支付），再确认订单 */
	private void jiesuan() {
		// Snapshots the cart text once, so the check and the submit step send identical content.
		final String car = mCar.toString();
		mDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadCarJiesuan(car, new DefaultAsyncCallback(mContext, mDialog) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				OurSystem.out("---------结算：" + t);
				if (isOk(t)) {
					mDialog.show();
					AsyncHttpClientUtil.getInstance(mContext).loadOrderSubmit(car, null, null, null,
							new DefaultAsyncCallback(mContext, mDialog) {
								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									OurSystem.out("---------订单提交：" + t);
									if (isOk(t)) {
										try {
											// data is itself JSON text; its ordernumber drives the
											// final call.
											callBack(new JSONObject(new JSONObject(t).getString("data")).getString("ordernumber"));
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							});
				}
			}
		});
	}

	private void callBack(String ordernumber) {
		mDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadCallBack(ordernumber, 1, shopIds(), null, null, null,
				new DefaultAsyncCallback(mContext, mDialog) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						OurSystem.out("---------订单回调：" + t);
						if (isOk(t)) {
							try {
								Toast.makeText(mContext, new JSONObject(t).getString("msg"), Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
							}
							// Empties the stored cart only after the final step succeeds.
							// initDatas then re-reads it and shows the empty view.
							SharedPreferencesUtil.saveCar(mContext, new JSONObject());
							initDatas();
						}
					}
				});
	}

	/** code 200 为 true；302 重新登录，其余提示 msg */
	private boolean isOk(String t) {
		try {
			JSONObject response = new JSONObject(t);
			if (response.getInt("code") == 200) {
				return true;
			} else if (response.getInt("code") == 302) {
				// Forgets both the in-memory uid and the stored user, so the next checkout tap
				// also goes to login.
				MyApp.uid = null;
				SharedPreferencesUtil.clearUser(mContext);
				startActivity(AppIntent.getLoginActivity(mContext));
			} else {
				Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A parse failure also returns false, so a garbled reply stops the checkout chain with
		// only a printed stack trace.
		return false;
	}
}
