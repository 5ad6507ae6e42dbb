/*
 * Fetches the order's payment state off the UI thread into activity.result, then posts
 * OrderStateCallback to act on it.
 */
package com.valnoza.sdk;

final class OrderStateThread extends Thread {

	final PayActivity activity;

	OrderStateThread(PayActivity payActivity) {
		this.activity =  payActivity;
	}

	@Override
	public final void run() {
		activity.result = activity.conn.getWxOrAliResult(activity.verifi);
		activity.mHandler.post(new OrderStateCallback(this));
	}
}
