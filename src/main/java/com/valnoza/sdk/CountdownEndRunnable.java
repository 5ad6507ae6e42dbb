/*
 * Posted after the countdown's last tick, it restores the code button's label and enables the
 * button again.
 */
package com.valnoza.sdk;

final class CountdownEndRunnable implements Runnable {

	private final CountdownThread thread;

	CountdownEndRunnable(CountdownThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.fragment.code_btn.setText("获取验证码");
		thread.fragment.code_btn.setEnabled(true);
	}
}
