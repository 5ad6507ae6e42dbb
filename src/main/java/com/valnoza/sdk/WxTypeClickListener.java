/*
 * Click listener that forwards each click on its view to the activity's typeWX method.
 */
package com.valnoza.sdk;

import android.view.View;

final class WxTypeClickListener implements View.OnClickListener {
	final BillPaymentActivity activity;
	WxTypeClickListener(BillPaymentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.typeWX();
	}
}
