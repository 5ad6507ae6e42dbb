/*
 * Text watcher on the recharge ID field. It enables the pay button only when the ID and password
 * fields are both non-empty and the agreement box is ticked, reading both fields from their views
 * on every change.
 */
package com.valnoza.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class RechargeIdCardWatcher implements TextWatcher {

	final RechargeF rechargeFragment;

	RechargeIdCardWatcher(RechargeF rechargef) {
		rechargeFragment = rechargef;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (rechargeFragment.idcard_et.getText().toString().length() > 0 && rechargeFragment.psw__et.getText().toString().length() > 0 && rechargeFragment.checkbox_cb.isChecked()) {
			rechargeFragment.pay_btn.setEnabled(true);
		} else {
			rechargeFragment.pay_btn.setEnabled(false);
		}

	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
	}

}
