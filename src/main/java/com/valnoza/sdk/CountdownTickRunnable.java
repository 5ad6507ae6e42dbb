/*
 * For one countdown tick, sets the code button label to include the remaining seconds, on the
 * handler's thread.
 */
package com.valnoza.sdk;

final class CountdownTickRunnable implements Runnable {
	private final int time;
	private final CountdownThread thread;

	CountdownTickRunnable(CountdownThread countdownThread, int time) {
		this.thread = countdownThread;
		this.time = time;
	}

	@Override
	public final void run() {
		thread.fragment.code_btn.setText("获取验证码(" + time + ")");
	}
}
