/*
 * Runs a top-up. initDatas loads the balance plus the amount and payment options, which become
 * radio buttons whose tags carry the values sent to the server. The recharge button reads the two
 * checked tags and calls submit, which creates an order and hands its fields to the payment SDK.
 * The SDK reports the outcome through the listener registered in submit, and payCallBack sends the
 * order and status back to the server, then shows the reply and the new balance. Each request
 * shows mLoadingDlg and passes it to its DefaultAsyncCallback.
 */
package com.syridor.lqdb.app.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.ValnoZaUtils;
import com.valnoza.sdk.ResponseListener;
import com.valnoza.sdk.ValnoZaInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * @Description: 充值：选择金额和支付方式，下单后由支付 SDK 收款，支付结果回传服务器并显示新余额
 */
public class RechargeActivity extends BaseActivity {
	private TextView tv_money, tv_result;
	private RadioGroup rg_money, rg_pay;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initNav("充值");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_result = (TextView) findViewById(R.id.tv_result);
		rg_money = (RadioGroup) findViewById(R.id.rg_money);
		rg_pay = (RadioGroup) findViewById(R.id.rg_pay);
		findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getCheckedRadioButtonId is -1 when nothing is checked, and findViewById(-1)
				// yields null, which the checks below turn into a prompt.
				View money = rg_money.findViewById(rg_money.getCheckedRadioButtonId());
				View pay = rg_pay.findViewById(rg_pay.getCheckedRadioButtonId());
				if (money == null) {
					Toast.makeText(mContext, "请选择充值金额", Toast.LENGTH_SHORT).show();
				} else if (pay == null) {
					Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
				} else {
					// Both tags are set by addChoice: the amount tag is the bare money string
					// (label 50元 has tag 50), and the payment tag is the server's pay id.
					submit((String) money.getTag(), (String) pay.getTag());
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadRechargePayList(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				OurSystem.out("---------充值支付列表：" + content);
				try {
					JSONObject json = new JSONObject(content);
					switch (json.getInt("code")) {
					case 200:
						JSONObject data = json.getJSONObject("data");
						showMoney(data.getString("money"));
						JSONArray moneyList = data.getJSONArray("moneylist");
						for (int i = 0; i < moneyList.length(); i++) {
							String money = moneyList.getJSONObject(i).getString("money");
							// The label adds the 元 suffix for display, while the tag keeps the
							// bare amount that loadRechargeSubmit sends.
							addChoice(rg_money, money + "元", money);
						}
						JSONArray payList = data.getJSONArray("paylist");
						for (int i = 0; i < payList.length(); i++) {
							JSONObject pay = payList.getJSONObject(i);
							addChoice(rg_pay, pay.getString("name"), pay.getString("id"));
						}
						break;
					case 302:
						loginAgain();
						break;
					default:
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void addChoice(RadioGroup group, String text, String tag) {
		RadioButton button = new RadioButton(mContext);
		button.setText(text);
		button.setTag(tag);
		group.addView(button);
		// A child count of 1 means the group was empty before this add, so the first option of
		// each list starts checked and the user can recharge without choosing.
		if (group.getChildCount() == 1) {
			button.setChecked(true);
		}
	}

	private void showMoney(String money) {
		// Both the first load and the payment report use this, so the balance line keeps the same
		// format.
		tv_money.setText("账户余额：" + money + "元");
	}

	/** 下单，再交给支付 SDK：paytag 0 在 SDK 里选择支付方式，其余直接进入该支付方式 */
	private void submit(String money, String zhifu) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadRechargeSubmit(money, zhifu, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				OurSystem.out("---------充值提交：" + content);
				try {
					JSONObject json = new JSONObject(content);
					switch (json.getInt("code")) {
					case 200:
						JSONObject data = json.getJSONObject("data");
						// Declared final so the SDK listener below can capture it; the same order
						// number is later reported to the server together with the payment status.
						final String order = data.getString("order");
						HashMap<String, String> table = ValnoZaUtils.initTable(data.getString("goodsname"), data.getString("money"),
								data.getString("merid"), data.getString("mername"), order, data.getString("md5key"));
						// The listener is registered before the payment starts, so the SDK already
						// has it when the result comes back; the SDK's code is forwarded unchanged
						// as the status.
						ValnoZaInterface.refreshCallBack(new ResponseListener() {
							@Override
							public void responseData(int code, String msg) {
								payCallBack(order, code);
							}
						});
						int payTag = data.getInt("paytag");
						if (payTag == 0) {
							ValnoZaInterface.startPayment(RechargeActivity.this, table);
						} else {
							ValnoZaInterface.startPaymentNoSelectionInterface(RechargeActivity.this, table, payTag);
						}
						break;
					case 302:
						loginAgain();
						break;
					default:
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 支付结果（2 已支付，3 未支付）回传服务器，显示结果和新余额 */
	private void payCallBack(String order, int status) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadRechargeCallBack(order, status, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				OurSystem.out("---------充值回调：" + content);
				try {
					JSONObject json = new JSONObject(content);
					switch (json.getInt("code")) {
					case 200:
						tv_result.setText(json.getString("msg"));
						showMoney(json.getJSONObject("data").getString("money"));
						break;
					case 302:
						loginAgain();
						break;
					default:
						// Other codes also write msg into tv_result rather than a toast, so a
						// failed report stays visible on the page, and the balance is left as it
						// was.
						tv_result.setText(json.getString("msg"));
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
