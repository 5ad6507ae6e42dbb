/*
 * Verifies the merchant order and then routes to payment. onCreate reads params, has_selection and
 * payTag from the intent extras, prepares a non-cancelable progress dialog and a 10-second
 * connection, and starts OrderVerifyThread with this activity. startNoSelectionPayment and
 * paramError are package-visible; the first starts the payTag method with the verified result, and
 * the second reports code 3 and closes. When isArouse was set before leaving for an external app,
 * onResume clears it and starts WxAliResultThread behind the progress dialog.
 */
package com.valnoza.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.GetResource;
import com.valnoza.sdk.util.PaymentUtil;
import com.valnoza.sdk.util.T;

import java.util.HashMap;

/**
 * SDK 的入口页：验证商户订单（params），通过后打开支付方式列表（has_selection），
 * 或直接进入 payTag 指定的支付方式；外部应用支付回来后查询订单结果
 */
public class WaitingActivity extends Activity {
	HashMap<String, String> table;
	boolean hasSelection;
	int payTag;
	Netable result;
	NetConnection conn;
	Handler mHandler = new Handler();
	ProgressDialog pd;
	View cir_ll;
	/** 已唤起外部应用支付，回到此页时查询结果 */
	public boolean isArouse = false;
	private static final int START_CODE = 17;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, hence this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ReflectResource resR = GetResource.initResource(this);
		View v = resR.getResApkLayoutView(this, "activity_waiting");
		setContentView(v);
		cir_ll = resR.getResApkWidgetView(v, "cir_ll");
		Bundle data = getIntent().getExtras();
		table = (HashMap<String, String>) data.getSerializable("params");
		hasSelection = data.getBoolean("has_selection");
		payTag = data.getInt("payTag");
		pd = new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		conn = new NetConnection(this, 10000, 10000);
		new OrderVerifyThread(this).start();
	}

	/** 无选择界面：直接进入 payTag 对应的支付方式 */
	void startNoSelectionPayment() {
		// Needs result to hold the verified order before this is called.
		new PaymentUtil(this, result).startPayment(payTag);
	}

	/** 订单验证不通过：提示并通知商户未支付 */
	void paramError(String msg) {
		T.showShort(this, msg);
		ValnoZaInterface.response.responseData(3, msg);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before querying, so a later resume does not start a second result check.
		if (isArouse) {
			isArouse = false;
			pd.show();
			new WxAliResultThread(this).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 支付页已结束，本次支付随之结束
		if (requestCode == START_CODE) {
			finish();
		}
	}
}
