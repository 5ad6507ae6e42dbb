/*
 * Creates a quick-payment order for payType off the UI thread, storing bankResult on the HomeF
 * before posting QuickPayCallback.
 */
package com.valnoza.sdk;

final class QuickPayThread extends Thread {
	final String payType;
	final HomeF home;

	QuickPayThread(HomeF home, String payType) {
		this.home = home;
		this.payType = payType;
	}

	@Override
	public final void run() {
		home.bankResult = home.conn.quickPayment(home.verifi,
				payType);
		home.mAliHandler.post(new QuickPayCallback(this));
	}
}
