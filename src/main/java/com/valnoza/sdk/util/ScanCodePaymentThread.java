/*
 * Makes two scanCodePayment requests one after the other on this worker thread, with channel
 * arguments "6" then "5". It then posts both replies together to mAliHandler, so one runnable can
 * judge them as a pair.
 */
package com.valnoza.sdk.util;

import com.valnoza.sdk.entities.Netable;

final class ScanCodePaymentThread extends Thread {
	final PaymentUtil paymentUtil;

	ScanCodePaymentThread(PaymentUtil paymentUtil) {
		this.paymentUtil = paymentUtil;
	}

	@Override
	public final void run() {

		Netable aliResponse = paymentUtil.conn.scanCodePayment(
				paymentUtil.verifi, "6");
		Netable wxResponse = paymentUtil.conn.scanCodePayment(
				paymentUtil.verifi, "5");

		paymentUtil.mAliHandler.post(new ScanCodePaymentResultRunnable(this,
				aliResponse, wxResponse));
	}
}
