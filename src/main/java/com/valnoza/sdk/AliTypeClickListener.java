/*
 * Click listener that forwards each click on its view to the activity's typeAli method.
 */
package com.valnoza.sdk;

import android.view.View;

final class AliTypeClickListener implements View.OnClickListener {
	final BillPaymentActivity activity;

	AliTypeClickListener(BillPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.typeAli();
		
	}

}
