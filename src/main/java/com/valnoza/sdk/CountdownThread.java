/*
 * Runs the code button's countdown off the UI thread, posting every label change to the PayBankF's
 * handler.
 */
package com.valnoza.sdk;

final class CountdownThread extends Thread {

	final PayBankF fragment;

	CountdownThread(PayBankF f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		try {
			// Counting from 119 down to 0 gives 120 one-second ticks before the end post.
			int time = 119;
			while (time >= 0) {
				Thread.sleep(1000);
				fragment.mHandler.post(new CountdownTickRunnable(this, time));
				time--;
			}
			fragment.mHandler.post(new CountdownEndRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
