/*
 * Click listener whose every click calls the activity's paymentComplete, the same action as
 * PaymentCompleteButtonListener.
 */
package com.valnoza.sdk;

import android.view.View;

final class PaymentCompleteClickListener implements View.OnClickListener {
	final BillPaymentActivity activity;

	PaymentCompleteClickListener(BillPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.paymentComplete();
	}

}
