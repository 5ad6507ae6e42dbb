/*
 * Runnable wrapper whose run calls the activity's changeStepSelect, so that call can be posted.
 */
package com.valnoza.sdk;

final class StepSelectRunnable implements Runnable {
	final BillPaymentActivity activity;

	StepSelectRunnable(BillPaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.changeStepSelect();
	}
}
