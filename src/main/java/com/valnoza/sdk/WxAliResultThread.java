/*
 * Queries the server with WaitingActivity's current result, replaces it with the reply off the UI
 * thread, then posts WxAliResultRunnable to show it.
 */
package com.valnoza.sdk;

final class WxAliResultThread extends Thread {
	final WaitingActivity owner;

	WxAliResultThread(WaitingActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
			owner.result = owner.conn.getWxOrAliResult(owner.result);// 订单结果状况（微信或支付宝）
			owner.mHandler.post(new WxAliResultRunnable(this));
		}
}
