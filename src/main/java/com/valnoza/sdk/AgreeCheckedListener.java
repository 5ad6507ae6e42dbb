/*
 * Re-checks the PaymentF form whenever its agreement checkbox toggles, enabling step_btn only when
 * all six text fields hold text and the box is checked.
 */
package com.valnoza.sdk;

import android.widget.CompoundButton;

final class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final PaymentF fragment;

	AgreeCheckedListener(PaymentF f) {
		this.fragment = f;
	}

	/**
	 * Runs the same check as PaymentFormWatcherValidThruFirst so the button state also follows the checkbox.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton idcard, boolean isChecked) {
		// Emptiness is judged by length alone, so a field holding only spaces counts as filled.
		if (fragment.idcard_et.getText().toString().length() > 0
				&& fragment.card_et.getText().toString().length() > 0
				&& fragment.name_et.getText().toString().length() > 0
				&& fragment.phone_et.getText().toString().length() > 0
				&& fragment.useful_et.getText().toString().length() > 0
				&& fragment.cvn2_et.getText().toString().length() > 0
				&& fragment.checkbox_cb.isChecked()) {
			fragment.step_btn.setEnabled(true);
		} else {
			fragment.step_btn.setEnabled(false);
		}
	}
}
