/*
 * Text watcher on the recharge password field, following the same rule as the ID watcher. The pay
 * button is enabled only while the password and ID fields hold text and the agreement box is
 * checked.
 */
package com.valnoza.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class RechargePasswordWatcher implements TextWatcher {

	final RechargeF rechargeFragment;

	RechargePasswordWatcher(RechargeF rechargef) {
		rechargeFragment = rechargef;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (rechargeFragment.psw__et.getText().toString().length() > 0 && rechargeFragment.idcard_et.getText().toString().length() > 0 && rechargeFragment.checkbox_cb.isChecked()) {
			rechargeFragment.pay_btn.setEnabled(true);
		} else {
			rechargeFragment.pay_btn.setEnabled(false);
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
	}

}
