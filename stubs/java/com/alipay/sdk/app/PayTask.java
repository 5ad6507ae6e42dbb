package com.alipay.sdk.app;

import android.app.Activity;

/** Stand-in for Alipay's PayTask (a billing service, not rebuilt): pay() answers that the order was not paid. */
public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
