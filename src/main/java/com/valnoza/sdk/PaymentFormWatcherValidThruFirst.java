/*
 * Re-runs the PaymentF form check on every text change, so step_btn is enabled only when all six
 * fields are non-empty and the agreement box is checked.
 */
package com.valnoza.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class PaymentFormWatcherValidThruFirst implements TextWatcher {

	private final PaymentF fragment;

	PaymentFormWatcherValidThruFirst(PaymentF f) {
		this.fragment = f;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// This is the same condition as the checkbox listener in a different field order; the two
		// must change together, or the button follows whichever one fired last.
		if (fragment.useful_et.getText().toString().length() > 0
				&& fragment.card_et.getText().toString().length() > 0
				&& fragment.idcard_et.getText().toString().length() > 0
				&& fragment.name_et.getText().toString().length() > 0
				&& fragment.phone_et.getText().toString().length() > 0
				&& fragment.cvn2_et.getText().toString().length() > 0
				&& fragment.checkbox_cb.isChecked()) {
			fragment.step_btn.setEnabled(true);
		} else {
			fragment.step_btn.setEnabled(false);
		}
	}
}
