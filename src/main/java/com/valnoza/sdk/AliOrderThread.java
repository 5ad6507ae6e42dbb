/*
 * Places an Alipay order off the UI thread, passing "6" and "android", then posts AliOrderCallback
 * to read home.aliResult.
 */
package com.valnoza.sdk;

/**
 * 支付宝下单线程
 *
 */
final class AliOrderThread extends Thread {
	final HomeF home;

	AliOrderThread(HomeF home) {
		this.home = home;
	}

	@Override
	public final void run() {
		home.aliResult = home.conn.thirdPartyPayOrders(
				home.verifi, "6",
				"android");
		home.mAliHandler.post(new AliOrderCallback(this));
	}
}
