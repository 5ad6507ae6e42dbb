/*
 * Background thread that queries the payment result through the activity's connection, stores it
 * in activity.result, then posts PayQueryCallback to mAliHandler to handle it.
 */
package com.valnoza.sdk;

final class PayQueryThread extends Thread{
	final PayResultHandler handler;
	PayQueryThread(PayResultHandler handler) {
		this.handler = handler;
	}
    public final void run() {
		// 必须异步调用
		handler.activity.result = handler.activity.conn
				.getWxOrAliResult(handler.activity.verifi);// 支付完成查询支付信息
		 handler.activity.mAliHandler.post(new PayQueryCallback(this));
    }
}
