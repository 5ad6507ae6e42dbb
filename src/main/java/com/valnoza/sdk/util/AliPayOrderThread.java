/*
 * Sends the order request with channel argument "6" on this worker thread, then posts the reply to
 * mAliHandler inside an AliPayOrderResultRunnable.
 */
package com.valnoza.sdk.util;

import com.valnoza.sdk.entities.Netable;

final class AliPayOrderThread extends Thread {
	final PaymentUtil paymentUtil;

	AliPayOrderThread(PaymentUtil paymentUtil) {
		this.paymentUtil = paymentUtil;
	}

	@Override
	public final void run() {
		Netable response = paymentUtil.conn.thirdPartyPayOrders(
				paymentUtil.verifi, "6", "android");

		paymentUtil.mAliHandler.post(new AliPayOrderResultRunnable(this,
				response));
	}
}
