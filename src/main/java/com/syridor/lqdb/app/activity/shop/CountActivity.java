/*
 * Shows the calculation details for one shop item, identified by the id, image URL and title
 * passed as intent extras. Each time the screen resumes, it requests the detail record and a hint
 * text again. A successful detail response rebuilds the list of buyer rows and fills the number
 * fields, using placeholder text unless the status is "1". A header row opens and closes that
 * list, and a separate link fetches a result-query URL and opens it in the in-app web page.
 */
package com.syridor.lqdb.app.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.shop.bean.CountBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.net.DefaultAsyncCallbackShare;
import com.syridor.lqdb.app.util.OurSystem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class CountActivity extends BaseActivity {

	/**
	 * Intent extra keys the caller is expected to fill; getStringExtra returns null for a missing
	 * extra, which replaces the empty-string defaults below.
	 */
	public static final String SHOP_ID = "SHOP_ID";
	public static final String SHOP_IMG = "SHOP_IMG";
	public static final String SHOP_TITLE = "SHOP_TITLE";

	/**
	 * Tracks whether the buyer list is expanded; it starts false, so the first tap on the header
	 * takes the else branch and shows the list.
	 */
	private boolean isOpen = false;// 列表true打开

	private String shopID = "";
	private String shopIMG = "";
	private String shopTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count);
		shopID = getIntent().getStringExtra(SHOP_ID);
		shopIMG = getIntent().getStringExtra(SHOP_IMG);
		shopTitle = getIntent().getStringExtra(SHOP_TITLE);
		initNav2("计算详情");
		initViews();
		findViewById(R.id.Nav_refresh).setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here instead of in onCreate fetches the details again every time the screen
		// returns to the foreground, for example after coming back from the result-query web page.
		this.initDatas();
	}

	private CountBean mData;
	private TextView count_numA, count_numB, count_numLuck, count_tishi,
			count_checkPrize;
	private LinearLayout count_open_list;
	private ImageView arraw;

	@Override
	protected void initViews() {
		// An empty bean keeps mData non-null until the first successful response replaces it.
		mData = new CountBean();
		count_numA = (TextView) findViewById(R.id.count_numA);
		count_numB = (TextView) findViewById(R.id.count_numB);
		count_numLuck = (TextView) findViewById(R.id.count_numLuck);
		count_tishi = (TextView) findViewById(R.id.count_tishi);
		count_checkPrize = (TextView) findViewById(R.id.count_checkPrize);
		count_open_list = (LinearLayout) findViewById(R.id.count_open_list);
		openListLine = (LinearLayout) findViewById(R.id.ll);
		arraw = (ImageView) findViewById(R.id.iv_arraw);
		prizeQishu = (TextView) findViewById(R.id.prize_qishu);
		iv_shopImg = (ImageView) findViewById(R.id.iv_shopImg);
		tv_shopTitle = (TextView) findViewById(R.id.tv_shopTitle);
		layout_open_btn = (LinearLayout) findViewById(R.id.layout_open_btn);
		layout_open_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOpen) {
					arraw.setBackgroundResource(R.drawable.icon_arrow_down);
					count_open_list.setVisibility(View.GONE);
					openListLine.setVisibility(View.GONE);
				} else {
					arraw.setBackgroundResource(R.drawable.icon_arrow_up);
					count_open_list.setVisibility(View.VISIBLE);
					openListLine.setVisibility(View.VISIBLE);
				}
				// The flag flips only after the views are updated, so the branch above acts on the
				// state from before the tap.
				isOpen = isOpen ? false : true;
			}
		});
		count_checkPrize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "查询开奖", Toast.LENGTH_SHORT).show();
				loadOpenPrize();
			}
		});
		// Image and title come only from the intent extras and are set once here, not from the
		// server response.
		ImageLoader.getInstance().displayImage(shopIMG, iv_shopImg);
		tv_shopTitle.setText(shopTitle);
	}

	@Override
	protected void initDatas() {
		loadData();
		loadTishi();
	}

	@Override
	protected void NavRefresh() {
		super.NavRefresh();
		// Calls onResume directly, so it runs the same loads as returning to the screen.
		onResume();
	}

	private void loadData() {
		// Requests the count record for shopID. On code 200 it first clears the buyer list,
		// because every resume appends fresh rows and they would otherwise pile up. It then parses
		// data into a CountBean and fills the fields. Any other code leaves the previous display
		// as it was, and a JSON error is only printed.
		AsyncHttpClientUtil.getInstance(mContext).LoadCount(shopID,
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						OurSystem.out("---------计算详情返回json ：" + s);
						try {
							JSONObject mjson = new JSONObject(s);
							if (mjson.getInt("code") == 200) {
								mData = null;
								count_open_list.removeAllViews();
								String json = mjson.getString("data");
								Type mType = new TypeToken<CountBean>() {
								}.getType();
								mData = new Gson().fromJson(json, mType);
								doPerson();
								count_numA.setText(mData.getQ_counttime());

								// Status "1" means the result is known, so the lucky code and the
								// lottery number are shown; any other status puts waiting text in
								// both fields.
								if (mData.getStatus().equals("1")) {
									count_numLuck.setText(mData.getQ_user_code());
									count_numB.setText(mData
											.getCaipiao_haoma());
								} else {
									count_numLuck.setText("正在揭晓...");
									count_numB.setText("正在等待开奖...");
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private TextView count_list_item_time, count_list_item_num,
			count_list_item_name;
	private LinearLayout layout_open_btn;
	private TextView prizeQishu;
	private ImageView iv_shopImg;
	private TextView tv_shopTitle;
	private LinearLayout openListLine;

	private void doPerson() {
		// Adds one inflated row per q_content entry to count_open_list, showing its riqi, shijian
		// and username. It only appends, so the caller must clear the list first, as loadData
		// does. An empty q_content adds nothing. The count_list_item fields end up pointing at the
		// last row's views.
		LinearLayout[] layout_userBuy = new LinearLayout[mData.getQ_content().size()];
		for (int i = 0; i < mData.getQ_content().size(); i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.view_count_list_item, null);
			view.setPadding(0, 0, 0, 0);
			layout_userBuy[i] = (LinearLayout) view
					.findViewById(R.id.layout_userBuy);
			count_list_item_time = (TextView) view
					.findViewById(R.id.count_list_item_time);
			count_list_item_num = (TextView) view
					.findViewById(R.id.count_list_item_num);
			count_list_item_name = (TextView) view
					.findViewById(R.id.count_list_item_name);
			count_list_item_time
					.setText(mData.getQ_content().get(i).getRiqi());
			count_list_item_num.setText(mData.getQ_content().get(i)
					.getShijian());
			count_list_item_name.setText(mData.getQ_content().get(i)
					.getUsername());
			count_open_list.addView(view);
		}
	}

	// 开奖查询
	private void loadOpenPrize() {
		// Asks the server for a result-query URL. On code 200 it opens the URL in the in-app web
		// page with a fixed title; otherwise it shows the server's msg. A JSON error is ignored,
		// so a malformed reply leaves only the toast shown by the click.
		AsyncHttpClientUtil.getInstance(mContext).loadOpenPirze(
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String t) {
						try {
							JSONObject mJson = new JSONObject(t);
							if (mJson.getInt("code") == 200) {
								String url = mJson.getString("data");
								Intent intent = AppIntent
										.getInnerWebActivity(mContext);
								intent.putExtra("KEY_TITLE", "查询开奖");
								intent.putExtra("KEY_URL", url);
								startActivity(intent);
							} else {
								Toast.makeText(mContext,
										mJson.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
						}
					}
				});
	}

	/**
	 * 查询开奖提示语
	 */
	private void loadTishi() {
		// The hint arrives as a JSON string inside data, so it is parsed a second time to read its
		// value field; a non-200 code or bad JSON keeps the current text.
		AsyncHttpClientUtil.getInstance(mContext).loadComputeDetailTishi(
				new DefaultAsyncCallbackShare(mContext) {
					@Override
					public void onSuccess(String t) {
						try {
							OurSystem.out("-------提示 t=" + t);
							JSONObject mJson = new JSONObject(t);
							if (mJson.getInt("code") == 200) {
								JSONObject json = new JSONObject(mJson
										.getString("data"));
								count_tishi.setText(json.getString("value"));
							}
						} catch (JSONException e) {
						}
					}
				});
	}
}
