package com.valnoza.sdk;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AliPayRunnable implements Runnable {
	final AliF2 activity;
	final String orderInfo;

	AliPayRunnable(AliF2 activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public final void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity.getActivity());
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
	}
}
