/*
 * Runs the blocking PayTask.pay call for the order string and forwards the raw result to
 * mAliHandler as a Message with what 1.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AliPayRunnable implements Runnable {

	final PaymentUtil paymentUtil;

	final String payInfo;

	AliPayRunnable(PaymentUtil paymentUtil, String payInfo) {

		this.paymentUtil = paymentUtil;

		this.payInfo = payInfo;
	}

	@Override
	public final void run() {

		// PayTask is built from mContext cast to Activity, so the cast throws for any other
		// context.
		PayTask alipay = new PayTask((Activity) paymentUtil.mContext);

		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;

		paymentUtil.mAliHandler.sendMessage(msg);
	}
}
