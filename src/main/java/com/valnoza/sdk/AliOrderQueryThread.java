/*
 * Asks the server for the Alipay order state off the UI thread, using the verifi that
 * AliPayHandler2 loads just before start, stores it in AliF2.result and posts
 * AliOrderQueryRunnable.
 */
package com.valnoza.sdk;

final class AliOrderQueryThread extends Thread {
	final AliPayHandler2 owner;

	AliOrderQueryThread(AliPayHandler2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
		
			owner.owner.result = owner.owner.conn.getWxOrAliResult(owner.owner.verifi);// 订单结果状况（微信或支付宝）
			owner.owner.mHandler.post(new AliOrderQueryRunnable(this));
		

	}
}
