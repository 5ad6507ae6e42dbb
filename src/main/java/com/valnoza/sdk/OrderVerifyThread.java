/*
 * Sends WaitingActivity.table for order verification off the UI thread, stores the reply in result
 * and posts OrderVerifyResultRunnable.
 */
package com.valnoza.sdk;

final class OrderVerifyThread extends Thread {
	final WaitingActivity owner;

	OrderVerifyThread(WaitingActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
			owner.result = owner.conn.orderVerifi(owner.table);// 订单验证
			owner.mHandler.post(new OrderVerifyResultRunnable(this));

		}
}
