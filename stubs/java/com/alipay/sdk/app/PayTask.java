package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment task (a billing service, not rebuilt): nothing is ever paid here.
 * pay answers in Alipay's result form with status 6001 (the user left without paying).
 */
public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * orderInfo is ignored here.
	 */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public String getVersion() {
		return "stand-in";
	}
}
