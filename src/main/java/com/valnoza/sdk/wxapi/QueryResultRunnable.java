/*
 * Main-thread step that runs after QueryResultThread stores the order query in the activity's
 * result. It cancels the loading dialog, reports the outcome to the SDK callback and finishes
 * WXPayEntryActivity in every branch.
 */
package com.valnoza.sdk.wxapi;

import android.app.Activity;
import android.util.Log;

import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.util.L;
import com.valnoza.sdk.util.T;

final class QueryResultRunnable implements Runnable {
	final QueryResultThread queryThread;
	 QueryResultRunnable(QueryResultThread queryThread) {
		this.queryThread=queryThread;
	}

	@Override
	public final void run() {
		queryThread.activity.pd.cancel();
		if (queryThread.activity.result != null) {
			// Only state "4" takes the success path; any other state reports code 3.
			if (queryThread.activity.result.getState().equals("4")) {
				L.D("MicroMsg.SDKSample.WXPayEntryActivity", "home_f:" + queryThread.activity.app.getObject("home_f"));
				Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "支付成功，跳转成功页面");
				// On success, the activity stored under home_f is finished as well as this one.
				ValnoZaInterface.response.responseData(2, "支付成功");
				((Activity) queryThread.activity.app.getObject("home_f")).finish();
				T.showShort(queryThread.activity, "支付成功啦！");
				// A later WXPayEntryActivity reads org_order in onCreate, so a new order must be
				// stored before it starts again.
				queryThread.activity.app.clearObject("org_order");
				queryThread.activity.finish();
			} else {
				ValnoZaInterface.response.responseData(3, "支付失败");
				Log.i("MicroMsg.SDKSample.WXPayEntryActivity", queryThread.activity.result.getState()+ "支付失败，3");
				queryThread.activity.finish();
			}
		} else {
			ValnoZaInterface.response.responseData(3, "网络不给力");
			Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "result is null ，支付失败 3");
			queryThread.activity.finish();
		}
	}
}
