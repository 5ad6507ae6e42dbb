/*
 * Enables the pay button only when the card number and password fields are both non-empty and the
 * agreement checkbox is checked, read at the moment the checkbox changes.
 */
package com.valnoza.sdk;

import android.widget.CompoundButton;

final class PayButtonEnableListener implements CompoundButton.OnCheckedChangeListener {
	final RechargeF owner;

	PayButtonEnableListener(RechargeF owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (owner.idcard_et.getText().toString().length() > 0 && owner.psw__et.getText().toString().length() > 0
				&& owner.checkbox_cb.isChecked()) {
			owner.pay_btn.setEnabled(true);
		}
		else {
			owner.pay_btn.setEnabled(false);
		}

	}
}
