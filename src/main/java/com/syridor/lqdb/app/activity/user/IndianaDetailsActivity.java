/*
 * Shows which numbers a user holds in one period. initDatas passes the SHOP_ID, USER_ID and TA
 * extras unchanged to the request, then on code 200 fills the title, period, count and codes from
 * the data object.
 */
package com.syridor.lqdb.app.activity.user;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 夺宝详情：某用户（TA 为 "1" 时是 USER_ID，否则是自己）在一期商品（SHOP_ID）里的夺宝号码
 */
public class IndianaDetailsActivity extends BaseActivity {
	private TextView titleTxt;
	private TextView qishuTxt;
	private TextView numTxt;
	private TextView codesTxt;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indiana_details);
		initNav("夺宝详情");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		titleTxt = (TextView) findViewById(R.id.indiana_title);
		qishuTxt = (TextView) findViewById(R.id.indiana_qishu);
		numTxt = (TextView) findViewById(R.id.indiana_num);
		codesTxt = (TextView) findViewById(R.id.indiana_codes);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		// Extras missing from the intent are passed as null.
		AsyncHttpClientUtil.getInstance(mContext).LoadIndanaDetailData(getIntent().getStringExtra("SHOP_ID"), getIntent().getStringExtra("USER_ID"),
				getIntent().getStringExtra("TA"), new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						OurSystem.out("---------夺宝详情：" + s);
						try {
							JSONObject json = new JSONObject(s);
							if (json.getInt("code") == 200) {
								JSONObject data = new JSONObject(json.getString("data"));
								titleTxt.setText(data.getString("title"));
								qishuTxt.setText("期号：" + data.getString("qishu"));
								JSONArray codes = data.getJSONArray("goucode");
								// The count is the length of the goucode array, not a separate
								// server field.
								numTxt.setText("本期参与：" + codes.length() + "人次");
								StringBuilder sb = new StringBuilder();
								for (int i = 0; i < codes.length(); i++) {
									// Codes are joined with two spaces and the trailing pair is
									// trimmed: ["1001","1002"] becomes "1001  1002", and an empty
									// array gives empty text.
									sb.append(codes.getString(i)).append("  ");
								}
								codesTxt.setText(sb.toString().trim());
							} else {
								// Any other code shows the server message and leaves the fields as
								// they are.
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A missing key throws here. Fields set before it stay filled, and the
							// rest stay unchanged.
							e.printStackTrace();
						}
					}
				});
	}
}
