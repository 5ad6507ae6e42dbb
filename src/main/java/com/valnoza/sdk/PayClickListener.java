/*
 * On click, hides the keyboard and passes the current SMS code text to the PayBankF's
 * doBankPayment.
 */
package com.valnoza.sdk;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
	private final PayBankF fragment;

	PayClickListener(PayBankF f) {
		this.fragment = f;
	}

	@Override
	public final void onClick(View v) {
		fragment.hideInputMethod();
		String smsCode = fragment.code_et.getText().toString();
		fragment.doBankPayment(smsCode);
	}
}
