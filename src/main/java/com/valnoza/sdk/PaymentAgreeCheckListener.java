/*
 * Click handler that inverts the payment fragment's agreement checkbox, so whatever view it is
 * attached to also toggles the box.
 */
package com.valnoza.sdk;

import android.view.View;
import android.view.View.OnClickListener;

final class PaymentAgreeCheckListener implements OnClickListener {

	final PaymentF paymentFragment;

	PaymentAgreeCheckListener(PaymentF paymentf) {
		paymentFragment = paymentf;
	}

	public final void onClick(View v) {
		paymentFragment.checkbox_cb.setChecked(!paymentFragment.checkbox_cb.isChecked());
	}

}
