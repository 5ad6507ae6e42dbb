/*
 * Background thread that places the order through activity.conn, stores the reply in wxResult, and
 * posts WxOrderResultRunnable to mAliHandler to process it.
 */
package com.valnoza.sdk;

final class WxOrderThread extends Thread {
	final BillPaymentActivity activity;

	WxOrderThread(BillPaymentActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// 必须异步调用
		activity.wxResult = activity.conn.thirdPartyPayOrders(activity.verifi, "5",
				"android");
		activity.mAliHandler.post(new WxOrderResultRunnable(this));
	}
}
