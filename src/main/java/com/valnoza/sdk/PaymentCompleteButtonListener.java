/*
 * Click listener that calls the activity's paymentComplete on each click of its view, doing
 * nothing more.
 */
package com.valnoza.sdk;

import android.view.View;

final class PaymentCompleteButtonListener implements View.OnClickListener {
	final BillPaymentActivity activity;

	PaymentCompleteButtonListener(BillPaymentActivity activity) {
		this.activity = activity; 

	}

	@Override
	public void onClick(View v) {
		activity.paymentComplete();
	}

}
