/*
 * Keeps the PayBankF pay button enabled only while the SMS code field holds at least one
 * character, checked on every text change.
 */
package com.valnoza.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeTextWatcher implements TextWatcher {
	

	private final PayBankF fragment;

	CodeTextWatcher(PayBankF f) {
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
		// Whitespace-only input counts as non-empty because only the length is checked.
		if (fragment.code_et.getText().toString().length() > 0) {
			fragment.pay_btn.setEnabled(true);
		} else {
			fragment.pay_btn.setEnabled(false);
		}
	}
}
