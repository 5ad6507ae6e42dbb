/*
 * Runs the blocking Alipay PayTask.pay call off the UI thread and hands its raw result string to
 * AliF2.mHandler as a what=1 message, which AliPayHandler2 parses.
 */
package com.valnoza.sdk;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AliPayRunnable implements Runnable {
	final AliF2 fragment;
	final String orderInfo;

	AliPayRunnable(AliF2 fragment, String orderInfo) {
		this.fragment = fragment;
		this.orderInfo = orderInfo;
	}

	@Override
	public final void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(fragment.getActivity());
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		fragment.mHandler.sendMessage(msg);
	}
}
