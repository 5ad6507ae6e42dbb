/*
 * Enables the payment fragment's step button only when all six form fields are non-empty and the
 * agreement box is checked, testing the security code field first.
 */
package com.valnoza.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class PaymentFormWatcherCvv2First implements TextWatcher {

	final PaymentF paymentFragment;

	PaymentFormWatcherCvv2First(PaymentF paymentf) {
		paymentFragment = paymentf;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Because every view is read afresh, clearing any one field, such as the expiry, turns the
		// button off even though this watcher sits on another field.
		if (paymentFragment.cvn2_et.getText().toString().length() > 0 && paymentFragment.card_et.getText().toString().length() > 0
				&& paymentFragment.idcard_et.getText().toString().length() > 0 && paymentFragment.name_et.getText().toString().length() > 0 && paymentFragment.phone_et.getText().toString().length() > 0
				&& paymentFragment.useful_et.getText().toString().length() > 0 && paymentFragment.checkbox_cb.isChecked()) {
			paymentFragment.step_btn.setEnabled(true);
		} else {
			paymentFragment.step_btn.setEnabled(false);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
	}

}
