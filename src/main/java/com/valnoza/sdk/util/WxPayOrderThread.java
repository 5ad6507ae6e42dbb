/*
 * Sends the order request with channel argument "5" on this worker thread, then posts the reply to
 * mAliHandler inside a WxPayOrderResultRunnable.
 */
package com.valnoza.sdk.util;

import com.valnoza.sdk.entities.Netable;

final class WxPayOrderThread extends Thread {
	final PaymentUtil paymentUtil;

	WxPayOrderThread(PaymentUtil paymentUtil) {
		this.paymentUtil = paymentUtil;
	}

	@Override
	public final void run() {
		Netable response = paymentUtil.conn.thirdPartyPayOrders(paymentUtil.verifi,
				"5", "android");

		paymentUtil.mAliHandler.post(new WxPayOrderResultRunnable(this, response));
	}
}
