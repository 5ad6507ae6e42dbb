package com.alipay.sdk.app;

import android.app.Activity;

/** Stand-in for Alipay's PayTask (a billing service, not rebuilt): pay() answers that the order was not paid. */
public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={订单支付失败};result={}";
/**
 * Stand-in for Alipay's payment task (a billing service, not rebuilt): nothing is ever paid here.
 * pay answers in Alipay's result form with status 6001 (the user left without paying).
 */
public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public String getVersion() {
		return "stand-in";
	}
}
